/*
 * Holds one device's message settings as returned in a reply: its id, the transmit queue size, and
 * the relay and device repeat counts. Jackson reads and writes them under the keys DeviceID,
 * TxQueueSize, RelayRepeatCount and DeviceRepeatCount and leaves out any that are null. toString
 * prints one field per line.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Config Message Params response object
 **/
@ApiModel(description = "The actual Config Message Params response object")
public class ConfigMessageParams extends CSRModelMessage {

  /**
   * All four fields are boxed Integers that start as null, so a reply missing a key leaves that
   * field null, not zero. Unboxing such a value into an int throws NullPointerException.
   */
  private Integer deviceId = null;
  /**
   * No bounds are checked on any value, so negative or oversized numbers pass through unchanged.
   */
  private Integer txQueueSize = null;
  private Integer relayRepeatCount = null;
  private Integer deviceRepeatCount = null;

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
   * Tx Queue Size
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TxQueueSize")
  @ApiModelProperty(required = false, value = "Tx Queue Size")
  public Integer getTxQueueSize() {
    return txQueueSize;
  }

  public void setTxQueueSize(Integer txQueueSize) {
    this.txQueueSize = txQueueSize;
  }

  /**
   * Relay Repeat Count
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RelayRepeatCount")
  @ApiModelProperty(required = false, value = "Relay Repeat Count")
  public Integer getRelayRepeatCount() {
    return relayRepeatCount;
  }

  public void setRelayRepeatCount(Integer relayRepeatCount) {
    this.relayRepeatCount = relayRepeatCount;
  }

  /**
   * Device Repeat Count
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DeviceRepeatCount")
  @ApiModelProperty(required = false, value = "Device Repeat Count")
  public Integer getDeviceRepeatCount() {
    return deviceRepeatCount;
  }

  public void setDeviceRepeatCount(Integer deviceRepeatCount) {
    this.deviceRepeatCount = deviceRepeatCount;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigMessageParams {\n");

    // Missing fields print as "null", which tells an absent key apart from a real value of 0.
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  TxQueueSize: ").append(txQueueSize).append("\n");
    sb.append("  RelayRepeatCount: ").append(relayRepeatCount).append("\n");
    sb.append("  DeviceRepeatCount: ").append(deviceRepeatCount).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
