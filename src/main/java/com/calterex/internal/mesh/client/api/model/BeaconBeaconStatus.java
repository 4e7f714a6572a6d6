/*
 * Carries one device's beacon status report: the responder's DeviceID, the beacon type the report
 * covers, and its timing, power, battery and payload values. Each value is nullable and bound to a
 * capitalised JSON key on its getter, and null values are left out of the written JSON. Instances
 * fill the beacon_status list of BeaconBeaconStatusResponse, one for each reporting device.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Beacon Beacon Status response object
 **/
@ApiModel(description = "The actual Beacon Beacon Status response object")
public class BeaconBeaconStatus extends CSRModelMessage {

  /**
   * The order is the beacon type code (BeaconType.getValue()).
   */
  public static enum BeaconTypeEnum{
    /**
     * Reordering these constants changes the codes they stand for; adding one before EddystoneUrl
     * would move its ordinal from 2 to 3. The same four constants are declared again, as separate
     * types, in BeaconGetBeaconStatusRequest, BeaconGetPayloadRequest and BeaconPayloadAck. A
     * value is moved between them with valueOf(other.name()), and all the copies have to keep the
     * same order.
     */
    Mesh,
    IBeacon,
    EddystoneUrl,
    EddystoneUid,

  };
  private Integer deviceId = null;
  private BeaconTypeEnum beaconType = null;
  /**
   * beaconInterval, meshInterval and meshTime are plain Integers; this class applies no unit
   * conversion and no range to them.
   */
  private Integer beaconInterval = null;
  private Integer meshInterval = null;
  private Integer meshTime = null;
  /**
   * The txPower field is exposed through getTXPower and setTXPower under the JSON key TXPower,
   * whereas the Asset classes use TxPower, so the key differs in case between the two models.
   */
  private Integer txPower = null;
  private Integer batteryLevel = null;
  private Integer payloadId = null;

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
   * Beacon Interval
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BeaconInterval")
  @ApiModelProperty(required = false, value = "Beacon Interval")
  public Integer getBeaconInterval() {
    return beaconInterval;
  }

  public void setBeaconInterval(Integer beaconInterval) {
    this.beaconInterval = beaconInterval;
  }

  /**
   * Mesh Interval
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("MeshInterval")
  @ApiModelProperty(required = false, value = "Mesh Interval")
  public Integer getMeshInterval() {
    return meshInterval;
  }

  public void setMeshInterval(Integer meshInterval) {
    this.meshInterval = meshInterval;
  }

  /**
   * Mesh Time
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("MeshTime")
  @ApiModelProperty(required = false, value = "Mesh Time")
  public Integer getMeshTime() {
    return meshTime;
  }

  public void setMeshTime(Integer meshTime) {
    this.meshTime = meshTime;
  }

  /**
   * TXPower
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TXPower")
  @ApiModelProperty(required = false, value = "TXPower")
  public Integer getTXPower() {
    return txPower;
  }

  public void setTXPower(Integer txPower) {
    this.txPower = txPower;
  }

  /**
   * Battery Level
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("BatteryLevel")
  @ApiModelProperty(required = false, value = "Battery Level")
  public Integer getBatteryLevel() {
    return batteryLevel;
  }

  public void setBatteryLevel(Integer batteryLevel) {
    this.batteryLevel = batteryLevel;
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
   * Prints all eight fields in declaration order; beaconType prints as its constant name, such as
   * IBeacon, and unset values print as null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconBeaconStatus {\n");

    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  BeaconType: ").append(beaconType).append("\n");
    sb.append("  BeaconInterval: ").append(beaconInterval).append("\n");
    sb.append("  MeshInterval: ").append(meshInterval).append("\n");
    sb.append("  MeshTime: ").append(meshTime).append("\n");
    sb.append("  TXPower: ").append(txPower).append("\n");
    sb.append("  BatteryLevel: ").append(batteryLevel).append("\n");
    sb.append("  PayloadID: ").append(payloadId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
