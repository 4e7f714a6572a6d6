/*
 * Holds a tenant-creation request made of a name and a state, mapped to JSON with Jackson and
 * written only for the fields that are set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object to create a tenant
 **/
@ApiModel(description = "Request Object to create a tenant")
public class CreateTenantRequest extends CSRModelMessage {

  /**
   * The order matches the state enum of ConfigCloudApi, whose ordinal selects the constant.
   */
  public static enum StateEnum{
    /**
     * Ordinal 0, then Inactive at 1 and Deleted at 2; adding a constant anywhere but after Deleted
     * changes the ordinals the mapping relies on.
     */
    Active,
    Inactive,
    Deleted,

  };
  private String name = null;
  /**
   * Null means no state was chosen, and the state key is then left out of the JSON instead of
   * being sent as null.
   */
  private StateEnum state = null;

  /**
   * Name
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("name")
  @ApiModelProperty(required = false, value = "Name")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * State: Active, Inactive or Deleted
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "State: Active, Inactive or Deleted")
  public StateEnum getState() {
    return state;
  }

  public void setState(StateEnum state) {
    this.state = state;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTenantRequest {\n");

    // Both lines append "null" for unset fields.
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
