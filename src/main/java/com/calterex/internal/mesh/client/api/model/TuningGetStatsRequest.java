/*
 * Carries the one optional field of a Tuning GetStats request, a list of integers under the JSON
 * key MissingReplyParts, with a toString for logging.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of GetStats API for model Tuning
 **/
@ApiModel(description = "Request Object of GetStats API for model Tuning")
public class TuningGetStatsRequest extends CSRModelMessage {

  /**
   * Null by default, so a request with no list set omits the key entirely; an empty list, unlike
   * null, is still written as [].
   */
  private List<Integer> missingReplyParts = null;

  /**
   * Missing Reply Parts
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("MissingReplyParts")
  @ApiModelProperty(required = false, value = "Missing Reply Parts")
  public List<Integer> getMissingReplyParts() {
    return missingReplyParts;
  }

  public void setMissingReplyParts(List<Integer> missingReplyParts) {
    this.missingReplyParts = missingReplyParts;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class TuningGetStatsRequest {\n");

    sb.append("  MissingReplyParts: ").append(missingReplyParts).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
