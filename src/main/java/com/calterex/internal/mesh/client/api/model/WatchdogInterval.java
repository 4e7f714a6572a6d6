/*
 * Holds one device's entry in a Watchdog Interval reply: the device id, the interval and an
 * active-after time, each a boxed integer that stays null when its key is absent.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Watchdog Interval response object
 **/
@ApiModel(description = "The actual Watchdog Interval response object")
public class WatchdogInterval extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * Stored exactly as received, with no unit conversion, so JSON Interval 30 reads back as 30.
   */
  private Integer interval = null;
  /**
   * Boxed like the others, so a reply without ActiveAfterTime leaves null rather than 0.
   */
  private Integer activeAfterTime = null;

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

  /**
   * Active After Time
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActiveAfterTime")
  @ApiModelProperty(required = false, value = "Active After Time")
  public Integer getActiveAfterTime() {
    return activeAfterTime;
  }

  public void setActiveAfterTime(Integer activeAfterTime) {
    this.activeAfterTime = activeAfterTime;
  }


  /**
   * Prints the three fields under their JSON keys: DeviceID, Interval and ActiveAfterTime.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WatchdogInterval {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Interval: ").append(interval).append("\n");
    sb.append("  ActiveAfterTime: ").append(activeAfterTime).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
