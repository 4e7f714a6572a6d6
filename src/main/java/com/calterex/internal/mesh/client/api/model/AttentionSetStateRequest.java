/*
 * Holds the two optional values of an Attention SetState request, an on/off choice given as an
 * enum and a duration in seconds, each left out of the written JSON while it is null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetState API for model Attention
 **/
@ApiModel(description = "Request Object of SetState API for model Attention")
public class AttentionSetStateRequest extends CSRModelMessage {

  /**
   * Whether the device attracts attention.
   */
  public static enum AttractAttentionEnum{
    /**
     * Jackson writes these constants by name, so the JSON value is the text False or True rather
     * than a JSON boolean; their ordinals are 0 for False and 1 for True.
     */
    False,
    True,

  };
  private AttractAttentionEnum attractAttention = null;
  /**
   * duration is separate from attractAttention, and nothing here requires one of them to be set
   * when the other is.
   */
  private Integer duration = null;

  /**
   * Attract Attention
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("AttractAttention")
  @ApiModelProperty(required = false, value = "Attract Attention")
  public AttractAttentionEnum getAttractAttention() {
    return attractAttention;
  }

  public void setAttractAttention(AttractAttentionEnum attractAttention) {
    this.attractAttention = attractAttention;
  }

  /**
   * Duration in seconds
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("Duration")
  @ApiModelProperty(required = false, value = "Duration in seconds")
  public Integer getDuration() {
    return duration;
  }

  public void setDuration(Integer duration) {
    this.duration = duration;
  }


  /**
   * Prints AttractAttention and then Duration, each shown as null when unset.
   */
  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class AttentionSetStateRequest {\n");

    sb.append("  AttractAttention: ").append(attractAttention).append("\n");
    sb.append("  Duration: ").append(duration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
