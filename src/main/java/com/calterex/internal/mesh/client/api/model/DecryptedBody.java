/*
 * Holds the plain status and body that a secure message carries back, both as strings mapped to
 * JSON keys of the same names.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Plain response carried inside a secure message
 **/
@ApiModel(description = "Plain response carried inside a secure message")
public class DecryptedBody extends CSRModelMessage {

  /**
   * Kept as a string rather than a number, so no parsing happens here and it is written exactly as
   * it was set.
   */
  private String status = null;
  /**
   * Stored as one string; this class does not parse it further.
   */
  private String body = null;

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
   * Body
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("body")
  @ApiModelProperty(required = false, value = "Body")
  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class DecryptedBody {\n");

    sb.append("  status: ").append(status).append("\n");
    // Prints the whole body, however long.
    sb.append("  body: ").append(body).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
