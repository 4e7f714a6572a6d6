/*
 * Jackson data object for one device's reply about stored actions. Its three Integer fields map to
 * the JSON names ActionIDS, MaxActionsSupported and DeviceID, and the NON_NULL rule on each getter
 * leaves unset fields out when writing. toString prints the same names for logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Action ActionStatus response object
 **/
@ApiModel(description = "The actual Action ActionStatus response object")
public class ActionActionStatus extends CSRModelMessage {

  /**
   * Bit 0 stands for action ID 1, so a mask of 5 (binary 101) means actions 1 and 3 are stored.
   */
  private Integer actionIds = null;
  private Integer maxActionsSupported = null;
  private Integer deviceId = null;

  /**
   * Bit mask indicating which Actions are stored. The bit
   * position (for clarity 00000000 00000000 00000000
   * 00000001 = actionID #1 only) determines the Action ID
   * (from 1 to 31)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionIDS")
  @ApiModelProperty(required = false, value = "Bit mask indicating which Actions are stored. The bit position (for clarity 00000000 00000000 00000000 00000001 = actionID #1 only) determines the Action ID (from 1 to 31)")
  public Integer getActionIDs() {
    return actionIds;
  }

  /**
   * Jackson binds this setter to the ActionIDS key when reading, because it shares the logical
   * property of the annotated getter.
   */
  public void setActionIDs(Integer actionIDs) {
    this.actionIds = actionIDs;
  }

  /**
   * Max number of  actions supported by a Node device
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("MaxActionsSupported")
  @ApiModelProperty(required = false, value = "Max number of  actions supported by a Node device")
  public Integer getMaxActionsSupported() {
    return maxActionsSupported;
  }

  public void setMaxActionsSupported(Integer maxActionsSupported) {
    this.maxActionsSupported = maxActionsSupported;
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
   * A field that was never set prints as the word null, since StringBuilder.append writes that for
   * a null reference.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionActionStatus {\n");

    sb.append("  ActionIDS: ").append(actionIds).append("\n");
    sb.append("  MaxActionsSupported: ").append(maxActionsSupported).append("\n");
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
