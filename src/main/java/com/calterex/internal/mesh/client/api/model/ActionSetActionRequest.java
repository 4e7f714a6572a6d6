/*
 * A request body for the action model's set-action message, kept as a plain mutable bean. Callers
 * fill any subset of the seven fields through the setters. Jackson writes each non-null field
 * under the JSON name on its getter, and NON_NULL drops every field still null. Values are stored
 * exactly as given, with no cross-field checks, and toString lists every field under its JSON
 * name.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetAction API for model Action
 **/
@ApiModel(description = "Request Object of SetAction API for model Action")
public class ActionSetActionRequest extends CSRModelMessage {

  /**
   * Jackson matches the constants by name against the JSON "TimeType" text.
   */
  public static enum TimeTypeEnum{
    /**
     * Written to JSON by constant name, such as ABSOLUTE_NO_REPEAT, so renaming a constant changes
     * the text sent.
     */
    ABSOLUTE_NO_REPEAT,
    ABSOLUTE_REPEAT,
    RELATIVE_NO_REPEAT,
    RELATIVE_REPEAT,

  };
  /**
   * All fields start null, so an unset field is omitted from the JSON rather than sent as zero.
   */
  private Integer deviceId = null;
  private Integer actionId = null;
  /**
   * Typed Object, so Jackson serialises whatever value is set by its runtime type, and toString
   * prints it through that value's own toString.
   */
  private Object action = null;
  private Integer startTime = null;
  private Integer repeatInterval = null;
  private Integer numRepeats = null;
  private TimeTypeEnum timeType = null;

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
   * Action Id
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionID")
  @ApiModelProperty(required = false, value = "Action Id")
  public Integer getActionId() {
    return actionId;
  }

  public void setActionId(Integer actionId) {
    this.actionId = actionId;
  }

  /**
   * Action
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Action")
  @ApiModelProperty(required = false, value = "Action")
  public Object getAction() {
    return action;
  }

  public void setAction(Object action) {
    this.action = action;
  }

  /**
   * Start Time
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("StartTime")
  @ApiModelProperty(required = false, value = "Start Time")
  public Integer getStartTime() {
    return startTime;
  }

  public void setStartTime(Integer startTime) {
    this.startTime = startTime;
  }

  /**
   * Repeat interval in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RepeatInterval")
  @ApiModelProperty(required = false, value = "Repeat interval in seconds")
  public Integer getRepeatInterval() {
    return repeatInterval;
  }

  public void setRepeatInterval(Integer repeatInterval) {
    this.repeatInterval = repeatInterval;
  }

  /**
   * Num Repeats
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NumRepeats")
  @ApiModelProperty(required = false, value = "Num Repeats")
  public Integer getNumRepeats() {
    return numRepeats;
  }

  /**
   * numRepeats is stored independently of timeType and repeatInterval; any Integer, including
   * null, is kept as given.
   */
  public void setNumRepeats(Integer numRepeats) {
    this.numRepeats = numRepeats;
  }

  /**
   * Time Type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TimeType")
  @ApiModelProperty(required = false, value = "Time Type")
  public TimeTypeEnum getTimeType() {
    return timeType;
  }

  public void setTimeType(TimeTypeEnum timeType) {
    this.timeType = timeType;
  }


  /**
   * Built with StringBuilder.append, so a null field shows as the text null. The labels are the
   * JSON names, not the Java field names.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionSetActionRequest {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  ActionID: ").append(actionId).append("\n");
    sb.append("  Action: ").append(action).append("\n");
    sb.append("  StartTime: ").append(startTime).append("\n");
    sb.append("  RepeatInterval: ").append(repeatInterval).append("\n");
    sb.append("  NumRepeats: ").append(numRepeats).append("\n");
    sb.append("  TimeType: ").append(timeType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
