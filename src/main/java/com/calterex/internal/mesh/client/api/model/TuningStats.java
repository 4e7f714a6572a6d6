/*
 * Holds one part of a Tuning stats reply: a part number and two sets of neighbour readings, each
 * an id, a rate and an RSSI value. Jackson fills the fields through the setters under the keys
 * named on the getters. Any key missing from the JSON leaves its field null. A TuningStatsResponse
 * carries a list of these.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The actual Tuning Stats response object
 **/
@ApiModel(description = "The actual Tuning Stats response object")
public class TuningStats extends CSRModelMessage {

  /**
   * Null when the reply has no PartNumber key; reading it into an int without a null check throws
   * NullPointerException on unboxing.
   */
  private Integer partNumber = null;
  private Integer neighbourId1 = null;
  private Integer neighbourRate1 = null;
  private Integer neighbourRssi1 = null;
  /**
   * The second neighbour set mirrors the first field for field, and each of its three fields can
   * be null independently of the first set.
   */
  private Integer neighbourId2 = null;
  private Integer neighbourRate2 = null;
  private Integer neighbourRssi2 = null;

  /**
   * Part Number
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("PartNumber")
  @ApiModelProperty(required = false, value = "Part Number")
  public Integer getPartNumber() {
    return partNumber;
  }

  public void setPartNumber(Integer partNumber) {
    this.partNumber = partNumber;
  }

  /**
   * Neighbour Id1
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourID1")
  @ApiModelProperty(required = false, value = "Neighbour Id1")
  public Integer getNeighbourId1() {
    return neighbourId1;
  }

  public void setNeighbourId1(Integer neighbourId1) {
    this.neighbourId1 = neighbourId1;
  }

  /**
   * Neighbour Rate1
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourRate1")
  @ApiModelProperty(required = false, value = "Neighbour Rate1")
  public Integer getNeighbourRate1() {
    return neighbourRate1;
  }

  public void setNeighbourRate1(Integer neighbourRate1) {
    this.neighbourRate1 = neighbourRate1;
  }

  /**
   * Neighbour Rssi1
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourRssi1")
  @ApiModelProperty(required = false, value = "Neighbour Rssi1")
  public Integer getNeighbourRssi1() {
    return neighbourRssi1;
  }

  public void setNeighbourRssi1(Integer neighbourRssi1) {
    this.neighbourRssi1 = neighbourRssi1;
  }

  /**
   * Neighbour Id2
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourID2")
  @ApiModelProperty(required = false, value = "Neighbour Id2")
  public Integer getNeighbourId2() {
    return neighbourId2;
  }

  public void setNeighbourId2(Integer neighbourId2) {
    this.neighbourId2 = neighbourId2;
  }

  /**
   * Neighbour Rate2
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourRate2")
  @ApiModelProperty(required = false, value = "Neighbour Rate2")
  public Integer getNeighbourRate2() {
    return neighbourRate2;
  }

  public void setNeighbourRate2(Integer neighbourRate2) {
    this.neighbourRate2 = neighbourRate2;
  }

  /**
   * Neighbour Rssi2
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("NeighbourRssi2")
  @ApiModelProperty(required = false, value = "Neighbour Rssi2")
  public Integer getNeighbourRssi2() {
    return neighbourRssi2;
  }

  public void setNeighbourRssi2(Integer neighbourRssi2) {
    this.neighbourRssi2 = neighbourRssi2;
  }


  /**
   * Labels match the JSON keys, for example NeighbourID1, so a logged object can be compared line
   * by line with the raw message.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TuningStats {\n");

    sb.append("  PartNumber: ").append(partNumber).append("\n");
    sb.append("  NeighbourID1: ").append(neighbourId1).append("\n");
    sb.append("  NeighbourRate1: ").append(neighbourRate1).append("\n");
    sb.append("  NeighbourRssi1: ").append(neighbourRssi1).append("\n");
    sb.append("  NeighbourID2: ").append(neighbourId2).append("\n");
    sb.append("  NeighbourRate2: ").append(neighbourRate2).append("\n");
    sb.append("  NeighbourRssi2: ").append(neighbourRssi2).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
