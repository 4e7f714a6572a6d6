/*
 * Names an empty Remove request for the BeaconProxy model; with no fields of its own, toString
 * always yields the two lines "class BeaconProxyRemoveRequest {" and "}".
 */
package com.calterex.internal.mesh.client.api.model;

import com.wordnik.swagger.annotations.ApiModel;

/**
 * Request Object of Remove API for model BeaconProxy
 **/
@ApiModel(description = "Request Object of Remove API for model BeaconProxy")
public class BeaconProxyRemoveRequest extends CSRModelMessage {



  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class BeaconProxyRemoveRequest {\n");

    sb.append("}\n");
    return sb.toString();
  }
}
