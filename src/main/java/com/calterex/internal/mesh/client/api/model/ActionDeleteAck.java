/*
 * Jackson data object for one device's acknowledgement of an action delete. It pairs the ActionIDS
 * mask of deleted actions with the responder's DeviceID. Null fields are skipped when writing, and
 * toString mirrors the JSON names.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Action DeleteAck response object
 **/
@ApiModel(description = "The actual Action DeleteAck response object")
public class ActionDeleteAck extends CSRModelMessage {

  /**
   * With bit 0 standing for action 1, a mask of 6 (binary 110) reports actions 2 and 3 as deleted.
   */
  private Integer actionIds = null;
  private Integer deviceId = null;

  /**
   * bit mask indicating which Action which have been deleted. The
   * bit position (LSB = actionID #1) determines the Action
   * ID (from 1 to 31).
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionIDS")
  @ApiModelProperty(required = false, value = "bit mask indicating which Action which have been deleted. The bit position (LSB = actionID #1) determines the Action ID (from 1 to 31).")
  public Integer getActionIDs() {
    return actionIds;
  }

  /**
   * Jackson binds this setter to the ActionIDS key as well, because it shares the property of the
   * annotated getter.
   */
  public void setActionIDs(Integer actionIDs) {
    this.actionIds = actionIDs;
  }

  /**
   * Id of the responding device
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Id of the responding device")
  public Integer getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(Integer deviceId) {
    this.deviceId = deviceId;
  }


  /**
   * Unset fields appear as null in this text.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionDeleteAck {\n");

    sb.append("  ActionIDS: ").append(actionIds).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
