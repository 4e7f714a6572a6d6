/*
 * Envelope Jackson reads for an action Get request. status gives the request state, status_url a
 * follow-up address, and the set_action key a list of ActionGetActionAck entries. A null status
 * and URL are dropped on write, while the list starts empty and is written as an empty array until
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
 * Response Object for Action Get transaction api
 **/
@ApiModel(description = "Response Object for Action Get transaction api")
public class ActionGetActionAckResponse extends CSRModelMessage {

  /**
   * Constants match the JSON status text by exact name under Jackson's default enum handling, and
   * other values fail to deserialize.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * This field holds the ActionGetActionAck entries under the set_action key. It is empty by
   * default, so getSetAction is non-null for a new object, and the setter keeps the caller's list.
   */
  private List<ActionGetActionAck> setAction = new ArrayList<>();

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
   * The actual Action Get response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("set_action")
  @ApiModelProperty(required = false, value = "The actual Action Get response object")
  public List<ActionGetActionAck> getSetAction() {
    return setAction;
  }

  public void setSetAction(List<ActionGetActionAck> setAction) {
    this.setAction = setAction;
  }


  /**
   * Each entry prints as its own nested block through its toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ActionGetActionAckResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  set_action: ").append(setAction).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
