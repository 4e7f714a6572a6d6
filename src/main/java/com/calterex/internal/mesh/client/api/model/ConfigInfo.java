/*
 * Carries one device's answer to an info request: its id, the kind of information it holds, and
 * the raw bytes. Jackson maps these to DeviceID, Info and Information and omits nulls, and
 * toString lists all three on separate lines.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The actual Config Info response object
 **/
@ApiModel(description = "The actual Config Info response object")
public class ConfigInfo extends CSRModelMessage {

  /**
   * The order matches DeviceInfo, whose ordinal selects the constant.
   */
  public static enum InfoEnum{
    /**
     * ConfigGetInfoRequest has its own copy of these constants, and the two enums are distinct
     * types. A request's value therefore moves here by name or ordinal, so both lists must stay in
     * the same order.
     */
    UUID_LOW,
    UUID_HIGH,
    MODEL_LOW,
    MODEL_HIGH,
    VID_PID_VERSION,
    APPEARANCE,
    LAST_ETAG,
    CONFORMANCE,
    STACK_VERSION,

  };
  private Integer deviceId = null;
  private InfoEnum info = null;
  /**
   * Each Integer holds one byte, with no length or range check applied. Read least significant
   * first, the list [0x01, 0x02] stands for 0x0201.
   */
  private List<Integer> information = null;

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
   * Info
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Info")
  @ApiModelProperty(required = false, value = "Info")
  public InfoEnum getInfo() {
    return info;
  }

  public void setInfo(InfoEnum info) {
    this.info = info;
  }

  /**
   * Information bytes, least significant first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Information")
  @ApiModelProperty(required = false, value = "Information bytes, least significant first")
  public List<Integer> getInformation() {
    return information;
  }

  public void setInformation(List<Integer> information) {
    this.information = information;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigInfo {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Info: ").append(info).append("\n");
    sb.append("  Information: ").append(information).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
