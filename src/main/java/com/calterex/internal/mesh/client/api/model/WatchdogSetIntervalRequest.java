/*
 * Carries the two optional values of a Watchdog SetInterval request, Interval and ActiveAfterTime,
 * under the same JSON keys as the matching fields in WatchdogInterval.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetInterval API for model Watchdog
 **/
@ApiModel(description = "Request Object of SetInterval API for model Watchdog")
public class WatchdogSetIntervalRequest extends CSRModelMessage {

  /**
   * Boxed so a request can leave Interval unset: null drops the key, while 0 would be sent as 0.
   */
  private Integer interval = null;
  /**
   * Set and sent independently of interval; nothing here requires the two to be set together.
   */
  private Integer activeAfterTime = null;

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
   * Prints both values, with null for any value not set.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WatchdogSetIntervalRequest {\n");

    sb.append("  Interval: ").append(interval).append("\n");
    sb.append("  ActiveAfterTime: ").append(activeAfterTime).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
