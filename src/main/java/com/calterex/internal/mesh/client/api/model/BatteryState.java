/*
 * Carries one device's reported battery information: its DeviceID, a level and a state code. All
 * three are nullable Integers bound to capitalised JSON keys and left out of the written JSON
 * while null. Instances fill the state list of BatteryStateResponse.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Battery State response object
 **/
@ApiModel(description = "The actual Battery State response object")
public class BatteryState extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * batteryLevel and batteryState are separate keys. The class accepts any Integer in either and
   * applies no range, so a value is passed on exactly as it was received.
   */
  private Integer batteryLevel = null;
  private Integer batteryState = null;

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
   * Battery Level
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BatteryLevel")
  @ApiModelProperty(required = false, value = "Battery Level")
  public Integer getBatteryLevel() {
    return batteryLevel;
  }

  public void setBatteryLevel(Integer batteryLevel) {
    this.batteryLevel = batteryLevel;
  }

  /**
   * Battery State
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BatteryState")
  @ApiModelProperty(required = false, value = "Battery State")
  public Integer getBatteryState() {
    return batteryState;
  }

  public void setBatteryState(Integer batteryState) {
    this.batteryState = batteryState;
  }


  /**
   * Prints DeviceID, BatteryLevel and BatteryState, one per line, with null for missing values.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BatteryState {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  BatteryLevel: ").append(batteryLevel).append("\n");
    sb.append("  BatteryState: ").append(batteryState).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
