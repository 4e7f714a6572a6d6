/*
 * Holds a Tuning Ack Config reply as a Jackson-mapped bean of six optional integers: normal and
 * high goal values, two traffic Neigh ratio numerators with one denominator, and the current scan
 * duty cycle. Every field maps to a JSON key equal to its capitalized name and is omitted when
 * null. No ratio or derived value is computed, so callers get the raw integers through the
 * getters.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Tuning Ack Config response object
 **/
@ApiModel(description = "The actual Tuning Ack Config response object")
public class TuningAckConfig extends CSRModelMessage {

  /**
   * Both goal values are plain optional integers, and no relation between them is enforced, so
   * high need not exceed normal here.
   */
  private Integer normalGoalValue = null;
  private Integer highGoalValue = null;
  /**
   * The two numerators and the one denominator are kept as separate raw fields, and none of them
   * are combined in this class.
   */
  private Integer numeratorNormalTrafficNeighRatio = null;
  private Integer numeratorHighTrafficNeighRatio = null;
  /**
   * Boxed, so it may be null when the reply lacks the key. A caller that divides by it must handle
   * both null and zero, since integer division by 0 throws ArithmeticException.
   */
  private Integer denominatorTrafficNeighRatio = null;
  /**
   * Stored as the raw integer received; no scaling to a fraction or percentage is applied here.
   */
  private Integer currentScanDutyCycle = null;

  /**
   * Normal Goal Value
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NormalGoalValue")
  @ApiModelProperty(required = false, value = "Normal Goal Value")
  public Integer getNormalGoalValue() {
    return normalGoalValue;
  }

  public void setNormalGoalValue(Integer normalGoalValue) {
    this.normalGoalValue = normalGoalValue;
  }

  /**
   * High Goal Value
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("HighGoalValue")
  @ApiModelProperty(required = false, value = "High Goal Value")
  public Integer getHighGoalValue() {
    return highGoalValue;
  }

  public void setHighGoalValue(Integer highGoalValue) {
    this.highGoalValue = highGoalValue;
  }

  /**
   * Numerator Normal Traffic Neigh Ratio
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NumeratorNormalTrafficNeighRatio")
  @ApiModelProperty(required = false, value = "Numerator Normal Traffic Neigh Ratio")
  public Integer getNumeratorNormalTrafficNeighRatio() {
    return numeratorNormalTrafficNeighRatio;
  }

  public void setNumeratorNormalTrafficNeighRatio(Integer numeratorNormalTrafficNeighRatio) {
    this.numeratorNormalTrafficNeighRatio = numeratorNormalTrafficNeighRatio;
  }

  /**
   * Numerator High Traffic Neigh Ratio
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NumeratorHighTrafficNeighRatio")
  @ApiModelProperty(required = false, value = "Numerator High Traffic Neigh Ratio")
  public Integer getNumeratorHighTrafficNeighRatio() {
    return numeratorHighTrafficNeighRatio;
  }

  public void setNumeratorHighTrafficNeighRatio(Integer numeratorHighTrafficNeighRatio) {
    this.numeratorHighTrafficNeighRatio = numeratorHighTrafficNeighRatio;
  }

  /**
   * Denominator Traffic Neigh Ratio
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DenominatorTrafficNeighRatio")
  @ApiModelProperty(required = false, value = "Denominator Traffic Neigh Ratio")
  public Integer getDenominatorTrafficNeighRatio() {
    return denominatorTrafficNeighRatio;
  }

  public void setDenominatorTrafficNeighRatio(Integer denominatorTrafficNeighRatio) {
    this.denominatorTrafficNeighRatio = denominatorTrafficNeighRatio;
  }

  /**
   * Current Scan Duty Cycle
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("CurrentScanDutyCycle")
  @ApiModelProperty(required = false, value = "Current Scan Duty Cycle")
  public Integer getCurrentScanDutyCycle() {
    return currentScanDutyCycle;
  }

  /**
   * Like every setter here, it overwrites the field with no checks, and null removes the key from
   * the JSON.
   */
  public void setCurrentScanDutyCycle(Integer currentScanDutyCycle) {
    this.currentScanDutyCycle = currentScanDutyCycle;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TuningAckConfig {\n");

    // Labels repeat the JSON keys, and each unset field prints as "null".
    sb.append("  NormalGoalValue: ").append(normalGoalValue).append("\n");
    sb.append("  HighGoalValue: ").append(highGoalValue).append("\n");
    sb.append("  NumeratorNormalTrafficNeighRatio: ").append(numeratorNormalTrafficNeighRatio).append("\n");
    sb.append("  NumeratorHighTrafficNeighRatio: ").append(numeratorHighTrafficNeighRatio).append("\n");
    sb.append("  DenominatorTrafficNeighRatio: ").append(denominatorTrafficNeighRatio).append("\n");
    sb.append("  CurrentScanDutyCycle: ").append(currentScanDutyCycle).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
