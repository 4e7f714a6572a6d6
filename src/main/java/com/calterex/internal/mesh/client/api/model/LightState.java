/*
 * Holds a light's reported state: the responding device's id, its power state, level, red, green
 * and blue components, colour temperature and a supports mask, each under a capitalised JSON key.
 * Every field is a nullable wrapper, so a partial report leaves the rest null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Light State response object
 **/
@ApiModel(description = "The actual Light State response object")
public class LightState extends CSRModelMessage {

  /**
   * The order matches PowerState, whose ordinal selects the constant.
   */
  public static enum PowerEnum{
    /**
     * Ordinal 0, with On at 1, Standby at 2 and OnFromStandby at 3; the constants mirror
     * LightSetPowerLevelRequest.PowerEnum but form a separate type.
     */
    Off,
    On,
    Standby,
    OnFromStandby,

  };
  /**
   * Read from the JSON key DeviceID, with the capital ID kept exactly.
   */
  private Integer deviceId = null;
  /**
   * Null when the report carries no power state, and then left out if this object is written back
   * to JSON.
   */
  private PowerEnum power = null;
  private Integer level = null;
  /**
   * Red, green and blue are stored independently: none is derived from level, and no range is
   * checked.
   */
  private Integer red = null;
  private Integer green = null;
  private Integer blue = null;
  /**
   * A separate value from the RGB fields; this class does not convert between them.
   */
  private Integer colorTemperature = null;
  /**
   * Kept as a raw Integer, so testing a feature means masking this value with that feature's bit,
   * which this class does not define.
   */
  private Integer supports = null;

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
   * Power state of the light
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Power")
  @ApiModelProperty(required = false, value = "Power state of the light")
  public PowerEnum getPower() {
    return power;
  }

  public void setPower(PowerEnum power) {
    this.power = power;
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

  /**
   * Red colour component (0-255)
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Red")
  @ApiModelProperty(required = false, value = "Red colour component (0-255)")
  public Integer getRed() {
    return red;
  }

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
   * Colour temperature in Kelvin
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ColorTemperature")
  @ApiModelProperty(required = false, value = "Colour temperature in Kelvin")
  public Integer getColorTemperature() {
    return colorTemperature;
  }

  public void setColorTemperature(Integer colorTemperature) {
    this.colorTemperature = colorTemperature;
  }

  /**
   * Bit mask of the features the light supports
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Supports")
  @ApiModelProperty(required = false, value = "Bit mask of the features the light supports")
  public Integer getSupports() {
    // May be null, so unboxing it for a bit test throws NullPointerException unless it is checked
    // first.
    return supports;
  }

  public void setSupports(Integer supports) {
    this.supports = supports;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightState {\n");

    // Prints the fields in declaration order; Power prints as its constant name, not its ordinal,
    // and unset fields print as null.
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Power: ").append(power).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  Red: ").append(red).append("\n");
    sb.append("  Green: ").append(green).append("\n");
    sb.append("  Blue: ").append(blue).append("\n");
    sb.append("  ColorTemperature: ").append(colorTemperature).append("\n");
    sb.append("  Supports: ").append(supports).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
