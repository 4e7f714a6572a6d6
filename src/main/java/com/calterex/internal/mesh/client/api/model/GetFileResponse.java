/*
 * Wraps the content stream of a downloaded file, which is kept out of JSON mapping.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.wordnik.swagger.annotations.ApiModel;

import java.io.InputStream;

/**
 * Response Object of a file download: the file's content
 **/
@ApiModel(description = "Response Object of a file download")
public class GetFileResponse extends CSRModelMessage {

  private InputStream content = null;

  /**
   * Jackson skips this property, so the stream is never written to or read from JSON.
   */
  @JsonIgnore
  public InputStream getContent() {
    return content;
  }

  public void setContent(InputStream content) {
    this.content = content;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetFileResponse {\n");

    // Appends the stream object's toString, not its bytes.
    sb.append("  content: ").append(content).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
