/*
 * Carries a light's colour command: an overall level, red, green and blue components, and a colour
 * duration, each written under its capitalised JSON key only when set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetRgb API for model Light
 **/
@ApiModel(description = "Request Object of SetRgb API for model Light")
public class LightSetRgbRequest extends CSRModelMessage {

  /**
   * Level and the three colour components share the stated 0 to 255 range, but nothing here
   * enforces it.
   */
  private Integer level = null;
  /**
   * The components are independent: setting only Red and Blue sends those two keys and leaves out
   * Green entirely, rather than sending it as zero.
   */
  private Integer red = null;
  private Integer green = null;
  private Integer blue = null;
  /**
   * Null leaves ColorDuration out of the JSON, and no unit is fixed by this class.
   */
  private Integer colorDuration = null;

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
   * Null removes the Level key.
   */
  public void setLevel(Integer level) {
    this.level = level;
  }

  /**
   * Red colour component (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Red")
  @ApiModelProperty(required = false, value = "Red colour component (0-255)")
  public Integer getRed() {
    return red;
  }

  /**
   * Takes the value as given, so a value such as 256 or -1 is stored unchanged.
   */
  public void setRed(Integer red) {
    this.red = red;
  }

  /**
   * Green colour component (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Green")
  @ApiModelProperty(required = false, value = "Green colour component (0-255)")
  public Integer getGreen() {
    return green;
  }

  public void setGreen(Integer green) {
    this.green = green;
  }

  /**
   * Blue colour component (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Blue")
  @ApiModelProperty(required = false, value = "Blue colour component (0-255)")
  public Integer getBlue() {
    return blue;
  }

  public void setBlue(Integer blue) {
    this.blue = blue;
  }

  /**
   * Color Duration
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ColorDuration")
  @ApiModelProperty(required = false, value = "Color Duration")
  public Integer getColorDuration() {
    return colorDuration;
  }

  public void setColorDuration(Integer colorDuration) {
    this.colorDuration = colorDuration;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetRgbRequest {\n");

    // Prints the fields in declaration order with unset ones shown as null; an example output line
    // is "  Red: 255".
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Red: ").append(red).append("\n");
    sb.append("  Green: ").append(green).append("\n");
    sb.append("  Blue: ").append(blue).append("\n");
    sb.append("  ColorDuration: ").append(colorDuration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
