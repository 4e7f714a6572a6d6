/*
 * Carries one device's reply to a white-level request: the device id and its level, both boxed
 * Integers that stay null until set. Because each getter is NON_NULL, an unset field is left out
 * of the JSON rather than written as null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Light White response object
 **/
@ApiModel(description = "The actual Light White response object")
public class LightWhite extends CSRModelMessage {

  private Integer deviceId = null;
  private Integer level = null;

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
   * Light level (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Level")
  @ApiModelProperty(required = false, value = "Light level (0-255)")
  public Integer getLevel() {
    return level;
  }

  public void setLevel(Integer level) {
    this.level = level;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightWhite {\n");

    // Uses the JSON key names as labels, so device 5 at level 128 prints DeviceID: 5 and Level:
    // 128 on separate lines.
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
