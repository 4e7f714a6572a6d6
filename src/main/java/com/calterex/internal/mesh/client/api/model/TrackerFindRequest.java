/*
 * Carries the single argument of a Tracker Find request, the asset device id, sent under the JSON
 * key "AssetDeviceID".
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of Find API for model Tracker
 **/
@ApiModel(description = "Request Object of Find API for model Tracker")
public class TrackerFindRequest extends CSRModelMessage {

  /**
   * Null until set. A null id is left out of the JSON entirely rather than sent as null.
   */
  private Integer assetDeviceId = null;

  /**
   * Asset Device Id
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AssetDeviceID")
  @ApiModelProperty(required = false, value = "Asset Device Id")
  public Integer getAssetDeviceId() {
    return assetDeviceId;
  }

  public void setAssetDeviceId(Integer assetDeviceId) {
    this.assetDeviceId = assetDeviceId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackerFindRequest {\n");

    // Prints "null" when no id was set, because StringBuilder.append writes a null object that
    // way.
    sb.append("  AssetDeviceID: ").append(assetDeviceId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
