/*
 * Holds one device's answer to a sensor state request: which device replied, for which sensor
 * type, and at what repeat interval in seconds. Instances arrive inside the state list of
 * SensorStateResponse, and each field is null when the reply omits it, since Jackson calls no
 * setter for a missing key and the field keeps its initial null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Sensor State response object
 **/
@ApiModel(description = "The actual Sensor State response object")
public class SensorState extends CSRModelMessage {

  /**
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum TypeEnum{
    /**
     * Ten constants with the same names and ordinals as the request enums, so the Type in a reply
     * can be matched to the Type of the request by name().
     */
    UNKNOWN,
    INTERNAL_AIR_TEMPERATURE,
    EXTERNAL_AIR_TEMPERATURE,
    DESIRED_AIR_TEMPERATURE,
    INTERNAL_HUMIDITY,
    EXTERNAL_HUMIDITY,
    LIGHT_LEVEL,
    OCCUPANCY,
    DOOR_STATE,
    POWER_CONSUMPTION,

  };
  /**
   * Boxed so a missing DeviceID stays null instead of becoming 0; check for null before unboxing,
   * or assigning it to an int throws NullPointerException.
   */
  private Integer deviceId = null;
  private TypeEnum type = null;
  private Integer repeatInterval = null;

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
   * Sensor type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Type")
  @ApiModelProperty(required = false, value = "Sensor type")
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }

  /**
   * Repeat interval in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RepeatInterval")
  @ApiModelProperty(required = false, value = "Repeat interval in seconds")
  public Integer getRepeatInterval() {
    return repeatInterval;
  }

  public void setRepeatInterval(Integer repeatInterval) {
    this.repeatInterval = repeatInterval;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorState {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  RepeatInterval: ").append(repeatInterval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
