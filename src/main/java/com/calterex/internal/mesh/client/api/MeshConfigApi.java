/*
 * Wraps the mesh configuration server's REST endpoints for tenants, sites, tenant files and device
 * blacklisting, one public method per HTTP call. Each method fills a path template with escaped
 * identifiers, adds the optional query parameters that are not null, and sets the application-code
 * and Accept headers. It then hands everything to the shared ApiInvoker instance, using the server
 * URL taken from Config at call time. A per-call anonymous ApiResponseCallback turns the raw
 * ApiResponse into a result code (0 for HTTP 200, 201, 202 or 204, otherwise the HTTP status) and
 * passes it, with any parsed bodies, to the caller's callback. The class holds no fields, so calls
 * do not share state here and need no set order.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceRequest;
import com.calterex.internal.mesh.client.api.model.CreateFileRequest;
import com.calterex.internal.mesh.client.api.model.CreateFileResponse;
import com.calterex.internal.mesh.client.api.model.CreateFileResponseCallback;
import com.calterex.internal.mesh.client.api.model.CreateSiteRequest;
import com.calterex.internal.mesh.client.api.model.CreateSiteResponse;
import com.calterex.internal.mesh.client.api.model.CreateSiteResponseCallback;
import com.calterex.internal.mesh.client.api.model.CreateTenantRequest;
import com.calterex.internal.mesh.client.api.model.CreateTenantResponse;
import com.calterex.internal.mesh.client.api.model.CreateTenantResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.GetFileResponse;
import com.calterex.internal.mesh.client.api.model.GetFileResponseCallback;
import com.calterex.internal.mesh.client.api.model.GetSitesResponse;
import com.calterex.internal.mesh.client.api.model.GetSitesResponseCallback;
import com.calterex.internal.mesh.client.api.model.GetTenantsResponse;
import com.calterex.internal.mesh.client.api.model.GetTenantsResponseCallback;
import com.calterex.internal.mesh.client.api.model.RequestCompleteCallback;
import com.calterex.internal.mesh.client.api.model.SiteInfoResponse;
import com.calterex.internal.mesh.client.api.model.SiteInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.TenantInfoResponse;
import com.calterex.internal.mesh.client.api.model.TenantInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.UpdateSiteInfoRequest;
import com.calterex.internal.mesh.client.api.model.UpdateTenantInfoRequest;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponse;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides CSR Mesh Control APIs for configuring tenant details
 * 
 */

public class MeshConfigApi {

