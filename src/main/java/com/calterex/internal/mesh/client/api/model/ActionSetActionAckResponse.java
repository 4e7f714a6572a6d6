/*
 * Envelope for the result of a set-action request. status reports the request state, status_url a
 * follow-up address, and set_action_ack a list of ActionSetActionAck entries. Jackson drops a null
 * status and URL when writing, while the list starts empty and is written as an empty array unless
 * it is replaced with null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object for Action Set Action Ack transaction api
 **/
@ApiModel(description = "Response Object for Action Set Action Ack transaction api")
public class ActionSetActionAckResponse extends CSRModelMessage {

  /**
   * Jackson maps these constants by exact name by default, so any other status text fails to
   * deserialize.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * The empty default keeps getSetActionAck non-null for new objects; setSetActionAck stores the
   * list passed in, so later changes the caller makes to that list show here.
   */
  private List<ActionSetActionAck> setActionAck = new ArrayList<>();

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
   * Array of the actual Action Set Action Ack response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("set_action_ack")
  @ApiModelProperty(required = false, value = "Array of the actual Action Set Action Ack response object")
  public List<ActionSetActionAck> getSetActionAck() {
    return setActionAck;
  }

  public void setSetActionAck(List<ActionSetActionAck> setActionAck) {
    this.setActionAck = setActionAck;
  }


  /**
   * The list prints through its own toString, so each entry appears as a nested block inside this
   * one.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionSetActionAckResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  set_action_ack: ").append(setActionAck).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
