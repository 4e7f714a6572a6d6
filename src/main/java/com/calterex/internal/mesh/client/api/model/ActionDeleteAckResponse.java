/*
 * Envelope for the outcome of a delete request. status marks the request state, status_url gives a
 * follow-up address, and delete_ack holds a list of ActionDeleteAck entries. Jackson omits a null
 * status and URL. The list, empty at construction, is always written unless it is set to null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of DeleteAck API for model Action
 **/
@ApiModel(description = "Response Object of DeleteAck API for model Action")
public class ActionDeleteAckResponse extends CSRModelMessage {

  /**
   * Constants bind by their exact names under Jackson's defaults, so any other status string fails
   * deserialization.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * The empty default keeps getDeleteAck non-null for new objects; the setter keeps the caller's
   * list, not a copy.
   */
  private List<ActionDeleteAck> deleteAck = new ArrayList<>();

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
   * The actual Action DeleteAck response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("delete_ack")
  @ApiModelProperty(required = false, value = "The actual Action DeleteAck response object")
  public List<ActionDeleteAck> getDeleteAck() {
    return deleteAck;
  }

  public void setDeleteAck(List<ActionDeleteAck> deleteAck) {
    this.deleteAck = deleteAck;
  }


  /**
   * Elements print through their own toString, so each acknowledgement appears as a nested block.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionDeleteAckResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  delete_ack: ").append(deleteAck).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
