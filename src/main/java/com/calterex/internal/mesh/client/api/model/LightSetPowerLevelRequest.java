/*
 * Carries a light's combined power-and-level command: a power state plus a level and the timing
 * values LevelDuration, Sustain and Decay, each sent under its capitalised key only when set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetPowerLevel API for model Light
 **/
@ApiModel(description = "Request Object of SetPowerLevel API for model Light")
public class LightSetPowerLevelRequest extends CSRModelMessage {

  /**
   * The order matches PowerState, whose ordinal selects the constant.
   */
  public static enum PowerEnum{
    /**
     * Ordinal 0, with On at 1, Standby at 2 and OnFromStandby at 3; a constant inserted before
     * OnFromStandby would move it to 4.
     */
    Off,
    On,
    Standby,
    OnFromStandby,

  };
  /**
   * This enum type is separate from LightState.PowerEnum even though the constants match, so a
   * value read from a LightState has to be converted, for example by name, before it can be set
   * here.
   */
  private PowerEnum power = null;
  /**
   * Not checked against 0 to 255 here.
   */
  private Integer level = null;
  /**
   * LevelDuration, Sustain and Decay are plain Integers with no unit or range enforced in this
   * class, and each is omitted from the JSON while null.
   */
  private Integer levelDuration = null;
  private Integer sustain = null;
  private Integer decay = null;

  /**
   * Power state of the light
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Power")
  @ApiModelProperty(required = false, value = "Power state of the light")
  public PowerEnum getPower() {
    return power;
  }

  /**
   * Null leaves Power out of the JSON.
   */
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
   * Level Duration
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("LevelDuration")
  @ApiModelProperty(required = false, value = "Level Duration")
  public Integer getLevelDuration() {
    return levelDuration;
  }

  public void setLevelDuration(Integer levelDuration) {
    this.levelDuration = levelDuration;
  }

  /**
   * Sustain
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Sustain")
  @ApiModelProperty(required = false, value = "Sustain")
  public Integer getSustain() {
    return sustain;
  }

  public void setSustain(Integer sustain) {
    this.sustain = sustain;
  }

  /**
   * Decay
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Decay")
  @ApiModelProperty(required = false, value = "Decay")
  public Integer getDecay() {
    return decay;
  }

  public void setDecay(Integer decay) {
    this.decay = decay;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetPowerLevelRequest {\n");

    // Power prints by its constant name, such as OnFromStandby.
    sb.append("  Power: ").append(power).append("\n");
    sb.append("  Level: ").append(level).append("\n");
    sb.append("  LevelDuration: ").append(levelDuration).append("\n");
    sb.append("  Sustain: ").append(sustain).append("\n");
    sb.append("  Decay: ").append(decay).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
