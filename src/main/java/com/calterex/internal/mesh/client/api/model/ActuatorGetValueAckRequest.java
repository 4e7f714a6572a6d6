/*
 * A one-field request body for the actuator get-value-ack message, carrying a sensor type. Jackson
 * writes it as "Type" and leaves the key out while it is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of GetValueAck API for model Actuator
 **/
@ApiModel(description = "Request Object of GetValueAck API for model Actuator")
public class ActuatorGetValueAckRequest extends CSRModelMessage {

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
   * Null until setType is called, so a default instance sends no Type key.
   */
  private TypeEnum type = null;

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
   * Prints the enum constant name, or null when the type is unset.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorGetValueAckRequest {\n");

    sb.append("  Type: ").append(type).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
