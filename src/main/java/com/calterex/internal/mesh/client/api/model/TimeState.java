/*
 * Holds one device's Time state as a Jackson-mapped bean. It carries the responding device id
 * under "DeviceID" and the interval in seconds under "Interval". TimeStateResponse gathers these
 * in its state list.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Time State response object
 **/
@ApiModel(description = "The actual Time State response object")
public class TimeState extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * Both fields are boxed and start null, so a reply missing either key leaves that field null. A
   * caller reading it as an int must check for null first.
   */
  private Integer interval = null;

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
   * Interval in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Interval")
  @ApiModelProperty(required = false, value = "Interval in seconds")
  public Integer getInterval() {
    return interval;
  }

  public void setInterval(Integer interval) {
    this.interval = interval;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TimeState {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Interval: ").append(interval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
