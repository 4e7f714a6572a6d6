/*
 * Forms the body of a last sequence number request and declares no properties of its own. Its
 * toString prints only the class header and the closing brace.
 */
package com.calterex.internal.mesh.client.api.model;

import com.wordnik.swagger.annotations.ApiModel;

/**
 * Request Object of LastSequenceNumber API for model Config
 **/
@ApiModel(description = "Request Object of LastSequenceNumber API for model Config")
public class ConfigLastSequenceNumberRequest extends CSRModelMessage {



  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class ConfigLastSequenceNumberRequest {\n");

    sb.append("}\n");
    return sb.toString();
  }
}
