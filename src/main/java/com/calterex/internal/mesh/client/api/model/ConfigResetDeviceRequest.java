/*
 * Builds the body of a reset device request that holds a signature as a list of byte values.
 * Jackson writes it under the key Signature and leaves it out while it is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of ResetDevice API for model Config
 **/
@ApiModel(description = "Request Object of ResetDevice API for model Config")
public class ConfigResetDeviceRequest extends CSRModelMessage {

  /**
   * The byte order is the reverse of DeviceHash and Information elsewhere in this package, so
   * [0x01, 0x02] stands for 0x0102. The values are not checked to lie between 0 and 255.
   */
  private List<Integer> signature = null;

  /**
   * Signature bytes, most significant first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Signature")
  @ApiModelProperty(required = false, value = "Signature bytes, most significant first")
  public List<Integer> getSignature() {
    return signature;
  }

  public void setSignature(List<Integer> signature) {
    this.signature = signature;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigResetDeviceRequest {\n");

    sb.append("  Signature: ").append(signature).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
