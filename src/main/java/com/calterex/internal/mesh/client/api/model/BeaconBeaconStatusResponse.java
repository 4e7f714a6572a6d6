/*
 * Wraps the answer to a Beacon BeaconStatus query: a request status, a URL for checking on a
 * pending request, and one BeaconBeaconStatus for each reporting device. The list sits under the
 * key beacon_status rather than state, as it does in the other model responses.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of BeaconStatus API for model Beacon
 **/
@ApiModel(description = "Response Object of BeaconStatus API for model Beacon")
public class BeaconBeaconStatusResponse extends CSRModelMessage {

  /**
   * Jackson matches the JSON "status" text to these constant names exactly.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  /**
   * status and statusUrl start null and stay out of the written JSON until set; status can hold
   * only one of the three constants above or null.
   */
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * beaconStatus starts as an empty list, so a fresh response writes beacon_status as [] rather
   * than omitting it. setBeaconStatus keeps the exact list passed in, so setBeaconStatus(null)
   * makes the getter return null and drops the key.
   */
  private List<BeaconBeaconStatus> beaconStatus = new ArrayList<>();

  /**
   * Status of the request - Pending,Completed or TimeOut
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("status")
  @ApiModelProperty(required = false, value = "Status of the request - Pending,Completed or TimeOut")
  public StatusEnum getStatus() {
    return status;
  }

  public void setStatus(StatusEnum status) {
    this.status = status;
  }

  /**
   * Status check URL for pending responses.
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("status_url")
  @ApiModelProperty(required = false, value = "Status check URL for pending responses.")
  public String getStatusUrl() {
    return statusUrl;
  }

  public void setStatusUrl(String statusUrl) {
    this.statusUrl = statusUrl;
  }

  /**
   * Array of the actual Beacon Beacon Status response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("beacon_status")
  @ApiModelProperty(required = false, value = "Array of the actual Beacon Beacon Status response object")
  public List<BeaconBeaconStatus> getBeaconStatus() {
    return beaconStatus;
  }

  public void setBeaconStatus(List<BeaconBeaconStatus> beaconStatus) {
    this.beaconStatus = beaconStatus;
  }


  /**
   * The beacon_status line uses the list's toString, which embeds each entry's multi-line text
   * between brackets, or prints [] when the list is empty.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconBeaconStatusResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  beacon_status: ").append(beaconStatus).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
