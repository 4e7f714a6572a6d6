/*
 * Carries one device's acknowledgement of a beacon payload: the responding DeviceID, the payload
 * type and id it refers to, and an AckOrNack value. Every value is nullable and is left out of the
 * written JSON while null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Beacon Payload Ack response object
 **/
@ApiModel(description = "The actual Beacon Payload Ack response object")
public class BeaconPayloadAck extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum PayloadTypeEnum{
    /**
     * IBeacon has ordinal 1 here, as it does in the other three beacon enums. Keeping the same
     * order lets payload types be matched by ordinal as well as by name.
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private Integer deviceId = null;
  private PayloadTypeEnum payloadType = null;
  /**
   * payloadId and payloadType together identify the payload that this acknowledgement refers to.
   */
  private Integer payloadId = null;
  /**
   * ackOrNack is a raw Integer; this class defines no constants for its values, so callers read
   * the number exactly as it was delivered.
   */
  private Integer ackOrNack = null;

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
   * Payload Type
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("PayloadType")
  @ApiModelProperty(required = false, value = "Payload Type")
  public PayloadTypeEnum getPayloadType() {
    return payloadType;
  }

  public void setPayloadType(PayloadTypeEnum payloadType) {
    this.payloadType = payloadType;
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
   * Ack Or Nack
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AckOrNack")
  @ApiModelProperty(required = false, value = "Ack Or Nack")
  public Integer getAckOrNack() {
    return ackOrNack;
  }

  public void setAckOrNack(Integer ackOrNack) {
    this.ackOrNack = ackOrNack;
  }


  /**
   * Prints the four fields in declaration order, with the constant name for payloadType and null
   * for unset values.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconPayloadAck {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  PayloadType: ").append(payloadType).append("\n");
    sb.append("  PayloadID: ").append(payloadId).append("\n");
    sb.append("  AckOrNack: ").append(ackOrNack).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
