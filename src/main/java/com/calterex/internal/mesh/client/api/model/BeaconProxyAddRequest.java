/*
 * Names an empty Add request for the BeaconProxy model; with no fields of its own, its JSON
 * carries only the inherited CSRModelMessage name properties when they are non-null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.wordnik.swagger.annotations.ApiModel;

/**
 * Request Object of Add API for model BeaconProxy
 **/
@ApiModel(description = "Request Object of Add API for model BeaconProxy")
public class BeaconProxyAddRequest extends CSRModelMessage {



  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconProxyAddRequest {\n");

    sb.append("}\n");
    return sb.toString();
  }
}
