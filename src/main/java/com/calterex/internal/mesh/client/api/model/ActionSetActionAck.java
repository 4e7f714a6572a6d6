/*
 * Jackson data object for the acknowledgement of a set-action request, holding one ActionID. The
 * value is omitted from output while null and shown by toString.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Set Action Ack response object
 **/
@ApiModel(description = "The actual Set Action Ack response object")
public class ActionSetActionAck extends CSRModelMessage {

  /**
   * The value stays null until Jackson or setActionId fills it, and toString then prints null.
   */
  private Integer actionId = null;

  /**
   * Unique Id for each action
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionID")
  @ApiModelProperty(required = false, value = "Unique Id for each action")
  public Integer getActionId() {
    return actionId;
  }

  /**
   * Jackson binds the ActionID key to this setter through the annotated getter.
   */
  public void setActionId(Integer actionId) {
    this.actionId = actionId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionSetActionAck {\n");

    sb.append("  ActionID: ").append(actionId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
