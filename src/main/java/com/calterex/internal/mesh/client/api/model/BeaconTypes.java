/*
 * Holds one device's reply within a Beacon Types answer: device id, beacon type, battery level and
 * time since its last message, each a nullable Integer. BeaconTypesResponse holds a list of these
 * under "types".
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Beacon Types response object
 **/
@ApiModel(description = "The actual Beacon Types response object")
public class BeaconTypes extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * Unlike in the request classes, this is a raw Integer rather than a BeaconTypeEnum, so any
   * number in the JSON is kept as is and mapping it to a type name is left to the caller.
   */
  private Integer beaconType = null;
  /**
   * Stored as received with no range check; null means the reply lacked "BatteryLevel".
   */
  private Integer batteryLevel = null;
  /**
   * No unit is attached here; the number is kept exactly as read from "TimeSinceLastMessage".
   */
  private Integer timeSinceLastMessage = null;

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
   * Beacon Type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BeaconType")
  @ApiModelProperty(required = false, value = "Beacon Type")
  public Integer getBeaconType() {
    return beaconType;
  }

  public void setBeaconType(Integer beaconType) {
    this.beaconType = beaconType;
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
   * Time Since Last Message
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TimeSinceLastMessage")
  @ApiModelProperty(required = false, value = "Time Since Last Message")
  public Integer getTimeSinceLastMessage() {
    return timeSinceLastMessage;
  }

  public void setTimeSinceLastMessage(Integer timeSinceLastMessage) {
    this.timeSinceLastMessage = timeSinceLastMessage;
  }


  /**
   * Shows the type as a number, e.g. "  BeaconType: 1", because the field is not an enum.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconTypes {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  BeaconType: ").append(beaconType).append("\n");
    sb.append("  BatteryLevel: ").append(batteryLevel).append("\n");
    sb.append("  TimeSinceLastMessage: ").append(timeSinceLastMessage).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
