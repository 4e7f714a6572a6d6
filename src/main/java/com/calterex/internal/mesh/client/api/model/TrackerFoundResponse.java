/*
 * Holds the result of a Tracker Found request: a StatusEnum status, an optional status URL and a
 * list of TrackerFound entries. Each entry is a device id, zone, RSSI, age and side-effects value.
 * A null status or URL is dropped from the JSON. The found list begins empty, so it serializes as
 * [] unless replaced with null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of Found API for model Tracker
 **/
@ApiModel(description = "Response Object of Found API for model Tracker")
public class TrackerFoundResponse extends CSRModelMessage {

  /**
   * Jackson matches the JSON "status" text to these constant names exactly.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  /**
   * Starts null, so a freshly built response reports no status at all rather than Pending.
   */
  private StatusEnum status = null;
  private String statusUrl = null;
  private List<TrackerFound> found = new ArrayList<>();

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
   * Array of the actual Tracker Found response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("found")
  @ApiModelProperty(required = false, value = "Array of the actual Tracker Found response object")
  public List<TrackerFound> getFound() {
    return found;
  }

  /**
   * Keeps the caller's list by reference. Passing null makes getFound return null and removes
   * "found" from the JSON.
   */
  public void setFound(List<TrackerFound> found) {
    this.found = found;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TrackerFoundResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    // Each TrackerFound prints its own block of five fields inside the list's brackets, separated
    // by ", ".
    sb.append("  found: ").append(found).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
