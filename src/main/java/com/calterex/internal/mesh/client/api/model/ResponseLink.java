/*
 * Carries the short reply to a request that was accepted but not yet answered: a status text and
 * the URL to poll for the result. Unlike the response classes with a StatusEnum, status here is a
 * plain String, so any text the server sends is kept without failing deserialization.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Link to the pending response of an accepted request
 **/
@ApiModel(description = "Link to the pending response of an accepted request")
public class ResponseLink extends CSRModelMessage {

  private String status = null;
  /**
   * Null until set, and then omitted from the JSON by NON_NULL.
   */
  private String statusUrl = null;

  /**
   * Status
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("status")
  @ApiModelProperty(required = false, value = "Status")
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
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


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ResponseLink {\n");

    // Prints each field on its own line, with a null field shown as the text null.
    sb.append("  status: ").append(status).append("\n");
    sb.append("  status_url: ").append(statusUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
