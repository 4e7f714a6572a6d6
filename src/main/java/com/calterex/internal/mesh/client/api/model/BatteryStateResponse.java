/*
 * Wraps the answer to a Battery State query: a request status, a URL for checking on a pending
 * request, and a list with one BatteryState for each responding device. Its JSON keys are lower
 * case, such as status_url, unlike the capitalised keys inside each BatteryState.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of State API for model Battery
 **/
@ApiModel(description = "Response Object of State API for model Battery")
public class BatteryStateResponse extends CSRModelMessage {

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
   * state starts as an empty list rather than null, so a fresh response writes state as [] instead
   * of dropping the key. setState stores the given list itself, so setState(null) makes getState
   * return null and removes the key.
   */
  private List<BatteryState> state = new ArrayList<>();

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
   * Array of the actual Battery State response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "Array of the actual Battery State response object")
  public List<BatteryState> getState() {
    return state;
  }

  public void setState(List<BatteryState> state) {
    this.state = state;
  }


  /**
   * The state line uses the list's toString, which puts each BatteryState's multi-line text
   * between brackets, or prints [] when the list is empty.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BatteryStateResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
