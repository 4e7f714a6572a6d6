/*
 * Builds the request body that sets a sensor's state for one type, with a repeat interval in
 * seconds. Both fields are optional in the JSON: each is written only when non-null, so a request
 * may carry Type alone, RepeatInterval alone or both.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetState API for model Sensor
 **/
@ApiModel(description = "Request Object of SetState API for model Sensor")
public class SensorSetStateRequest extends CSRModelMessage {

  /**
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum TypeEnum{
    /**
     * Ordinals run 0 to 9 as in the other sensor enums here, so DOOR_STATE is 8 in each.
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
  private TypeEnum type = null;
  /**
   * Boxed so that null means not sent; a value is stored as given, for example 0 is kept and
   * serialized as RepeatInterval: 0.
   */
  private Integer repeatInterval = null;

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
    sb.append("class SensorSetStateRequest {\n");

    sb.append("  Type: ").append(type).append("\n");
    sb.append("  RepeatInterval: ").append(repeatInterval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
