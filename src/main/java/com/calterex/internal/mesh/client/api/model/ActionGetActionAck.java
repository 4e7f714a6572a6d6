/*
 * Jackson data object for one device's answer about a single action. It carries the device and
 * action IDs, the action payload, and the timing: start time, repeat interval, repeat count and a
 * TimeTypeEnum. Getters carry the JSON names and a NON_NULL rule, so fields left null are skipped.
 * The Long fields start at zero, so they are written as 0 unless they are set to null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Get Action Ack response object
 **/
@ApiModel(description = "The actual Get Action Ack response object")
public class ActionGetActionAck extends CSRModelMessage {



  /**
   * These four constants cross ABSOLUTE or RELATIVE with REPEAT or NO_REPEAT, and Jackson reads
   * and writes them by constant name.
   */
  public static enum TimeTypeEnum{
    ABSOLUTE_NO_REPEAT,
    ABSOLUTE_REPEAT,
    RELATIVE_NO_REPEAT,
    RELATIVE_REPEAT,

  };
  /**
   * deviceId, startTime and repeatInterval default to 0 rather than null, so they appear in output
   * even when never set, unlike the Integer and enum fields.
   */
  private Long deviceId =  0l;
  private Integer actionId = null;
  /**
   * Because the field is typed as Object, Jackson fills it with whatever structure the JSON Action
   * value has (by default maps, lists, strings or numbers) and writes it back the same way.
   */
  private Object action =  null;
  private Long startTime = 0l;
  private Long repeatInterval = 0l;
  private Integer numRepeats = null;
  private TimeTypeEnum timeType = null;

  /**
   * Device Id for which the action needs to be set .
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DeviceID")
  @ApiModelProperty(required = false, value = "Device Id for which the action needs to be set .")
  public Long getDeviceId() {
    return deviceId;
  }

  /**
   * This setter takes a Long, while ActionDeleteAck and ActionActionStatus use Integer for
   * DeviceID; Jackson converts JSON numbers to whichever type the setter declares.
   */
  public void setDeviceId(Long deviceId) {
    this.deviceId = deviceId;
  }

  /**
   * Unique Id for each action .
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ActionID")
  @ApiModelProperty(required = false, value = "Unique Id for each action .")
  public Integer getActionId() {
    return actionId;
  }

  public void setActionId(Integer actionId) {
    this.actionId = actionId;
  }

  /**
   * The actual Action Object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Action")
  @ApiModelProperty(required = false, value = "The actual Action Object")
  public Object getAction() {
    return action;
  }

  public void setAction(Object action) {
    this.action = action;
  }

  /**
   * Time for which Action is scheduled .
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("StartTime")
  @ApiModelProperty(required = false, value = "Time for which Action is scheduled .")
  public Long getStartTime() {
    return startTime;
  }

  public void setStartTime(Long startTime) {
    this.startTime = startTime;
  }

  /**
   * Repeat Interval For the Action .
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RepeatInterval")
  @ApiModelProperty(required = false, value = "Repeat Interval For the Action .")
  public Long getRepeatInterval() {
    return repeatInterval;
  }

  public void setRepeatInterval(Long repeatInterval) {
    this.repeatInterval = repeatInterval;
  }

  /**
   * Number of times Action Needs to be repeated .
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NumRepeats")
  @ApiModelProperty(required = false, value = "Number of times Action Needs to be repeated .")
  public Integer getNumRepeats() {
    return numRepeats;
  }

  /**
   * A null value leaves NumRepeats out of the JSON, and any set value, zero included, is written.
   */
  public void setNumRepeats(Integer numRepeats) {
    this.numRepeats = numRepeats;
  }

  /**
   * Actuator type. The Type field is the actuator type
   * value being set.
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TimeType")
  @ApiModelProperty(required = false, value = "Actuator type. The Type field is the actuator type value being set.")
  public TimeTypeEnum getTimeType() {
    return timeType;
  }

  public void setTimeType(TimeTypeEnum timeType) {
    this.timeType = timeType;
  }


  /**
   * Every field is printed, defaults included, so an unset Long shows as 0 and an unset Integer or
   * enum as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionGetActionAck {\n");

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
