/*
 * Builds the body of a set parameters request from the transmit interval and duration, the receive
 * duty cycle, the transmit power and the time to live. Each value is written under its capitalised
 * key and left out while it is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetParameters API for model Config
 **/
@ApiModel(description = "Request Object of SetParameters API for model Config")
public class ConfigSetParametersRequest extends CSRModelMessage {

  /**
   * Every field begins as null, so a caller can send only the settings it wants to change. Setting
   * txPower alone yields a body with a TxPower key and none of the other four.
   */
  private Integer txInterval = null;
  private Integer txDuration = null;
  private Integer rxDutyCycle = null;
  /**
   * Values go out as given; nothing here checks units, sign or range.
   */
  private Integer txPower = null;
  /**
   * Sent under the key TimeToLive, whereas ConfigParameters reads the same setting as TTL. A value
   * taken from a reply must therefore be moved by hand, through getttl and setTimeToLive.
   */
  private Integer timeToLive = null;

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
   * Time To Live
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TimeToLive")
  @ApiModelProperty(required = false, value = "Time To Live")
  public Integer getTimeToLive() {
    return timeToLive;
  }

  public void setTimeToLive(Integer timeToLive) {
    this.timeToLive = timeToLive;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigSetParametersRequest {\n");

    sb.append("  TxInterval: ").append(txInterval).append("\n");
    sb.append("  TxDuration: ").append(txDuration).append("\n");
    sb.append("  RxDutyCycle: ").append(rxDutyCycle).append("\n");
    sb.append("  TxPower: ").append(txPower).append("\n");
    // The label follows the JSON key TimeToLive, so log lines differ from the TTL that
    // ConfigParameters prints for the same setting.
    sb.append("  TimeToLive: ").append(timeToLive).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
