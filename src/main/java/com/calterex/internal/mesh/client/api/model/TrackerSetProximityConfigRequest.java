/*
 * Carries the settings of a Tracker SetProximityConfig request as seven optional integers: RSSI
 * thresholds for zones 0, 1 and 2, a cache delete interval, a delay factor, a delay offset and a
 * report destination. Each maps to a JSON key equal to its capitalized name. A field left null is
 * omitted, so a request can be sent with only some settings present. The class does no checking or
 * arithmetic, so values pass through exactly as set.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetProximityConfig API for model Tracker
 **/
@ApiModel(description = "Request Object of SetProximityConfig API for model Tracker")
public class TrackerSetProximityConfigRequest extends CSRModelMessage {

  /**
   * The three thresholds are independent fields. Nothing here orders them or checks that one
   * zone's threshold lies above or below another's.
   */
  private Integer zone0RssiThreshold = null;
  private Integer zone1RssiThreshold = null;
  private Integer zone2RssiThreshold = null;
  /**
   * Stored as a raw integer; this class attaches no unit to it.
   */
  private Integer cacheDeleteInterval = null;
  /**
   * Delay factor and delay offset are kept as two separate integers, and this class computes no
   * delay from them.
   */
  private Integer delayFactor = null;
  private Integer delayOffset = null;
  /**
   * Stored as a plain integer, with no lookup or validation of what destination it names.
   */
  private Integer reportDest = null;

  /**
   * Zone0 Rssi Threshold
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Zone0RssiThreshold")
  @ApiModelProperty(required = false, value = "Zone0 Rssi Threshold")
  public Integer getZone0RssiThreshold() {
    return zone0RssiThreshold;
  }

  public void setZone0RssiThreshold(Integer zone0RssiThreshold) {
    this.zone0RssiThreshold = zone0RssiThreshold;
  }

  /**
   * Zone1 Rssi Threshold
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Zone1RssiThreshold")
  @ApiModelProperty(required = false, value = "Zone1 Rssi Threshold")
  public Integer getZone1RssiThreshold() {
    return zone1RssiThreshold;
  }

  public void setZone1RssiThreshold(Integer zone1RssiThreshold) {
    this.zone1RssiThreshold = zone1RssiThreshold;
  }

  /**
   * Zone2 Rssi Threshold
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Zone2RssiThreshold")
  @ApiModelProperty(required = false, value = "Zone2 Rssi Threshold")
  public Integer getZone2RssiThreshold() {
    return zone2RssiThreshold;
  }

  public void setZone2RssiThreshold(Integer zone2RssiThreshold) {
    this.zone2RssiThreshold = zone2RssiThreshold;
  }

  /**
   * Cache Delete Interval
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("CacheDeleteInterval")
  @ApiModelProperty(required = false, value = "Cache Delete Interval")
  public Integer getCacheDeleteInterval() {
    return cacheDeleteInterval;
  }

  public void setCacheDeleteInterval(Integer cacheDeleteInterval) {
    this.cacheDeleteInterval = cacheDeleteInterval;
  }

  /**
   * Delay Factor
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DelayFactor")
  @ApiModelProperty(required = false, value = "Delay Factor")
  public Integer getDelayFactor() {
    return delayFactor;
  }

  public void setDelayFactor(Integer delayFactor) {
    this.delayFactor = delayFactor;
  }

  /**
   * Delay Offset
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("DelayOffset")
  @ApiModelProperty(required = false, value = "Delay Offset")
  public Integer getDelayOffset() {
    return delayOffset;
  }

  public void setDelayOffset(Integer delayOffset) {
    this.delayOffset = delayOffset;
  }

  /**
   * Report Dest
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ReportDest")
  @ApiModelProperty(required = false, value = "Report Dest")
  public Integer getReportDest() {
    return reportDest;
  }

  /**
   * Setting this to null removes "ReportDest" from the serialized request, as with every other
   * setter here.
   */
  public void setReportDest(Integer reportDest) {
    this.reportDest = reportDest;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackerSetProximityConfigRequest {\n");

    // Lines follow field declaration order, one per setting, and unset settings print as "null".
    sb.append("  Zone0RssiThreshold: ").append(zone0RssiThreshold).append("\n");
    sb.append("  Zone1RssiThreshold: ").append(zone1RssiThreshold).append("\n");
    sb.append("  Zone2RssiThreshold: ").append(zone2RssiThreshold).append("\n");
    sb.append("  CacheDeleteInterval: ").append(cacheDeleteInterval).append("\n");
    sb.append("  DelayFactor: ").append(delayFactor).append("\n");
    sb.append("  DelayOffset: ").append(delayOffset).append("\n");
    sb.append("  ReportDest: ").append(reportDest).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
