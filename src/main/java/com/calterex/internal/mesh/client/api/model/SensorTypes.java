/*
 * Holds one device's list of supported sensor types, read from DeviceID and Types in the JSON.
 * SensorTypesResponse carries a list of these, one element per entry in its types array.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Sensor Types response object
 **/
@ApiModel(description = "The actual Sensor Types response object")
public class SensorTypes extends CSRModelMessage {

  /**
   * Sensor types; the order is the wire code and matches SensorValue.SensorType.
   */
  public static enum TypesEnum{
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
  private Integer deviceId = null;
  /**
   * Unlike the list in SensorTypesResponse, this starts null, so a device entry without Types
   * keeps null rather than an empty list and callers of getTypes must check for it.
   */
  private List<TypesEnum> types = null;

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
   * Supported types
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Types")
  @ApiModelProperty(required = false, value = "Supported types")
  public List<TypesEnum> getTypes() {
    return types;
  }

  public void setTypes(List<TypesEnum> types) {
    this.types = types;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SensorTypes {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    // The list prints in bracket form, for example Types: [OCCUPANCY, DOOR_STATE]; an unset list
    // prints Types: null.
    sb.append("  Types: ").append(types).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
