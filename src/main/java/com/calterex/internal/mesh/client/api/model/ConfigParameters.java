/*
 * Holds one device's timing and transmit settings as returned in a reply: its id, transmit
 * interval and duration, receive duty cycle, transmit power and TTL. Jackson maps each field to
 * its capitalised key and omits nulls, and toString prints one field per line.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Config Parameters response object
 **/
@ApiModel(description = "The actual Config Parameters response object")
public class ConfigParameters extends CSRModelMessage {

  /**
   * Every field is a boxed Integer that starts as null, so an absent key stays null instead of 0,
   * and unboxing it to an int throws NullPointerException. No units or ranges are checked here.
   */
  private Integer deviceId = null;
  private Integer txInterval = null;
  private Integer txDuration = null;
  private Integer rxDutyCycle = null;
  private Integer txPower = null;
  /**
   * This value travels under the JSON key TTL, while ConfigSetParametersRequest sends the matching
   * setting under TimeToLive. Copying between the two therefore means mapping the names by hand,
   * not by key.
   */
  private Integer ttl = null;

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
   * Tx Interval
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TxInterval")
  @ApiModelProperty(required = false, value = "Tx Interval")
  public Integer getTxInterval() {
    return txInterval;
  }

  public void setTxInterval(Integer txInterval) {
    this.txInterval = txInterval;
  }

  /**
   * Tx Duration
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TxDuration")
  @ApiModelProperty(required = false, value = "Tx Duration")
  public Integer getTxDuration() {
    return txDuration;
  }

  public void setTxDuration(Integer txDuration) {
    this.txDuration = txDuration;
  }

  /**
   * Rx Duty Cycle
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RxDutyCycle")
  @ApiModelProperty(required = false, value = "Rx Duty Cycle")
  public Integer getRxDutyCycle() {
    return rxDutyCycle;
  }

  public void setRxDutyCycle(Integer rxDutyCycle) {
    this.rxDutyCycle = rxDutyCycle;
  }

  /**
   * Tx Power
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TxPower")
  @ApiModelProperty(required = false, value = "Tx Power")
  public Integer getTxPower() {
    return txPower;
  }

  public void setTxPower(Integer txPower) {
    this.txPower = txPower;
  }

  /**
   * ttl
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TTL")
  @ApiModelProperty(required = false, value = "ttl")
  public Integer getttl() {
    return ttl;
  }

  /**
   * Jackson links this setter to getttl through their shared implied name ttl, so an incoming TTL
   * value arrives here.
   */
  public void setttl(Integer ttl) {
    this.ttl = ttl;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigParameters {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  TxInterval: ").append(txInterval).append("\n");
    sb.append("  TxDuration: ").append(txDuration).append("\n");
    sb.append("  RxDutyCycle: ").append(rxDutyCycle).append("\n");
    sb.append("  TxPower: ").append(txPower).append("\n");
    // The printed label TTL matches the JSON key, not the field name.
    sb.append("  TTL: ").append(ttl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
