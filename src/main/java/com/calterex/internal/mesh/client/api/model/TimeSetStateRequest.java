/*
 * Carries one setting for a Time SetState request: an interval in seconds, sent under the JSON key
 * "Interval".
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetState API for model Time
 **/
@ApiModel(description = "Request Object of SetState API for model Time")
public class TimeSetStateRequest extends CSRModelMessage {

  /**
   * Boxed so that an unset interval stays null and is omitted from the JSON. Unboxing
   * getInterval() into an int while it is unset throws NullPointerException.
   */
  private Integer interval = null;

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
    sb.append("class TimeSetStateRequest {\n");

    sb.append("  Interval: ").append(interval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
