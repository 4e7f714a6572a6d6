/*
 * Holds one page of a site listing: the page number, the page size, the total number of results
 * and the SiteInfoResponse entries of this page, mapped to snake_case JSON keys.
 */
package com.calterex.internal.mesh.client.api.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of sites
 **/
@ApiModel(description = "A page of sites")
public class GetSitesResponse extends CSRModelMessage {

  /**
   * Boxed numbers let an absent value stay null and drop out of the JSON; unboxing any of them
   * while null throws NullPointerException.
   */
  private Integer page = null;
  private Integer pageSize = null;
  private Integer maximumResults = null;
  /**
   * Starts empty rather than null, and becomes null only through setSites.
   */
  private List<SiteInfoResponse> sites = new ArrayList<>();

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
   * Sites of this page
   **/
  @JsonInclude(JsonInclude.Include.NON_NULL)
  @JsonProperty("sites")
  @ApiModelProperty(required = false, value = "Sites of this page")
  public List<SiteInfoResponse> getSites() {
    // Returns the live list, so changes made through it alter this response.
    return sites;
  }

  public void setSites(List<SiteInfoResponse> sites) {
    // Stores the given list itself, not a copy.
    this.sites = sites;
  }


  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class GetSitesResponse {\n");

    // Fields print in the same order as their JSON keys, and unset ones show as null.
    sb.append("  page: ").append(page).append("\n");
    sb.append("  page_size: ").append(pageSize).append("\n");
    sb.append("  maximum_results: ").append(maximumResults).append("\n");
    // The list's toString prints each SiteInfoResponse with its own toString.
    sb.append("  sites: ").append(sites).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
