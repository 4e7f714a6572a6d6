/*
 * Describes one error inside an error response: a code string under error_code and a message under
 * message.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * One error of an error response
 **/
@ApiModel(description = "One error of an error response")
public class ErrorInfo extends CSRModelMessage {

  /**
   * Held as a string, so a code is written and read as text, not as a number.
   */
  private String errorCode = null;
  /**
   * Null until it is set, and left out of the JSON while null.
   */
  private String message = null;

  /**
   * Error code
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("error_code")
  @ApiModelProperty(required = false, value = "Error code")
  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Error message
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("message")
  @ApiModelProperty(required = false, value = "Error message")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  /**
   * Prints both fields on separate lines, and ErrorResponse.toString nests this multi-line form
   * for each element of its list.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ErrorInfo {\n");

    // Unset fields print as "null".
    sb.append("  error_code: ").append(errorCode).append("\n");
    sb.append("  message: ").append(message).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
