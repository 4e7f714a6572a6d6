/*
 * Holds the reply to a Tuning Stats request: a status from the nested enum, a URL for checking a
 * pending request, and a list of TuningStats parts under the key stats. A null status or URL is
 * dropped from the JSON, and the list starts empty.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of Stats API for model Tuning
 **/
@ApiModel(description = "Response Object of Stats API for model Tuning")
public class TuningStatsResponse extends CSRModelMessage {

  /**
   * Jackson matches the JSON "status" text to these constant names exactly.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  /**
   * A reply with no status key leaves this null, which is none of Pending, Completed or TimeOut,
   * so a switch on it needs a null check first.
   */
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * getStats returns this live list, not a copy; setStats(null) drops the key from the JSON, while
   * the default empty list is written as [].
   */
  private List<TuningStats> stats = new ArrayList<>();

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
   * Array of the actual Tuning Stats response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("stats")
  @ApiModelProperty(required = false, value = "Array of the actual Tuning Stats response object")
  public List<TuningStats> getStats() {
    return stats;
  }

  public void setStats(List<TuningStats> stats) {
    this.stats = stats;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TuningStatsResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  stats: ").append(stats).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
