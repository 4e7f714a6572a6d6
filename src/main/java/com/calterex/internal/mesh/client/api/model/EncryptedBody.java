/*
 * Describes one plain request to be carried inside a secure message: its url, HTTP method, header
 * map and body, each under a JSON key of the same name that is omitted while null.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.Map;

/**
 * Plain request carried inside a secure message
 **/
@ApiModel(description = "Plain request carried inside a secure message")
public class EncryptedBody extends CSRModelMessage {

  private String url = null;
  private String method = null;
  /**
   * Unlike the list fields of this package, this map starts as null, so the header key is left out
   * of the JSON until a map is set.
   */
  private Map<String, String> header = null;
  private String body = null;

  /**
   * Path and query of the carried request
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("url")
  @ApiModelProperty(required = false, value = "Path and query of the carried request")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * HTTP method of the carried request
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("method")
  @ApiModelProperty(required = false, value = "HTTP method of the carried request")
  public String getMethod() {
    return method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * Headers of the carried request
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("header")
  @ApiModelProperty(required = false, value = "Headers of the carried request")
  public Map<String, String> getHeader() {
    return header;
  }

  public void setHeader(Map<String, String> header) {
    // Stores the caller's map itself, so entries added to it afterwards appear in this request.
    this.header = header;
  }

  /**
   * Body
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("body")
  @ApiModelProperty(required = false, value = "Body")
  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class EncryptedBody {\n");

    // Each unset field appends "null".
    sb.append("  url: ").append(url).append("\n");
    sb.append("  method: ").append(method).append("\n");
    // Relies on the map's own toString, which lists the entries in the map's iteration order.
    sb.append("  header: ").append(header).append("\n");
    sb.append("  body: ").append(body).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
