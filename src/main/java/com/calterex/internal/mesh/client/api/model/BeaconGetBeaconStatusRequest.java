/*
 * Holds the single optional field of a GetBeaconStatus request, the beacon type to ask about. It
 * is written under the JSON key BeaconType and left out while it is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of GetBeaconStatus API for model Beacon
 **/
@ApiModel(description = "Request Object of GetBeaconStatus API for model Beacon")
public class BeaconGetBeaconStatusRequest extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum BeaconTypeEnum{
    /**
     * Shares its constant names and order with BeaconBeaconStatus.BeaconTypeEnum but is a distinct
     * type. The type sent here is therefore matched against a reply's beaconType by name or by
     * ordinal, because equals is false across the two types.
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private BeaconTypeEnum beaconType = null;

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


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconGetBeaconStatusRequest {\n");

    sb.append("  BeaconType: ").append(beaconType).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
