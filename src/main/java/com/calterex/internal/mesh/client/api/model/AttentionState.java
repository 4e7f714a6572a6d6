/*
 * Carries one device's reported Attention state: the DeviceID of the responder and whether it is
 * attracting attention. Instances fill the state list of AttentionStateResponse, one for each
 * responding device.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Attention State response object
 **/
@ApiModel(description = "The actual Attention State response object")
public class AttentionState extends CSRModelMessage {

  /**
   * Whether the device attracts attention.
   */
  public static enum AttractAttentionEnum{
    /**
     * This enum is a separate type from AttentionSetStateRequest.AttractAttentionEnum even though
     * the constants match, so copying a value across needs a conversion such as
     * AttentionSetStateRequest.AttractAttentionEnum.valueOf(value.name()).
     */
    False,
    True,

  };
  /**
   * Only the on/off value is reported back; there is no duration field to set alongside it.
   */
  private Integer deviceId = null;
  private AttractAttentionEnum attractAttention = null;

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
   * Attract Attention
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AttractAttention")
  @ApiModelProperty(required = false, value = "Attract Attention")
  public AttractAttentionEnum getAttractAttention() {
    return attractAttention;
  }

  public void setAttractAttention(AttractAttentionEnum attractAttention) {
    this.attractAttention = attractAttention;
  }


  /**
   * Prints DeviceID and then AttractAttention, one per line, with null for unset values.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AttentionState {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  AttractAttention: ").append(attractAttention).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
