/*
 * Describes a tenant as a Jackson-mapped bean of three optional strings: id, name and state, under
 * the keys "tenant_id", "name" and "state". A field that is still null is omitted when serialized,
 * and toString prints all three, showing "null" for unset ones.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * A tenant
 **/
@ApiModel(description = "A tenant")
public class TenantInfoResponse extends CSRModelMessage {

  private String tenantId = null;
  private String name = null;
  /**
   * A plain string, not an enum, so values other than Active, Inactive or Deleted pass through
   * unchecked.
   */
  private String state = null;

  /**
   * Id of the tenant
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("tenant_id")
  @ApiModelProperty(required = false, value = "Id of the tenant")
  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }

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
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TenantInfoResponse {\n");

    // Labels use the JSON key names rather than the field names.
    sb.append("  tenant_id: ").append(tenantId).append("\n");
    sb.append("  name: ").append(name).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
