/*
 * Models the server's error response: the HTTP status under status_code and a list of ErrorInfo
 * entries under errors.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Error response of the server
 **/
@ApiModel(description = "Error response of the server")
public class ErrorResponse extends CSRModelMessage {

  /**
   * Boxed so that a missing status stays null and is omitted from the JSON; unboxing it to int
   * while it is null throws NullPointerException.
   */
  private Integer statusCode = null;
  /**
   * Starts empty, not null, so an error response without entries still writes "errors": [].
   */
  private List<ErrorInfo> errors = new ArrayList<>();

  /**
   * HTTP status of the failed request
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("status_code")
  @ApiModelProperty(required = false, value = "HTTP status of the failed request")
  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * The errors
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("errors")
  @ApiModelProperty(required = false, value = "The errors")
  public List<ErrorInfo> getErrors() {
    return errors;
  }

  public void setErrors(List<ErrorInfo> errors) {
    // Keeps the given list itself, and passing null removes the errors key from the JSON.
    this.errors = errors;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorResponse {\n");

    sb.append("  status_code: ").append(statusCode).append("\n");
    sb.append("  errors: ").append(errors).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
