/*
 * Builds the body of a request for one kind of device information, chosen by the Info constant.
 * Jackson writes it under the key Info and leaves the key out while the value is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of GetInfo API for model Config
 **/
@ApiModel(description = "Request Object of GetInfo API for model Config")
public class ConfigGetInfoRequest extends CSRModelMessage {

  /**
   * The order matches DeviceInfo, whose ordinal selects the constant.
   */
  public static enum InfoEnum{
    /**
     * Because the ordinal picks the constant, inserting or reordering entries shifts every later
     * value. Ordinal 0 is UUID_LOW, ordinal 4 is VID_PID_VERSION and ordinal 8 is STACK_VERSION.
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
  private InfoEnum info = null;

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


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigGetInfoRequest {\n");

    sb.append("  Info: ").append(info).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
