/*
 * Holds one device's reply with its id and UUID hash, as Jackson reads or writes it under the keys
 * DeviceID and DeviceHash. Both getters leave a null value out of the output, and toString prints
 * each field on its own line, showing null as "null".
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Config Device Identifier response object
 **/
@ApiModel(description = "The actual Config Device Identifier response object")
public class ConfigDeviceIdentifier extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * Each element holds one byte of the hash as an Integer, and nothing here checks the 0 to 255
   * range or the list length. Read least significant first, the list [0x34, 0x12] stands for
   * 0x1234.
   */
  private List<Integer> deviceHash = null;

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
   * Hash of the device UUID, least significant byte first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DeviceHash")
  @ApiModelProperty(required = false, value = "Hash of the device UUID, least significant byte first")
  public List<Integer> getDeviceHash() {
    return deviceHash;
  }

  public void setDeviceHash(List<Integer> deviceHash) {
    this.deviceHash = deviceHash;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigDeviceIdentifier {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  DeviceHash: ").append(deviceHash).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
