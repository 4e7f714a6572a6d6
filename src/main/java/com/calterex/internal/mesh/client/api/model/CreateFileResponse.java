/*
 * Holds the metadata returned after a file is stored: its delete policy, MIME type, revision and
 * size. Jackson reads and writes these under snake_case keys such as delete_policy and mime_type
 * and omits any that are null. toString prints one field per line.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Metadata of a stored file
 **/
@ApiModel(description = "Metadata of a stored file")
public class CreateFileResponse extends CSRModelMessage {

  /**
   * Kept as free text rather than an enum, so any policy string the server sends passes through
   * unvalidated.
   */
  private String deletePolicy = null;
  private String mimeType = null;
  /**
   * A Long allows revisions beyond Integer.MAX_VALUE, and null means the reply carried no
   * revision, not revision 0.
   */
  private Long revision = null;
  /**
   * As a Long, sizes over 2 GiB fit. A null size means the key was absent, and unboxing it to a
   * long throws NullPointerException.
   */
  private Long size = null;

  /**
   * When the server may delete the file
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("delete_policy")
  @ApiModelProperty(required = false, value = "When the server may delete the file")
  public String getDeletePolicy() {
    return deletePolicy;
  }

  public void setDeletePolicy(String deletePolicy) {
    this.deletePolicy = deletePolicy;
  }

  /**
   * MIME type of the file
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("mime_type")
  @ApiModelProperty(required = false, value = "MIME type of the file")
  public String getMimeType() {
    return mimeType;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  /**
   * Revision of the file, counting from 1
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("revision")
  @ApiModelProperty(required = false, value = "Revision of the file, counting from 1")
  public Long getRevision() {
    return revision;
  }

  public void setRevision(Long revision) {
    this.revision = revision;
  }

  /**
   * Size of the file in bytes
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("size")
  @ApiModelProperty(required = false, value = "Size of the file in bytes")
  public Long getSize() {
    return size;
  }

  public void setSize(Long size) {
    this.size = size;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class CreateFileResponse {\n");

    sb.append("  delete_policy: ").append(deletePolicy).append("\n");
    // Prints "null" when the reply carried no MIME type.
    sb.append("  mime_type: ").append(mimeType).append("\n");
    sb.append("  revision: ").append(revision).append("\n");
    sb.append("  size: ").append(size).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
