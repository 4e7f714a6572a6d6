/*
 * Carries the two optional fields of a Watchdog Message request, a response size and a list of
 * integers, each omitted from the JSON while null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Request Object of Message API for model Watchdog
 **/
@ApiModel(description = "Request Object of Message API for model Watchdog")
public class WatchdogMessageRequest extends CSRModelMessage {

  /**
   * Uses the same key, RspSize, as WatchdogMessage, so a value sent here has the same JSON name as
   * the size field of each reply entry.
   */
  private Integer rspSize = null;
  /**
   * Starts null, so a request built without setRandomData sends no RandomData key at all, while an
   * empty list is sent as [].
   */
  private List<Integer> randomData = null;

  /**
   * Rsp Size
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RspSize")
  @ApiModelProperty(required = false, value = "Rsp Size")
  public Integer getRspSize() {
    return rspSize;
  }

  public void setRspSize(Integer rspSize) {
    this.rspSize = rspSize;
  }

  /**
   * Random data bytes
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("RandomData")
  @ApiModelProperty(required = false, value = "Random data bytes")
  public List<Integer> getRandomData() {
    return randomData;
  }

  public void setRandomData(List<Integer> randomData) {
    this.randomData = randomData;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class WatchdogMessageRequest {\n");

    sb.append("  RspSize: ").append(rspSize).append("\n");
    sb.append("  RandomData: ").append(randomData).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
