/*
 * A request body for the actuator set-value message that pairs a sensor type with a list of
 * integers. Each field is written under its JSON name only when non-null, so either one can be
 * left out.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of SetValue API for model Actuator
 **/
@ApiModel(description = "Request Object of SetValue API for model Actuator")
public class ActuatorSetValueRequest extends CSRModelMessage {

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
   * Null by default. Type and Value are independent, so one can be sent without the other.
   */
  private TypeEnum type = null;
  /**
   * The setter keeps the caller's list itself, not a copy, so changes made to that list before
   * serialisation appear in the sent Value.
   */
  private List<Integer> value = null;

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
   * Value prints through List.toString, for example [2, 1].
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActuatorSetValueRequest {\n");

    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Value: ").append(value).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
