/*
 * Holds one device's entry in a Watchdog Message reply: the device id, a response size and a list
 * of integers under RandomData.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Watchdog Message response object
 **/
@ApiModel(description = "The actual Watchdog Message response object")
public class WatchdogMessage extends CSRModelMessage {

  private Integer deviceId = null;
  /**
   * Set and read independently of randomData; nothing in this class ties the value to the list's
   * size.
   */
  private Integer rspSize = null;
  /**
   * Unlike the list fields of the response classes, this starts null, so an entry without
   * RandomData omits the key and getRandomData returns null, not an empty list.
   */
  private List<Integer> randomData = null;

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
   * Rsp Size
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RspSize")
  @ApiModelProperty(required = false, value = "Rsp Size")
  public Integer getRspSize() {
    return rspSize;
  }

  public void setRspSize(Integer rspSize) {
    this.rspSize = rspSize;
  }

  /**
   * Random data bytes
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RandomData")
  @ApiModelProperty(required = false, value = "Random data bytes")
  public List<Integer> getRandomData() {
    return randomData;
  }

  public void setRandomData(List<Integer> randomData) {
    this.randomData = randomData;
  }


  /**
   * Null fields print as null, and the list prints as [a, b, ...] through List.toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WatchdogMessage {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  RspSize: ").append(rspSize).append("\n");
    sb.append("  RandomData: ").append(randomData).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
