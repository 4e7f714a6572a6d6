/*
 * Holds the reply to a Watchdog Message request: a status, a URL for checking a pending request,
 * and the list of per-device WatchdogMessage entries under the key message. A null status or URL
 * is dropped from the JSON, and the list starts empty.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Response Object of Message API for model Watchdog
 **/
@ApiModel(description = "Response Object of Message API for model Watchdog")
public class WatchdogMessageResponse extends CSRModelMessage {

  /**
   * Jackson matches the JSON "status" text to these constant names exactly.
   */
  public static enum StatusEnum{
    Pending,
    Completed,
    TimeOut,

  };
  /**
   * Null until set; a switch on getStatus() throws NullPointerException when it is null, so check
   * it first.
   */
  private StatusEnum status = null;
  private String statusUrl = null;
  /**
   * Non-null by default, so getMessage() can be looped over without a check, unless
   * setMessage(null) was called or the JSON held message: null.
   */
  private List<WatchdogMessage> message = new ArrayList<>();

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
   * Array of the actual Watchdog Message response object
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("message")
  @ApiModelProperty(required = false, value = "Array of the actual Watchdog Message response object")
  public List<WatchdogMessage> getMessage() {
    return message;
  }

  public void setMessage(List<WatchdogMessage> message) {
    this.message = message;
  }


  /**
   * Shows status by constant name, for example status: TimeOut, and the list through each
   * WatchdogMessage's toString.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WatchdogMessageResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
