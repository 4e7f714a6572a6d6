/*
 * Carries a light's white command as a level and a duration, sent under the JSON keys Level and
 * Duration.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetWhite API for model Light
 **/
@ApiModel(description = "Request Object of SetWhite API for model Light")
public class LightSetWhiteRequest extends CSRModelMessage {

  /**
   * Not range-checked, so a value outside 0 to 255 passes through unchanged.
   */
  private Integer level = null;
  /**
   * While null, Duration is left out and only Level is sent, if it is set.
   */
  private Integer duration = null;

  /**
   * Light level (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Level")
  @ApiModelProperty(required = false, value = "Light level (0-255)")
  public Integer getLevel() {
    return level;
  }

  /**
   * Passing null removes Level from the JSON.
   */
  public void setLevel(Integer level) {
    this.level = level;
  }

  /**
   * Duration in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Duration")
  @ApiModelProperty(required = false, value = "Duration in seconds")
  public Integer getDuration() {
    return duration;
  }

  /**
   * Stores any Integer, including zero or negative values.
   */
  public void setDuration(Integer duration) {
    this.duration = duration;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetWhiteRequest {\n");

    // Unset fields print as null.
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Duration: ").append(duration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
