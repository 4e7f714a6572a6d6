/*
 * Carries a write-value request for up to two sensors. Each slot pairs a sensor type from its own
 * enum with a list of integer value bytes. Jackson maps the four fields to "Type", "Value",
 * "Type2" and "Value2". A slot left null is omitted from the JSON, so a request may fill only the
 * first pair.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of WriteValue API for model Sensor
 **/
@ApiModel(description = "Request Object of WriteValue API for model Sensor")
public class SensorWriteValueRequest extends CSRModelMessage {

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
   * Starts as null, not an empty list, so "Value" is left out of the JSON until setValue is given
   * a list.
   */
  private List<Integer> value = null;
  /**
   * Type2Enum has the same ten constants in the same order as TypeEnum, but it is a separate type,
   * so a TypeEnum can't be passed to setType2. Type2Enum.valueOf(type.name()) converts one to the
   * other.
   */
  private Type2Enum type2 = null;
  private List<Integer> value2 = null;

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

  /**
   * Bytes go least significant first, so 300 (0x012C) is given as [44, 1]. The list is stored as
   * passed, with no copy and no range check.
   */
  public void setValue(List<Integer> value) {
    this.value = value;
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

  /**
   * Second value bytes, least significant first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Value2")
  @ApiModelProperty(required = false, value = "Second value bytes, least significant first")
  public List<Integer> getValue2() {
    return value2;
  }

  public void setValue2(List<Integer> value2) {
    this.value2 = value2;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorWriteValueRequest {\n");

    sb.append("  Type: ").append(type).append("\n");
    sb.append("  Value: ").append(value).append("\n");
    sb.append("  Type2: ").append(type2).append("\n");
    sb.append("  Value2: ").append(value2).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
