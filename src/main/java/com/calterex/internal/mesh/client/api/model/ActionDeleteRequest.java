package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object for Delete API for the Action model
 **/
@ApiModel(description = "Request Object for Delete API for the Action model")
public class ActionDeleteRequest extends CSRModelMessage{

  /**
   * This starts null, and with NON_NULL an unset mask is simply left out of the request. Mask 1
   * deletes only action 1, and mask 3 deletes actions 1 and 2.
   */
  private Integer actionIds = null;

  /**
   * Bit mask indicating which Action to be deleted. The bit
   * position (for clarity 00000000 00000000 00000000
   * 00000001 = actionID #1 only) determines the Action ID
   * (from 1 to 31)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionIDS")
  @ApiModelProperty(required = true, value = "Bit mask indicating which Action to be deleted. The bit position (for clarity 00000000 00000000 00000000 00000001 = actionID #1 only) determines the Action ID (from 1 to 31)")
  public Integer getActionIDs() {
    return actionIds;
  }

  public void setActionIDs(Integer actionIDs) {
    this.actionIds = actionIDs;
  }



  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionDeleteRequest {\n");

    sb.append("  ActionIDS: ").append(actionIds).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
