/*
 * Builds the body of a Beacon SetPayload request from the beacon type, payload id, an offset and
 * the payload bytes. Each field is optional and a null one is left out of the JSON. A request
 * therefore sends only what the caller set, plus the inherited model and message names.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of SetPayload API for model Beacon
 **/
@ApiModel(description = "Request Object of SetPayload API for model Beacon")
public class BeaconSetPayloadRequest extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum BeaconTypeEnum{
    /**
     * Has the same constants and order as BeaconSetPayload.BeaconTypeEnum but is a separate type,
     * so a value must be converted by name or ordinal to move between them.
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private BeaconTypeEnum beaconType = null;
  private Integer payloadId = null;
  /**
   * A plain Integer with no range check; null omits "PayloadOffset" entirely rather than sending
   * 0.
   */
  private Integer payloadOffset = null;
  /**
   * Unlike the response lists, this one starts null, so "Payload" is absent until setPayload is
   * called; setting an empty list sends [] instead.
   */
  private List<Integer> payload = null;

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
   * Payload Offset
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("PayloadOffset")
  @ApiModelProperty(required = false, value = "Payload Offset")
  public Integer getPayloadOffset() {
    return payloadOffset;
  }

  public void setPayloadOffset(Integer payloadOffset) {
    this.payloadOffset = payloadOffset;
  }

  /**
   * Payload bytes
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Payload")
  @ApiModelProperty(required = false, value = "Payload bytes")
  public List<Integer> getPayload() {
    return payload;
  }

  public void setPayload(List<Integer> payload) {
    this.payload = payload;
  }


  /**
   * Type IBeacon, id 2, offset 0 and payload [1, 2] print as "  BeaconType: IBeacon", "
   * PayloadID: 2", "  PayloadOffset: 0", "  Payload: [1, 2]".
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconSetPayloadRequest {\n");

    sb.append("  BeaconType: ").append(beaconType).append("\n");
    sb.append("  PayloadID: ").append(payloadId).append("\n");
    sb.append("  PayloadOffset: ").append(payloadOffset).append("\n");
    sb.append("  Payload: ").append(payload).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
