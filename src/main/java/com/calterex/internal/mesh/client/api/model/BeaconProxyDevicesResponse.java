/*
 * Holds the answer to the BeaconProxy Devices call in the same status-and-poll-URL shape as the
 * other BeaconProxy responses, and serializes through Jackson with null fields left out.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Response Object of Devices API for model BeaconProxy
 **/
@ApiModel(description = "Response Object of Devices API for model BeaconProxy")
public class BeaconProxyDevicesResponse extends CSRModelMessage {

  /**
   * Jackson matches the JSON "status" text to these constant names exactly.
   */
  public static enum StatusEnum{
    /**
     * Constants are matched by name, so their order does not matter to the JSON, but renaming one
     * stops that text from being read.
     */
    Pending,
    Completed,
    TimeOut,

  };
  private StatusEnum status = null;
  /**
   * Null by default; when null, NON_NULL omits "status_url" from the JSON and toString prints
   * null.
   */
  private String statusUrl = null;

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
   * Leaves out the inherited model and message names; only status and status_url appear.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconProxyDevicesResponse {\n");

    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
