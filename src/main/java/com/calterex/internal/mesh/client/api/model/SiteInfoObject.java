/*
 * Describes one mesh within a site as a Jackson-mapped bean. It holds the mesh id and the UUID
 * strings of the gateways serving it, under the JSON keys "mesh_id" and "gateways_uuid". Instances
 * appear as the elements of SiteInfoResponse's meshes list.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A mesh of a site and the gateways that serve it
 **/
@ApiModel(description = "A mesh of a site and the gateways that serve it")
public class SiteInfoObject extends CSRModelMessage {

  private String meshId = null;
  /**
   * Starts empty instead of null, so a new object still serializes "gateways_uuid": []. The getter
   * hands out this same list, and setGatewaysUuid replaces it by reference.
   */
  private List<String> gatewaysUuid = new ArrayList<>();

  /**
   * Id of the mesh
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("mesh_id")
  @ApiModelProperty(required = false, value = "Id of the mesh")
  public String getMeshId() {
    return meshId;
  }

  public void setMeshId(String meshId) {
    this.meshId = meshId;
  }

  /**
   * UUIDs of the gateways that serve the mesh
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("gateways_uuid")
  @ApiModelProperty(required = false, value = "UUIDs of the gateways that serve the mesh")
  public List<String> getGatewaysUuid() {
    return gatewaysUuid;
  }

  public void setGatewaysUuid(List<String> gatewaysUuid) {
    this.gatewaysUuid = gatewaysUuid;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class SiteInfoObject {\n");

    sb.append("  mesh_id: ").append(meshId).append("\n");
    sb.append("  gateways_uuid: ").append(gatewaysUuid).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
