package com.calterex.internal.mesh.client.api.model;

import com.calterex.internal.mesh.client.impl.ModelMetaInfo;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Base of every model message. A request that is sent as the action of a scheduled action carries
 * its model and message names, which ApiInvoker reads back ("modelname", "messagename") to find
 * the class of a stored action. The plain request serializer leaves both names out.
 **/
@ApiModel(description = "Base of every model message")
public class CSRModelMessage {

  /**
   * Model of this message, from ModelMetaInfo; null for a class that ModelMetaInfo does not list.
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("modelname")
  @ApiModelProperty(required = false, value = "Model of this message")
  public String getModelName() {
    return ModelMetaInfo.getModelName(getClass().getSimpleName());
  }

  /**
   * Message name of this message, from ModelMetaInfo.
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("messagename")
  @ApiModelProperty(required = false, value = "Message name of this message")
  public String getMessageName() {
    return ModelMetaInfo.getMessageName(getClass().getSimpleName());
  }
}
