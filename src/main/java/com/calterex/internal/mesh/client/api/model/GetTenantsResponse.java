/*
 * Holds one page of a tenant listing with its page number, page size, total number of results and
 * the TenantInfoResponse entries on that page.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of tenants
 **/
@ApiModel(description = "A page of tenants")
public class GetTenantsResponse extends CSRModelMessage {

  /**
   * Integer rather than int, so a value missing from the response stays null and is not written
   * back; calling intValue on it then throws NullPointerException.
   */
  private Integer page = null;
  private Integer pageSize = null;
  private Integer maximumResults = null;
  /**
   * Begins as an empty list, and only setTenants can make it null.
   */
  private List<TenantInfoResponse> tenants = new ArrayList<>();

  /**
   * Number of this page, from 1
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("page")
  @ApiModelProperty(required = false, value = "Number of this page, from 1")
  public Integer getPage() {
    return page;
  }

  public void setPage(Integer page) {
    this.page = page;
  }

  /**
   * Number of results on a page
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("page_size")
  @ApiModelProperty(required = false, value = "Number of results on a page")
  public Integer getPageSize() {
    return pageSize;
  }

  public void setPageSize(Integer pageSize) {
    this.pageSize = pageSize;
  }

  /**
   * Number of results found
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("maximum_results")
  @ApiModelProperty(required = false, value = "Number of results found")
  public Integer getMaximumResults() {
    return maximumResults;
  }

  public void setMaximumResults(Integer maximumResults) {
    this.maximumResults = maximumResults;
  }

  /**
   * Tenants of this page
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("tenants")
  @ApiModelProperty(required = false, value = "Tenants of this page")
  public List<TenantInfoResponse> getTenants() {
    // The caller gets this object's own list, so edits through it change the response.
    return tenants;
  }

  public void setTenants(List<TenantInfoResponse> tenants) {
    // Keeps the passed list by reference, so later edits to it show up here.
    this.tenants = tenants;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetTenantsResponse {\n");

    // Unset counters print as null.
    sb.append("  page: ").append(page).append("\n");
    sb.append("  page_size: ").append(pageSize).append("\n");
    sb.append("  maximum_results: ").append(maximumResults).append("\n");
    // Prints the tenants through the list's toString, which calls each entry's toString in turn.
    sb.append("  tenants: ").append(tenants).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