	/**
	 * Sends a POST that blacklists one device, addressed by tenant, site, mesh and device id, with
	 * action and validity as optional query parameters. The int returned is whatever invokeAPI
	 * returns. The outcome reaches cbResponse through onRequestCompleted, which carries only a
	 * code, the request id and a parsed error body, never a response object.
	 */
	public int blacklistDevice(String csrmeshApplicationCode, String tenantId,
			String siteId, String meshId, String deviceId, String action,
			Integer validity, BlacklistDeviceRequest blacklistDeviceRequest,
			final RequestCompleteCallback cbResponse) throws ApiException {
		// The invoker is fetched through getInstance on every call and not stored. Every method in
		// this class goes through this same entry point.
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		// The base URL is read on each call rather than cached, so this request uses whatever
		// Config returns at this moment.
		String configServerUrl = Config.getCONFIGServerUrl();

		// This template has no {format} token, so the first replaceAll leaves it unchanged. The
		// real work is the four placeholder substitutions that follow.
		String path = "/blacklist/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}"
				.replaceAll("\\{format\\}", "json");
		// Every id must be non-null, because toString() on null throws NullPointerException before
		// any request is made. Each value goes through escapeString before it replaces its
		// placeholder; with tenantId "t1", the path becomes
		// "/blacklist/tenants/t1/sites/{site_id}/...".
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// The substitutions are independent of one another, because each placeholder name appears
		// exactly once in the template, so their order does not change the result.
		path = path.replaceAll("\\{" + "site_id" + "\\}",
				apiInvoker.escapeString(siteId.toString()));

		path = path.replaceAll("\\{" + "mesh_id" + "\\}",
				apiInvoker.escapeString(meshId.toString()));

		path = path.replaceAll("\\{" + "device_id" + "\\}",
				apiInvoker.escapeString(deviceId.toString()));

		// Both maps are new for each call, so parameters never leak from one request into the
		// next. queryParams may stay empty if action and validity are both null.
		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// String.valueOf turns a null argument into the text "null", so a null parameter is left
		// out of the query. A String argument whose value is literally "null" is left out as well.
		// For example, validity 30 is sent as validity=30, while a null validity sends nothing.
		if (!"null".equals(String.valueOf(action)))
			queryParams.put("action", String.valueOf(action));
		if (!"null".equals(String.valueOf(validity)))
			queryParams.put("validity", String.valueOf(validity));

		// Unlike the query parameters, this header is put without a null check, so a null
		// application code goes into the map as a null value.
		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		// Removing "mediaType=" and both braces leaves "application/vnd.csrmesh.config.v1+json" as
		// the Accept value. The same literal and the same stripping recur in most methods below.
		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The content type matches the Accept value because this POST carries
		// blacklistDeviceRequest as its body.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		// -1 is only an initial value. On the normal path it is replaced by the return value of
		// invokeAPI, which must be an Integer or the cast fails.
		Integer result = -1;
		try {
			// The arguments are passed as base URL, path, HTTP method, query map, body object,
			// header map, content type and response handler.
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"POST", queryParams, blacklistDeviceRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// The error body is parsed whenever one is present, whatever the
							// status, so a successful call can still pass a non-null
							// errorResponse. A failure to parse throws ApiException out of
							// onResponse.
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// Only 200, 201, 202 and 204 count as success. For example, 404 goes
							// into this branch and reaches the callback as 404, while 201 skips it
							// and is reported as 0.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								// A null cbResponse is allowed here. The outcome is then simply
								// dropped.
								if (null != cbResponse) {
									cbResponse.onRequestCompleted(
											response.status,
											response.requestID, errorResponse);
								}
								// Returning here makes sure the callback is invoked at most once
								// per response.
								return;
							}
							if (null != cbResponse) {
								// On success the caller sees 0 instead of the actual 2xx code, so
								// 200 and 204 cannot be told apart.
								cbResponse.onRequestCompleted(0,
										response.requestID, errorResponse);
							}
						}
					});
		} catch (ApiException ex) {
			// The ApiException from invokeAPI reaches the caller unchanged, and the assignment to
			// result is skipped.
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for the tenant list, filtered and paged through six optional query parameters.
	 * The parsed GetTenantsResponse is delivered through onAckReceived together with the result
	 * code.
	 */
	public int getTenants(String csrmeshApplicationCode, String queryType,
			String pattern, String state, Integer pageSize, Integer page,
			Integer maximum, final GetTenantsResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		// "/tenants" has no placeholders, so no escaping is needed and tenant ids play no part
		// here.
		String path = "/tenants".replaceAll("\\{format\\}", "json");

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// Each Java argument maps to a snake_case query name. For example, pageSize 20 with page 2
		// sends page_size=20 and page=2, and every argument left null is omitted.
		if (!"null".equals(String.valueOf(queryType)))
			queryParams.put("query_type", String.valueOf(queryType));
		if (!"null".equals(String.valueOf(pattern)))
			queryParams.put("pattern", String.valueOf(pattern));
		if (!"null".equals(String.valueOf(state)))
			queryParams.put("state", String.valueOf(state));
		if (!"null".equals(String.valueOf(pageSize)))
			queryParams.put("page_size", String.valueOf(pageSize));
		if (!"null".equals(String.valueOf(page)))
			queryParams.put("page", String.valueOf(page));
		if (!"null".equals(String.valueOf(maximum)))
			queryParams.put("maximum", String.valueOf(maximum));

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The content type is empty because a GET sends no body; null is passed as the body below.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// responseObject stays null on the failure path, so an error call
							// hands the callback a null response plus the parsed error, if any.
							GetTenantsResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// A success with an empty body, such as a 204, skips
								// deserialization. The callback then gets a null response with
								// code 0.
								if (response.response.length() > 0) {
									// Success bodies are parsed with an empty name argument, while
									// error bodies use "ErrorResponse". In both cases the target
									// class decides the resulting type.
									responseObject = (GetTenantsResponse) ApiInvoker
											.deserialize(response.response, "",
													GetTenantsResponse.class);
								}
								if (null != cbResponse) {
									// The parsed list goes out with code 0. A deserialization
									// ApiException from the line above prevents this call and
									// propagates instead.
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a POST to "/tenants" with the CreateTenantRequest as a JSON body; no tenant id appears
	 * in the path. The overload that also takes tenantId posts to "/tenants/{tenant_id}" instead.
	 */
	public int createTenant(String csrmeshApplicationCode,
			CreateTenantRequest createTenantRequest,
			final CreateTenantResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		// No identifiers are substituted, so this overload cannot fail on a null tenantId the way
		// the path-based methods can.
		String path = "/tenants".replaceAll("\\{format\\}", "json");

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The body is JSON, so the content type uses the same vendor media type as the Accept
		// header.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"POST", queryParams, createTenantRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// The callback type here is CreateTenantResponseCallback, so on
							// success the body is parsed into CreateTenantResponse rather than
							// into a tenant-info model.
							CreateTenantResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// Any success status whose body is non-empty is parsed. An empty
								// 201 or 204 therefore gives the callback a null
								// CreateTenantResponse with code 0.
								if (response.response.length() > 0) {
									responseObject = (CreateTenantResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateTenantResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for a single tenant at "/tenants/{tenant_id}". The body is parsed into
	 * TenantInfoResponse and delivered through onAckReceived.
	 */
	public int getTenantInfo(String csrmeshApplicationCode, String tenantId,
			final TenantInfoResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}".replaceAll("\\{format\\}", "json");
		// tenantId is escaped before substitution; a null tenantId throws NullPointerException
		// here, before any network call.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// No body is sent with this GET, so the content type is left empty.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// The response object starts as null and is set only on a success
							// status with a non-empty body.
							TenantInfoResponse responseObject = null;

							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// The status mapping matches the other methods: the four listed 2xx
							// codes become 0, and any other code is passed through as is.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}
							try {
								// An empty body on success leaves the tenant info null, so callers
								// must check for null even when the code is 0.
								if (response.response.length() > 0) {
									responseObject = (TenantInfoResponse) ApiInvoker
											.deserialize(response.response, "",
													TenantInfoResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a POST with a JSON CreateTenantRequest to "/tenants/{tenant_id}", with the id taken
	 * from the caller. Apart from the path, it builds the request and handles the response exactly
	 * as the overload without a tenant id.
	 */
	public int createTenant(String csrmeshApplicationCode, String tenantId,
			CreateTenantRequest createTenantRequest,
			final CreateTenantResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}".replaceAll("\\{format\\}", "json");
		// Here tenantId is required: a null value throws NullPointerException during substitution.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The body is JSON, so the content type is the same stripped vendor media type as Accept.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"POST", queryParams, createTenantRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// On success the result is parsed into CreateTenantResponse, the same
							// type the other createTenant overload uses.
							CreateTenantResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// The non-empty check runs only after the status filter, so error
								// bodies never reach this deserializer.
								if (response.response.length() > 0) {
									responseObject = (CreateTenantResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateTenantResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a DELETE to "/tenants/{tenant_id}" with no body. The outcome is reported through
	 * onRequestCompleted, without a response object.
	 */
	public int deleteTenant(String csrmeshApplicationCode, String tenantId,
			final RequestCompleteCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}".replaceAll("\\{format\\}", "json");
		// tenantId must be non-null so that the path can be built.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// An empty content type marks that no body is sent, matching the null body argument below.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"DELETE", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							// Only the error body is ever parsed here. Any success body is
							// ignored, since RequestCompleteCallback has no slot for it.
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// A failing status, for example 409, reaches the callback unchanged,
							// followed by an immediate return.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onRequestCompleted(
											response.status,
											response.requestID, errorResponse);
								}
								return;
							}
							// On success the callback gets 0, the request id and whatever error
							// body was parsed earlier.
							if (null != cbResponse) {
								cbResponse.onRequestCompleted(0,
										response.requestID, errorResponse);
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a PATCH to "/tenants/{tenant_id}" with UpdateTenantInfoRequest as a JSON body. The
	 * updated tenant, parsed as TenantInfoResponse, goes to the same callback type that
	 * getTenantInfo uses.
	 */
	public int updateTenant(String csrmeshApplicationCode, String tenantId,
			UpdateTenantInfoRequest updateTenantInfoRequest,
			final TenantInfoResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}".replaceAll("\\{format\\}", "json");
		// As in the other tenant paths, the escaped tenantId replaces the single placeholder, and
		// null is rejected with NullPointerException.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The PATCH body is JSON, so the content type repeats the vendor media type.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			// The method is "PATCH" while the argument layout stays the same, so the invoker is
			// responsible for sending PATCH.
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"PATCH", queryParams, updateTenantInfoRequest,
					headerParams, contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							TenantInfoResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// An empty success body leaves the updated TenantInfoResponse
								// null, with code 0.
								if (response.response.length() > 0) {
									responseObject = (TenantInfoResponse) ApiInvoker
											.deserialize(response.response, "",
													TenantInfoResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for a file's metadata at "/tenants/{tenant_id}/file_metadata/{file_name}". The
	 * result is parsed into CreateFileResponse and delivered through CreateFileResponseCallback,
	 * the same pairing that createFile uses.
	 */
	public int getFileInfo(String csrmeshApplicationCode, String tenantId,
			String fileName, final CreateFileResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		// The file_metadata segment is what separates this call from getFile, which reads
		// "/files/{file_name}" under the same tenant.
		String path = "/tenants/{tenant_id}/file_metadata/{file_name}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// fileName is escaped like an id, so names that contain reserved URL characters depend on
		// escapeString to stay a single path segment. A null fileName throws NullPointerException.
		path = path.replaceAll("\\{" + "file_name" + "\\}",
				apiInvoker.escapeString(fileName.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// No body is sent with this GET, so the content type is empty.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							CreateFileResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// The metadata is parsed only from a non-empty success body;
								// otherwise the callback receives null with code 0.
								if (response.response.length() > 0) {
									responseObject = (CreateFileResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateFileResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for a file's contents at "/tenants/{tenant_id}/files/{file_name}". It asks for
	 * application/octet-stream and passes the success body through ApiInvoker.deserialize into
	 * GetFileResponse.
	 */
	public int getFile(String csrmeshApplicationCode, String tenantId,
			String fileName, final GetFileResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/files/{file_name}".replaceAll(
				"\\{format\\}", "json");
		// Both the tenant id and the file name must be non-null; each is escaped before it
		// replaces its placeholder.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		path = path.replaceAll("\\{" + "file_name" + "\\}",
				apiInvoker.escapeString(fileName.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		// Stripping the template gives "application/octet-stream" as the Accept value, not the
		// JSON vendor type that the other calls request.
		headerParams
				.put("Accept",
						"{mediaType=application/octet-stream}".replaceAll(
								"mediaType=", "").replaceAll("\\{", "")
								.replaceAll("\\}", ""));

		// Although the response is binary, the request has no body, so the content type stays
		// empty.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							GetFileResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							// Whatever body arrives is handed to ApiInvoker.deserialize with
							// GetFileResponse as the target. An ApiException raised there
							// propagates out of onResponse, and the callback is not invoked.
							try {
								if (response.response.length() > 0) {
									responseObject = (GetFileResponse) ApiInvoker
											.deserialize(response.response, "",
													GetFileResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a PUT that uploads a file to "/tenants/{tenant_id}/files/{file_name}". The body is
	 * CreateFileRequest, sent as octet-stream with the caller's Content-Length. overwrite,
	 * parentRev and deletionPolicy are optional query parameters, and the resulting metadata
	 * arrives as CreateFileResponse.
	 */
	public int createFile(String csrmeshApplicationCode,
			String contentLength, String tenantId, String fileName,
			Boolean overwrite, String parentRev, String deletionPolicy,
			CreateFileRequest createFileRequest,
			final CreateFileResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/files/{file_name}".replaceAll(
				"\\{format\\}", "json");
		// tenantId and fileName are both required, because toString() on null throws before the
		// upload starts.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		path = path.replaceAll("\\{" + "file_name" + "\\}",
				apiInvoker.escapeString(fileName.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// A Boolean overwrite is rendered as "true" or "false", so Boolean.TRUE sends
		// overwrite=true. A null overwrite, parentRev or deletionPolicy is omitted.
		if (!"null".equals(String.valueOf(overwrite)))
			queryParams.put("overwrite", String.valueOf(overwrite));
		if (!"null".equals(String.valueOf(parentRev)))
			queryParams.put("parent_rev", String.valueOf(parentRev));
		if (!"null".equals(String.valueOf(deletionPolicy)))
			queryParams.put("deletion_policy", String.valueOf(deletionPolicy));

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		// The caller provides Content-Length as a string and it is copied into the headers as
		// given, with no check against the size of createFileRequest.
		headerParams.put("Content-Length", contentLength);

		// Accept stays the JSON vendor type, since the server answers the upload with metadata
		// rather than file bytes.
		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The body is declared as "application/octet-stream" after the braces and the "mediaType="
		// prefix are removed.
		String contentType = "{mediaType=application/octet-stream}".replaceAll(
				"mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

		Integer result = -1;
		try {
			// This is the only method in the class that uses "PUT"; the upload target is the same
			// files path that getFile reads and deleteFile removes.
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"PUT", queryParams, createFileRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							CreateFileResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// On success, a non-empty body becomes CreateFileResponse; an
								// empty 201 or 204 gives the callback null with code 0.
								if (response.response.length() > 0) {
									responseObject = (CreateFileResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateFileResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a DELETE for one tenant file at "/tenants/{tenant_id}/files/{file_name}" with no body,
	 * and reports through onRequestCompleted.
	 */
	public int deleteFile(String csrmeshApplicationCode, String tenantId,
			String fileName, final RequestCompleteCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/files/{file_name}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// The file name is escaped and substituted exactly as in getFile and createFile, so all
		// three calls address the same resource.
		path = path.replaceAll("\\{" + "file_name" + "\\}",
				apiInvoker.escapeString(fileName.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The content type is empty because no body accompanies the DELETE.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"DELETE", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// Any status outside the four success codes is passed through to the
							// callback, which is then skipped on return.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onRequestCompleted(
											response.status,
											response.requestID, errorResponse);
								}
								return;
							}
							// Success is reported as 0 with no response object, because
							// RequestCompleteCallback takes none.
							if (null != cbResponse) {
								cbResponse.onRequestCompleted(0,
										response.requestID, errorResponse);
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for the sites of one tenant, using the same six optional filters as getTenants,
	 * and delivers the parsed GetSitesResponse through onAckReceived.
	 */
	public int getSites(String csrmeshApplicationCode, String tenantId,
			String queryType, String pattern, String state, Integer pageSize,
			Integer page, Integer maximum,
			final GetSitesResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites".replaceAll("\\{format\\}",
				"json");
		// Unlike getTenants, this call needs a non-null tenantId to build
		// "/tenants/{tenant_id}/sites".
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// The filter names match those of getTenants. For example, queryType "all" with maximum 50
		// sends query_type=all and maximum=50, and nulls are dropped.
		if (!"null".equals(String.valueOf(queryType)))
			queryParams.put("query_type", String.valueOf(queryType));
		if (!"null".equals(String.valueOf(pattern)))
			queryParams.put("pattern", String.valueOf(pattern));
		if (!"null".equals(String.valueOf(state)))
			queryParams.put("state", String.valueOf(state));
		if (!"null".equals(String.valueOf(pageSize)))
			queryParams.put("page_size", String.valueOf(pageSize));
		if (!"null".equals(String.valueOf(page)))
			queryParams.put("page", String.valueOf(page));
		if (!"null".equals(String.valueOf(maximum)))
			queryParams.put("maximum", String.valueOf(maximum));

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The GET has no body, hence the empty content type.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							GetSitesResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// An empty success body leaves the site list null while the code
								// is still 0.
								if (response.response.length() > 0) {
									responseObject = (GetSitesResponse) ApiInvoker
											.deserialize(response.response, "",
													GetSitesResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a POST of CreateSiteRequest as JSON to "/tenants/{tenant_id}/sites", with no site id
	 * in the path. The overload that takes siteId posts to "/tenants/{tenant_id}/sites/{site_id}"
	 * instead.
	 */
	public int createSite(String csrmeshApplicationCode, String tenantId,
			CreateSiteRequest createSiteRequest,
			final CreateSiteResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites".replaceAll("\\{format\\}",
				"json");
		// tenantId is required; the site id does not appear in this path.
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The JSON body uses the same stripped vendor media type as Accept.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"POST", queryParams, createSiteRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							CreateSiteResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// On success, a non-empty body is parsed into CreateSiteResponse,
								// and the callback gets it with code 0.
								if (response.response.length() > 0) {
									responseObject = (CreateSiteResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateSiteResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a GET for a single site at "/tenants/{tenant_id}/sites/{site_id}". The body is parsed
	 * into SiteInfoResponse and delivered through onAckReceived.
	 */
	public int getSiteInfo(String csrmeshApplicationCode, String tenantId,
			String siteId, final SiteInfoResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites/{site_id}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// siteId is escaped and substituted after tenantId; either one being null throws
		// NullPointerException before the request.
		path = path.replaceAll("\\{" + "site_id" + "\\}",
				apiInvoker.escapeString(siteId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The GET has no body, so the content type is empty.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"GET", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							SiteInfoResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// Statuses outside 200, 201, 202 and 204 reach the callback with a
							// null SiteInfoResponse and the parsed error, if any.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// A 204 or any other empty success body gives a null
								// SiteInfoResponse with code 0.
								if (response.response.length() > 0) {
									responseObject = (SiteInfoResponse) ApiInvoker
											.deserialize(response.response, "",
													SiteInfoResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a POST of CreateSiteRequest as JSON to "/tenants/{tenant_id}/sites/{site_id}", with
	 * the site id taken from the caller. It handles the response exactly as the overload without a
	 * siteId.
	 */
	public int createSite(String csrmeshApplicationCode, String tenantId,
			String siteId, CreateSiteRequest createSiteRequest,
			final CreateSiteResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites/{site_id}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// Both ids are required here, in contrast to the overload that posts to the sites
		// collection.
		path = path.replaceAll("\\{" + "site_id" + "\\}",
				apiInvoker.escapeString(siteId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The JSON body content type repeats the vendor media type.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"POST", queryParams, createSiteRequest, headerParams,
					contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							CreateSiteResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// The success body is parsed into the same CreateSiteResponse type
								// used by the other createSite overload.
								if (response.response.length() > 0) {
									responseObject = (CreateSiteResponse) ApiInvoker
											.deserialize(response.response, "",
													CreateSiteResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a DELETE for one site at "/tenants/{tenant_id}/sites/{site_id}" with no body, and
	 * reports through onRequestCompleted.
	 */
	public int deleteSite(String csrmeshApplicationCode, String tenantId,
			String siteId, final RequestCompleteCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites/{site_id}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// The site id is escaped and substituted just as in getSiteInfo and updateSite, so all
		// three address the same resource.
		path = path.replaceAll("\\{" + "site_id" + "\\}",
				apiInvoker.escapeString(siteId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The DELETE sends no body, so the content type is empty.
		String contentType = "";

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"DELETE", queryParams, null, headerParams, contentType,
					new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// A failing status, such as 404 for an unknown site, is passed through
							// unchanged, and the method returns before the success callback.
							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onRequestCompleted(
											response.status,
											response.requestID, errorResponse);
								}
								return;
							}
							// Success is reported as code 0, with no response object.
							if (null != cbResponse) {
								cbResponse.onRequestCompleted(0,
										response.requestID, errorResponse);
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		return result;

	}

	/**
	 * Sends a PATCH of UpdateSiteInfoRequest as JSON to "/tenants/{tenant_id}/sites/{site_id}".
	 * The updated site, parsed as SiteInfoResponse, goes to the callback type that getSiteInfo
	 * also uses.
	 */
	public int updateSite(String csrmeshApplicationCode, String tenantId,
			String siteId, UpdateSiteInfoRequest updateSiteInfoRequest,
			final SiteInfoResponseCallback cbResponse)
			throws ApiException {
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String configServerUrl = Config.getCONFIGServerUrl();

		String path = "/tenants/{tenant_id}/sites/{site_id}".replaceAll(
				"\\{format\\}", "json");
		path = path.replaceAll("\\{" + "tenant_id" + "\\}",
				apiInvoker.escapeString(tenantId.toString()));

		// Both ids must be non-null; each is escaped before it replaces its placeholder.
		path = path.replaceAll("\\{" + "site_id" + "\\}",
				apiInvoker.escapeString(siteId.toString()));

		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		headerParams.put("CsrmeshApplicationCode",
				csrmeshApplicationCode);

		headerParams.put("Accept",
				"{mediaType=application/vnd.csrmesh.config.v1+json}".replaceAll(
						"mediaType=", "").replaceAll("\\{", "")
						.replaceAll("\\}", ""));

		// The PATCH body is JSON, so the content type is the vendor media type.
		String contentType = "{mediaType=application/vnd.csrmesh.config.v1+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		Integer result = -1;
		try {
			result = (Integer) apiInvoker.invokeAPI(configServerUrl, path,
					"PATCH", queryParams, updateSiteInfoRequest,
					headerParams, contentType, new ApiResponseCallback() {

						@Override
						public void onResponse(ApiResponse response)
								throws ApiException {
							SiteInfoResponse responseObject = null;
							ErrorResponse errorResponse = null;
							if (response.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(response.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							if (response.status != 200
									&& response.status != 201
									&& response.status != 202
									&& response.status != 204) {
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject,
											response.status, response.requestID,
											errorResponse);
								}
								return;
							}

							try {
								// A non-empty success body becomes SiteInfoResponse; an empty one
								// leaves it null with code 0.
								if (response.response.length() > 0) {
									responseObject = (SiteInfoResponse) ApiInvoker
											.deserialize(response.response, "",
													SiteInfoResponse.class);
								}
								if (null != cbResponse) {
									cbResponse.onAckReceived(responseObject, 0,
											response.requestID, errorResponse);
								}
							} catch (ApiException ex) {
								// A deserialization failure is rethrown from onResponse, so the
								// callback is not invoked for that response.
								throw ex;
							}
						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
		// The value from invokeAPI is returned as the method's int result, as in every other
		// method here.
		return result;

	}

}
