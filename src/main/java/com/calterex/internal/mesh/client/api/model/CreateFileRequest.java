package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.wordnik.swagger.annotations.ApiModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Request Object to store a file: its content, sent as application/octet-stream
 **/
@ApiModel(description = "Request Object to store a file")
public class CreateFileRequest extends CSRModelMessage {

  private byte[] content = new byte[0];

  /**
   * A fresh stream over the content, so that every read starts at the first byte.
   */
  @JsonIgnore
  public ByteArrayInputStream getContent() {
    return new ByteArrayInputStream(content);
  }

  /**
   * Reads the stream to its end; a null stream or a read failure leaves the content empty.
   */
  public void setContent(InputStream content) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    if (content != null) {
      try {
        byte[] buf = new byte[4096];
        for (int n; (n = content.read(buf)) > 0; ) {
          out.write(buf, 0, n);
        }
      } catch (IOException e) {
        out.reset();
      }
    }
    this.content = out.toByteArray();
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateFileRequest {\n");

    sb.append("  content: ").append(content.length).append(" bytes\n");
    sb.append("}\n");
    return sb.toString();
  }
}
