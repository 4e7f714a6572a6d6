/*
 * Carries the id of a newly created site, read from and written to JSON under the key site_id.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Id of the created site
 **/
@ApiModel(description = "Id of the created site")
public class CreateSiteResponse extends CSRModelMessage {

  /**
   * Stays null until it is set or read from JSON, and while null the getter's NON_NULL rule leaves
   * site_id out of the output.
   */
  private String siteId = null;

  /**
   * Id of the site
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("site_id")
  @ApiModelProperty(required = false, value = "Id of the site")
  public String getSiteId() {
    return siteId;
  }

  public void setSiteId(String siteId) {
    this.siteId = siteId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateSiteResponse {\n");

    // The label uses the JSON key, not the field name.
    sb.append("  site_id: ").append(siteId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
