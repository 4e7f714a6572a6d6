/*
 * Jackson request body carrying one ActionID. The getter serializes it under that name and omits
 * it while it is null, and toString shows the same field for logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of Get API for model Action
 **/
@ApiModel(description = "Request Object of Get API for model Action")
public class ActionGetRequest extends CSRModelMessage{

  /**
   * The value is null by default, so a request built without setActionId has no ActionID key;
   * required=true in the Swagger annotation only documents the field.
   */
  private Integer actionId = null;

  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionID")
  @ApiModelProperty(required = true, value = "")
  public Integer getActionId() {
    return actionId;
  }

  public void setActionId(Integer actionId) {
    this.actionId = actionId;
  }



  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionGetRequest {\n");

    sb.append("  ActionID: ").append(actionId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
