package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Blacklist state of a device
 **/
@ApiModel(description = "Blacklist state of a device")
public class BlacklistDeviceStateResponse extends CSRModelMessage {

  /**
   * The order matches the state enum of ConfigCloudApi, whose ordinal selects the constant.
   */
  public static enum StateEnum{
    NotBlacklisted,
    Blacklisted,

  };
  private StateEnum state = null;

  /**
   * Blacklist state of the device
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("state")
  @ApiModelProperty(required = false, value = "Blacklist state of the device")
  public StateEnum getState() {
    return state;
  }

  public void setState(StateEnum state) {
    this.state = state;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BlacklistDeviceStateResponse {\n");

    sb.append("  state: ").append(state).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
