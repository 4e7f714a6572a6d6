/*
 * Builds the request body for listing the sensor types a device supports, naming in FirstType the
 * type the listing starts from.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of GetTypes API for model Sensor
 **/
@ApiModel(description = "Request Object of GetTypes API for model Sensor")
public class SensorGetTypesRequest extends CSRModelMessage {

  /**
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum FirstTypeEnum{
    /**
     * Same ten names in the same order as the other sensor enums here, yet a separate Java type,
     * so converting from another enum takes FirstTypeEnum.valueOf(other.name()).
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
   * Left null, FirstType is omitted from the JSON rather than sent as null.
   */
  private FirstTypeEnum firstType = null;

  /**
   * First sensor type to report
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("FirstType")
  @ApiModelProperty(required = false, value = "First sensor type to report")
  public FirstTypeEnum getFirstType() {
    return firstType;
  }

  public void setFirstType(FirstTypeEnum firstType) {
    this.firstType = firstType;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorGetTypesRequest {\n");

    sb.append("  FirstType: ").append(firstType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
