/*
 * Holds one tracker find result as a Jackson-mapped bean of five optional integers: the responding
 * device id, a zone, an RSSI reading, an age in seconds and a side-effects value.
 * TrackerFoundResponse collects these in its found list. A field that is still null is omitted
 * when the object is serialized.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Tracker Found response object
 **/
@ApiModel(description = "The actual Tracker Found response object")
public class TrackerFound extends CSRModelMessage {

  private Integer deviceId = null;
  private Integer zone = null;
  /**
   * Boxed so that a missing "RSSI" key stays null rather than reading as 0. No range is enforced.
   */
  private Integer rssi = null;
  /**
   * Holds a count of seconds as a raw integer; no conversion to a time or duration is done here.
   */
  private Integer ageSeconds = null;
  private Integer sideEffects = null;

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
   * Zone
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Zone")
  @ApiModelProperty(required = false, value = "Zone")
  public Integer getZone() {
    return zone;
  }

  public void setZone(Integer zone) {
    this.zone = zone;
  }

  /**
   * rssi
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RSSI")
  @ApiModelProperty(required = false, value = "rssi")
  public Integer getrssi() {
    // The accessors are named getrssi and setrssi, but the JSON key comes from
    // @JsonProperty("RSSI") on the getter, not from the method name.
    return rssi;
  }

  public void setrssi(Integer rssi) {
    this.rssi = rssi;
  }

  /**
   * Age Seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AgeSeconds")
  @ApiModelProperty(required = false, value = "Age Seconds")
  public Integer getAgeSeconds() {
    return ageSeconds;
  }

  public void setAgeSeconds(Integer ageSeconds) {
    this.ageSeconds = ageSeconds;
  }

  /**
   * Side Effects
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("SideEffects")
  @ApiModelProperty(required = false, value = "Side Effects")
  public Integer getSideEffects() {
    return sideEffects;
  }

  public void setSideEffects(Integer sideEffects) {
    this.sideEffects = sideEffects;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackerFound {\n");

    // Labels match the JSON keys, including the upper-case "RSSI" rather than the field name.
    sb.append("  DeviceID: ").append(deviceId).append("\n");
    sb.append("  Zone: ").append(zone).append("\n");
    sb.append("  RSSI: ").append(rssi).append("\n");
    sb.append("  AgeSeconds: ").append(ageSeconds).append("\n");
    sb.append("  SideEffects: ").append(sideEffects).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
