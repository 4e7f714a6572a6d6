/*
 * Carries a single brightness level for a light's set-level command, under the JSON key Level.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetLevel API for model Light
 **/
@ApiModel(description = "Request Object of SetLevel API for model Light")
public class LightSetLevelRequest extends CSRModelMessage {

  /**
   * The setter does not enforce the 0 to 255 range, so a value such as 300 is kept and sent
   * unchanged.
   */
  private Integer level = null;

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
   * Null removes Level from the JSON.
   */
  public void setLevel(Integer level) {
    this.level = level;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetLevelRequest {\n");

    // Prints "null" when no level is set.
    sb.append("  Level: ").append(level).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
