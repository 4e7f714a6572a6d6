/*
 * Wraps the signature list for a request that adds a device to or removes it from the blacklist;
 * nothing in the body says which of the two is meant.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Request Object to add a device to, or remove it from, the blacklist
 **/
@ApiModel(description = "Request Object to add a device to, or remove it from, the blacklist")
public class BlacklistDeviceRequest extends CSRModelMessage {

  /**
   * Starts empty, so an unset request sends "signature": [] rather than leaving it out; each
   * element holds one byte, e.g. [18, 52] for the two bytes 0x12 0x34.
   */
  private List<Integer> signature = new ArrayList<>();

  /**
   * Signature bytes, most significant first
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("signature")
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
    sb.append("class BlacklistDeviceRequest {\n");

    sb.append("  signature: ").append(signature).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
