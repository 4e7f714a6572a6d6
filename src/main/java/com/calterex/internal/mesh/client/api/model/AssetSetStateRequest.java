/*
 * Holds the optional settings sent in a SetState request for the Asset model as nullable Integers,
 * each bound to a capitalised JSON key by the annotation on its getter. Jackson pairs each getter
 * with its setter through the shared property name, so the same key is used when reading and when
 * writing. The NON_NULL rule drops any value that is still null when the request is written out.
 * toString gives a dump with one field per line for logs.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetState API for model Asset
 **/
@ApiModel(description = "Request Object of SetState API for model Asset")
public class AssetSetStateRequest extends CSRModelMessage {

  /**
   * Every field starts null, which means not set, and its key stays out of the written JSON until
   * a setter stores a value; a request that only calls setInterval(30) carries just the Interval
   * key from this class.
   */
  private Integer interval = null;
  private Integer sideEffects = null;
  private Integer toDestinationId = null;
  private Integer txPower = null;
  private Integer numAnnounces = null;
  private Integer announceInterval = null;

  /**
   * Interval in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Interval")
  @ApiModelProperty(required = false, value = "Interval in seconds")
  public Integer getInterval() {
    return interval;
  }

  /**
   * The value is stored as given with no range check, and passing null takes the key back out of
   * the written JSON.
   */
  public void setInterval(Integer interval) {
    this.interval = interval;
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

  /**
   * To Destination Id
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ToDestinationID")
  @ApiModelProperty(required = false, value = "To Destination Id")
  public Integer getToDestinationId() {
    return toDestinationId;
  }

  public void setToDestinationId(Integer toDestinationId) {
    this.toDestinationId = toDestinationId;
  }

  /**
   * Tx Power
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TxPower")
  @ApiModelProperty(required = false, value = "Tx Power")
  public Integer getTxPower() {
    return txPower;
  }

  public void setTxPower(Integer txPower) {
    this.txPower = txPower;
  }

  /**
   * Num Announces
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NumAnnounces")
  @ApiModelProperty(required = false, value = "Num Announces")
  public Integer getNumAnnounces() {
    return numAnnounces;
  }

  public void setNumAnnounces(Integer numAnnounces) {
    this.numAnnounces = numAnnounces;
  }

  /**
   * Announce Interval
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AnnounceInterval")
  @ApiModelProperty(required = false, value = "Announce Interval")
  public Integer getAnnounceInterval() {
    return announceInterval;
  }

  public void setAnnounceInterval(Integer announceInterval) {
    this.announceInterval = announceInterval;
  }


  /**
   * Builds a plain-text view by appending each field in declaration order. StringBuilder.append
   * writes a null Integer as the text null, so a request with only interval 30 prints Interval: 30
   * followed by five lines that end in null.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AssetSetStateRequest {\n");

    sb.append("  Interval: ").append(interval).append("\n");
    sb.append("  SideEffects: ").append(sideEffects).append("\n");
    sb.append("  ToDestinationID: ").append(toDestinationId).append("\n");
    sb.append("  TxPower: ").append(txPower).append("\n");
    sb.append("  NumAnnounces: ").append(numAnnounces).append("\n");
    sb.append("  AnnounceInterval: ").append(announceInterval).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
