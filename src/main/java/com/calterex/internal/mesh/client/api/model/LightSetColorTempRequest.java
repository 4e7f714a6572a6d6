/*
 * Carries the arguments of a light's colour-temperature command, a temperature and a duration,
 * under the capitalised keys ColorTemperature and TempDuration.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Request Object of SetColorTemp API for model Light
 **/
@ApiModel(description = "Request Object of SetColorTemp API for model Light")
public class LightSetColorTempRequest extends CSRModelMessage {

  /**
   * No range check is made here: whatever Integer is set is sent as given, and null leaves the key
   * out.
   */
  private Integer colorTemperature = null;
  /**
   * Sent under TempDuration; null omits it, so the JSON may hold the temperature alone.
   */
  private Integer tempDuration = null;

  /**
   * Colour temperature in Kelvin
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("ColorTemperature")
  @ApiModelProperty(required = false, value = "Colour temperature in Kelvin")
  public Integer getColorTemperature() {
    return colorTemperature;
  }

  /**
   * Accepts any Integer, including negative values; none are rejected here.
   */
  public void setColorTemperature(Integer colorTemperature) {
    this.colorTemperature = colorTemperature;
  }

  /**
   * Temp Duration
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("TempDuration")
  @ApiModelProperty(required = false, value = "Temp Duration")
  public Integer getTempDuration() {
    return tempDuration;
  }

  public void setTempDuration(Integer tempDuration) {
    this.tempDuration = tempDuration;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class LightSetColorTempRequest {\n");

    // Labels use the JSON keys, which are capitalised unlike the field names.
    sb.append("  ColorTemperature: ").append(colorTemperature).append("\n");
    sb.append("  TempDuration: ").append(tempDuration).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
