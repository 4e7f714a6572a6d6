/*
 * Builds the request body for reading sensor values, naming up to two sensor types: Type and an
 * optional second one, Type2. The two enums hold the same ten constants but are separate Java
 * types, so a TypeEnum cannot be passed to setType2 without converting it by name.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of ReadValue API for model Sensor
 **/
@ApiModel(description = "Request Object of ReadValue API for model Sensor")
public class SensorReadValueRequest extends CSRModelMessage {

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
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum Type2Enum{
    /**
     * Convert with Type2Enum.valueOf(type.name()); ordinals also line up, so INTERNAL_HUMIDITY is
     * 4 in both.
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
   * Null by default, so a single-type read sends only Type; Type2 appears in the JSON only once
   * setType2 gets a non-null value.
   */
  private Type2Enum type2 = null;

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
   * Second sensor type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Type2")
  @ApiModelProperty(required = false, value = "Second sensor type")
  public Type2Enum getType2() {
    return type2;
  }

  public void setType2(Type2Enum type2) {
    this.type2 = type2;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorReadValueRequest {\n");

    // Both types are printed even when null, so a one-type request shows Type2: null.
    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Type2: ").append(type2).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
