/*
 * Envelope Jackson reads for an action-status request. status gives the request state, status_url
 * a follow-up address, and action_status a list of ActionActionStatus entries. Null status and URL
 * are left out on write, while the list starts empty and is written as an empty array until
 * replaced.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of ActionStatus API for model Action
 **/
@ApiModel(description = "Response Object of ActionStatus API for model Action")
public class ActionActionStatusResponse extends CSRModelMessage {

  /**
   * Under Jackson's default enum handling the JSON value must be exactly Pending, Completed or
   * TimeOut; other text fails to deserialize.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * Starting as an empty list keeps getActionStatus non-null for a new object; setActionStatus
   * stores the given list itself, and null can get in only through it.
   */
  private List<ActionActionStatus> actionStatus = new ArrayList<>();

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
   * The actual Action ActionStatus response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("action_status")
  @ApiModelProperty(required = false, value = "The actual Action ActionStatus response object")
  public List<ActionActionStatus> getActionStatus() {
    return actionStatus;
  }

  public void setActionStatus(List<ActionActionStatus> actionStatus) {
    this.actionStatus = actionStatus;
  }


  /**
   * The list prints through its own toString, so each entry appears as a nested multi-line block.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionActionStatusResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  action_status: ").append(actionStatus).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
