/*
 * One entry in ActuatorValueAckResponse.valueAck: the responding deviceId, the sensor type and the
 * value as a list of integers. Jackson fills these from DeviceID, Type and Value, and any field
 * the JSON lacks stays null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Actuator Value Ack response object
 **/
@ApiModel(description = "The actual Actuator Value Ack response object")
public class ActuatorValueAck extends CSRModelMessage {

  /**
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum TypeEnum{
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
   * An Integer, so an absent DeviceID stays null rather than becoming 0.
   */
  private Integer deviceId = null;
  private TypeEnum type = null;
  /**
   * A list rather than a single number, so a caller must combine the elements itself. Read least
   * significant first, [16, 39] gives 16 + 39 × 256 = 10000.
   */
  private List<Integer> value = null;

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
   * Value bytes, least significant first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Value")
  @ApiModelProperty(required = false, value = "Value bytes, least significant first")
  public List<Integer> getValue() {
    return value;
  }

  public void setValue(List<Integer> value) {
    this.value = value;
  }


  /**
   * Each field prints as stored, and a null field shows as the text null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorValueAck {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
