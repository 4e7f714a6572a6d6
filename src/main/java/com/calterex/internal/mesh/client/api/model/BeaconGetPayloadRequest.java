/*
 * Holds the single optional field of a GetPayload request, the payload type wanted. It is written
 * under the JSON key PayloadType and left out while it is null, so a request with no type set
 * writes no key of its own.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of GetPayload API for model Beacon
 **/
@ApiModel(description = "Request Object of GetPayload API for model Beacon")
public class BeaconGetPayloadRequest extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum PayloadTypeEnum{
    /**
     * This is a distinct type from BeaconPayloadAck.PayloadTypeEnum even though the names match,
     * so matching an ack to this request means comparing names, for example
     * ack.getPayloadType().name().equals(request.getPayloadType().name()).
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private PayloadTypeEnum payloadType = null;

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


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconGetPayloadRequest {\n");

    sb.append("  PayloadType: ").append(payloadType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
