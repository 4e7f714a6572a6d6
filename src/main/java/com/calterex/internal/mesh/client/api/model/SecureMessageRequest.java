/*
 * Wraps an encrypted payload for sending: the body as a String and the sequence number it was
 * encrypted with, written under the keys sequence_number and body.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Message encrypted for the gateway session
 **/
@ApiModel(description = "Message encrypted for the gateway session")
public class SecureMessageRequest extends CSRModelMessage {

  /**
   * Both fields start null and are dropped from the JSON until set, so a request built without
   * setSequenceNumber goes out with only body.
   */
  private Integer sequenceNumber = null;
  private String body = null;

  /**
   * Sequence number that the body is encrypted with
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("sequence_number")
  @ApiModelProperty(required = false, value = "Sequence number that the body is encrypted with")
  public Integer getSequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Takes a boxed Integer, so passing null clears the number and removes it from the JSON.
   */
  public void setSequenceNumber(Integer sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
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
    sb.append("class SecureMessageRequest {\n");

    sb.append("  sequence_number: ").append(sequenceNumber).append("\n");
    sb.append("  body: ").append(body).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
