/*
 * Describes one device's reply within a Beacon SetPayload answer: which device answered, the
 * beacon type, the payload id and the payload as a list of integers. BeaconSetPayloadResponse
 * holds a list of these under "set_payload". All four fields stay null when the JSON lacks them.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Beacon Set Payload response object
 **/
@ApiModel(description = "The actual Beacon Set Payload response object")
public class BeaconSetPayload extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum BeaconTypeEnum{
    /**
     * Ordinals run Mesh 0, IBeacon 1, EddystoneUrl 2, EddystoneUid 3; adding or moving a constant
     * shifts every code after it.
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private Integer deviceId = null;
  private BeaconTypeEnum beaconType = null;
  private Integer payloadId = null;
  /**
   * Holds each payload byte as one Integer, e.g. [1, 255]; nothing here limits the values to 0 to
   * 255 or bounds the list length.
   */
  private List<Integer> payload = null;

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
   * Beacon Type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BeaconType")
  @ApiModelProperty(required = false, value = "Beacon Type")
  public BeaconTypeEnum getBeaconType() {
    return beaconType;
  }

  public void setBeaconType(BeaconTypeEnum beaconType) {
    this.beaconType = beaconType;
  }

  /**
   * Payload Id
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("PayloadID")
  @ApiModelProperty(required = false, value = "Payload Id")
  public Integer getPayloadId() {
    return payloadId;
  }

  public void setPayloadId(Integer payloadId) {
    this.payloadId = payloadId;
  }

  /**
   * Payload bytes
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Payload")
  @ApiModelProperty(required = false, value = "Payload bytes")
  public List<Integer> getPayload() {
    // Returns the stored list, or null when "Payload" was absent, so callers must null-check
    // before iterating.
    return payload;
  }

  public void setPayload(List<Integer> payload) {
    this.payload = payload;
  }


  /**
   * Prints the payload inline via List.toString, such as "  Payload: [1, 255]".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconSetPayload {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  BeaconType: ").append(beaconType).append("\n");
    sb.append("  PayloadID: ").append(payloadId).append("\n");
    sb.append("  Payload: ").append(payload).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
