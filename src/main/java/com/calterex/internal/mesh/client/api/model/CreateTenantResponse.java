/*
 * Carries the id of a newly created tenant, mapped to the JSON key tenant_id.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Id of the created tenant
 **/
@ApiModel(description = "Id of the created tenant")
public class CreateTenantResponse extends CSRModelMessage {

  /**
   * Null until it is set or deserialized; while null, tenant_id is omitted from the JSON written
   * for this object.
   */
  private String tenantId = null;

  /**
   * Id of the tenant
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("tenant_id")
  @ApiModelProperty(required = false, value = "Id of the tenant")
  public String getTenantId() {
    return tenantId;
  }

  public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateTenantResponse {\n");

    // Labels the value with its JSON key so the printed form matches the wire name.
    sb.append("  tenant_id: ").append(tenantId).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
