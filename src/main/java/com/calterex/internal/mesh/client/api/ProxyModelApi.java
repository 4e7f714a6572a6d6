/*
 * Builds REST requests for the beacon proxy model of one mesh device, sends them through the
 * shared ApiInvoker and turns the replies into calls on callbacks the caller supplies. Each public
 * method fills a URL template with the tenant, site, mesh and device ids, adds optional query
 * parameters and fixed headers, and returns the request id that invokeAPI gives back. The invoker
 * then calls an anonymous response callback, which deserializes any error body and routes by HTTP
 * status. A 202 reply carries a ResponseLink, which is handed with the same headers to
 * ResponseLinkHandler to fetch the device's answer, while a 200 reply already holds that answer.
 * Request outcomes go to the RequestSentCallback and device answers to the typed response
 * callback, with 0 as the success code in both.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.BeaconProxyAddRequest;
import com.calterex.internal.mesh.client.api.model.BeaconProxyCommandStatusDevicesResponse;
import com.calterex.internal.mesh.client.api.model.BeaconProxyCommandStatusDevicesResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconProxyDevicesResponse;
import com.calterex.internal.mesh.client.api.model.BeaconProxyDevicesResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconProxyProxyStatusResponse;
import com.calterex.internal.mesh.client.api.model.BeaconProxyProxyStatusResponseCallback;
import com.calterex.internal.mesh.client.api.model.BeaconProxyRemoveRequest;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields: every method fetches the ApiInvoker singleton and the server URL again on each
 * call, so no state is kept between requests.
 */
public class ProxyModelApi {

	/**
	 * Sends an add message to the Beacon Proxy model of a device.
	 *
	 * @param tenantId
	 *            Tenant Id passed in the URI. (String)
	 * @param siteId
	 *            Site Id passed in the URI. (String)
	 * @param meshId
	 *            Mesh Id passed in the URI. (String)
	 * @param deviceId
	 *            Device Id passed in the URI. (String)
	 * @param csrmeshApplicationCode
	 *            Header identifying which application is sending the
	 *            request. (String)
	 * @param meshType
	 *            Optional query parameter. (String)
	 * @param multiple
	 *            Optional query parameter; values above 1 make the response
	 *            link handler expect multiple responses. (Integer)
	 * @param repeats
	 *            Optional query parameter. (Integer)
	 * @param beaconProxyAddRequest
	 *            Request body. (BeaconProxyAddRequest)
	 * @param cbRequest
	 *            Callback for request status (RequestSentCallback)
	 * @param cbResponse
	 *            Callback for device response to the request
	 *            (BeaconProxyCommandStatusDevicesResponseCallback)
	 * @return Request ID
	 */
	public int add(final String tenantId, final String siteId,
			final String meshId, final String deviceId,
			final String csrmeshApplicationCode, final String meshType,
			final Integer multiple, final Integer repeats,
			BeaconProxyAddRequest beaconProxyAddRequest, final RequestSentCallback cbRequest,
			final BeaconProxyCommandStatusDevicesResponseCallback cbResponse)
			throws ApiException {

		// The invoker escapes path segments, sends the request and deserializes bodies; the
		// singleton is fetched again below when the response link is followed.
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		// Read on every call and reused for the link follow-up. The path below gets each escaped
		// id in its {name} slot, so tenant "t1", site "s1", mesh "m1" and device "d1" give
		// /tenants/t1/sites/s1/meshes/m1/devices/d1/models/beacon_proxy/messages/add, and a null
		// id throws at its toString() call before anything is sent.
		String cncServerURL = Config.getCNCServerUrl();

		// create path and map variables
		String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/add"
				.replaceAll("\\{format\\}", "json")
				.replaceAll("\\{" + "tenant_id" + "\\}",
						apiInvoker.escapeString(tenantId.toString()))
				.replaceAll("\\{" + "site_id" + "\\}",
						apiInvoker.escapeString(siteId.toString()))
				.replaceAll("\\{" + "mesh_id" + "\\}",
						apiInvoker.escapeString(meshId.toString()))
				.replaceAll("\\{" + "device_id" + "\\}",
						apiInvoker.escapeString(deviceId.toString()));

		// query params
		Map<String, String> queryParams = new HashMap<String, String>();
		// The response callback captures this same map, so these headers are also sent on the
		// follow-up request made through a response link.
		Map<String, String> headerParams = new HashMap<String, String>();

		// A parameter is added only when String.valueOf does not give "null", so a null meshType
		// is left out, and so is a meshType that is itself the text "null".
		if (!"null".equals(String.valueOf(meshType))) {
			queryParams.put("mesh_type", meshType.toString());
		}
		// Only null is skipped here, so multiple=0 or multiple=1 is still sent as a query value
		// even though isMultiple stays false for both.
		if (!"null".equals(String.valueOf(multiple))) {
			queryParams.put("multiple", multiple.toString());
		}
		// repeats is forwarded as given when non-null; this method puts no bound on its value.
		if (!"null".equals(String.valueOf(repeats))) {
			queryParams.put("repeats", repeats.toString());
		}
		// Put as given, so a null application code goes into the map as a null value.
		headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
		// Removing "mediaType=" and both braces leaves the header value
		// application/vnd.csrmesh.vd08r09+json.
		headerParams
				.put("Accept",
						"{mediaType=application/vnd.csrmesh.vd08r09+json}"
								.replaceAll("mediaType=", "")
								.replaceAll("\\{", "").replaceAll("\\}", ""));
		// The same stripped media type, passed to the invoker as the expected response content
		// type; the link follow-up below builds the identical string inline.
		String responseContentType = "{mediaType=application/vnd.csrmesh.vd08r09+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		// Both ack flags read only an "ack" entry in queryParams: ackRequested holds when that
		// entry equals "true", and ackPresent holds when it exists with any value.
		final boolean ackRequested = (queryParams.get("ack") != null && queryParams
				.get("ack").equals("true")) ? true : false;
		// When ackPresent is true and ackRequested is false, the response callback reports the
		// request as sent and reads no device answer.
		final boolean ackPresent = (queryParams.get("ack") != null) ? true
				: false;
		// Only a multiple above 1 makes the link handler expect several answers; null, 0 and 1
		// give false, and multiple=3 gives true.
		final Boolean isMultiple = multiple != null && multiple > 1 ? true
				: false;
		// An ApiException thrown while building or sending the request reaches the caller
		// unchanged; statuses in the reply are reported through the callbacks instead.
		try {
			// The int from invokeAPI is this method's result, and the callbacks get
			// apiResponse.requestID, which lets a caller match each callback call to this request.
			return apiInvoker
					.invokeAPI(
							cncServerURL,
							path,
							"POST",
							queryParams,
							beaconProxyAddRequest,
							headerParams,
							responseContentType,
							new ApiInvoker.ApiResponseCallback() {

								// Routing depends on the reply status and on the ack and
								// isMultiple values captured when the request was built.
								@Override
								public void onResponse(
										ApiInvoker.ApiResponse apiResponse)
										throws ApiException {
									// Deserialized once and passed to whichever callback fires,
									// including the inner one used for the response link, so an
									// answer fetched later still carries the error body of the
									// first reply.
									ErrorResponse errorResponse;

									// With no error body the callbacks get null as their error
									// argument.
									if (apiResponse.errResponse != null) {
										errorResponse = (ErrorResponse) ApiInvoker
												.deserialize(
														apiResponse.errResponse,
														"ErrorResponse",
														ErrorResponse.class);
									} else {
										errorResponse = null;
									}

									// Only 200 and 202 count as accepted; any other status, such
									// as 404, goes to the last branch and reaches only cbRequest,
									// with the status as its code.
									if (apiResponse.status == HttpURLConnection.HTTP_OK
											|| apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {

										// An ack entry whose value is not "true" ends handling
										// here: the request is reported sent with code 0, neither
										// the body nor a response link is read, and cbResponse is
										// not called.
										if (ackPresent && !ackRequested) {
											// ack parameter given but not
											// requested
											if (cbRequest != null) {
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}
										}

										else if (apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {
											// accepted: the response is
											// fetched through the returned link
											if (cbRequest != null) {
												// In this branch cbRequest runs before
												// responseWithApiClient is called, so it comes
												// before any cbResponse call made through the link.
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}

											try {
												// A 202 body is read as a ResponseLink. If it does
												// not deserialize, ApiException leaves onResponse
												// even though cbRequest has already reported code 0.
												final ResponseLink responseLink = (ResponseLink) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																ResponseLink.class);
												// The handler gets the invoker, the same server URL
												// and headers, the stripped media type, isMultiple,
												// the link and the first request id, and reports
												// follow-up replies to the inner callback.
												ResponseLinkHandler
														.getInstance()
														.responseWithApiClient(
																ApiInvoker
																		.getInstance(),
																cncServerURL,
																"{mediaType=application/vnd.csrmesh.vd08r09+json}"
																		.replaceAll(
																				"mediaType=",
																				"")
																		.replaceAll(
																				"\\{",
																				"")
																		.replaceAll(
																				"\\}",
																				""),
																headerParams,
																isMultiple,
																responseLink,
																apiResponse.requestID,
																new ApiInvoker.ApiResponseCallback() {

																	@Override
																	public void onResponse(
																			ApiInvoker.ApiResponse apiResponseInner)
																			throws ApiException {

																		// A 200 follow-up holds the device answer. Any other
																		// status is passed to cbResponse as its code, with a
																		// null response.
																		if (apiResponseInner.status == HttpURLConnection.HTTP_OK) {
																			try {
																				// Decoded to the same type as on the direct 200 path
																				// below, so cbResponse gets the same kind of answer
																				// whichever route delivers it.
																				BeaconProxyCommandStatusDevicesResponse response = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker
																						.deserialize(
																								apiResponseInner.response,
																								"",
																								BeaconProxyCommandStatusDevicesResponse.class);
																				// Code 0 means success. requestID is taken from the
																				// follow-up reply, not from the first one.
																				if (cbResponse != null) {
																					cbResponse
																							.onAckReceived(
																									response,
																									0,
																									apiResponseInner.requestID,
																									errorResponse);
																				}
																			} catch (ApiException e) {
																				// A decode failure leaves this inner callback
																				// without a cbResponse call for that reply.
																				throw e;
																			}
																		} else {
																			// The follow-up status, such as 500, becomes the
																			// error code, while errorResponse is still the one
																			// decoded from the first reply.
																			if (cbResponse != null) {
																				cbResponse
																						.onAckReceived(
																								null,
																								apiResponseInner.status,
																								apiResponseInner.requestID,
																								errorResponse);
																			}
																		}

																	}

																});

											} catch (ApiException e) {
												throw e;
											}

										} else if (apiResponse.status == HttpURLConnection.HTTP_OK) {
											// Ack response has been returned
											try {
												// A 200 first reply already holds the device answer,
												// so it goes straight to cbResponse; on this path
												// cbRequest is not called at all.
												BeaconProxyCommandStatusDevicesResponse respObject = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																BeaconProxyCommandStatusDevicesResponse.class);
												// With a null cbResponse the decoded answer is
												// dropped, and nothing else is told of it.
												if (cbResponse != null) {
													cbResponse.onAckReceived(
															respObject,
															0,
															apiResponse.requestID,
															errorResponse);
												}
											} catch (ApiException e) {
												throw e;
											}
										}
									} else {
										// Error statuses from the first reply reach only
										// cbRequest; cbResponse is never called for this request.
										if (cbRequest != null) {
											cbRequest.onRequestSent(
													apiResponse.status,
													apiResponse.requestID,
													errorResponse);
										}
									}

								}
							});
		} catch (ApiException ex) {
			throw ex;
		}
	}

	/**
	 * Requests the list of devices from the Beacon Proxy model of a device.
	 *
	 * @param tenantId
	 *            Tenant Id passed in the URI. (String)
	 * @param siteId
	 *            Site Id passed in the URI. (String)
	 * @param meshId
	 *            Mesh Id passed in the URI. (String)
	 * @param deviceId
	 *            Device Id passed in the URI. (String)
	 * @param csrmeshApplicationCode
	 *            Header identifying which application is sending the
	 *            request. (String)
	 * @param meshType
	 *            Optional query parameter. (String)
	 * @param multiple
	 *            Optional query parameter; values above 1 make the response
	 *            link handler expect multiple responses. (Integer)
	 * @param repeats
	 *            Optional query parameter. (Integer)
	 * @param cbRequest
	 *            Callback for request status (RequestSentCallback)
	 * @param cbResponse
	 *            Callback for device response to the request
	 *            (BeaconProxyDevicesResponseCallback)
	 * @return Request ID
	 */
	public int getDevices(final String tenantId, final String siteId,
			final String meshId, final String deviceId,
			final String csrmeshApplicationCode, final String meshType,
			final Integer multiple, final Integer repeats,
			final RequestSentCallback cbRequest,
			final BeaconProxyDevicesResponseCallback cbResponse)
			throws ApiException {

		// Same flow as add, but sent as GET to the get_devices path with no body; the status
		// routing matches add case by case.
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		// Every id's toString() is called while the path is built, so a null id throws before any
		// request is sent.
		String cncServerURL = Config.getCNCServerUrl();

		// create path and map variables
		String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/get_devices"
				.replaceAll("\\{format\\}", "json")
				.replaceAll("\\{" + "tenant_id" + "\\}",
						apiInvoker.escapeString(tenantId.toString()))
				.replaceAll("\\{" + "site_id" + "\\}",
						apiInvoker.escapeString(siteId.toString()))
				.replaceAll("\\{" + "mesh_id" + "\\}",
						apiInvoker.escapeString(meshId.toString()))
				.replaceAll("\\{" + "device_id" + "\\}",
						apiInvoker.escapeString(deviceId.toString()));

		// query params
		Map<String, String> queryParams = new HashMap<String, String>();
		// Captured by the response callback and reused for the link follow-up, so both requests
		// carry the application code and Accept headers.
		Map<String, String> headerParams = new HashMap<String, String>();

		// A null meshType, or the text "null", is left out of the query; the same rule applies to
		// multiple and repeats.
		if (!"null".equals(String.valueOf(meshType))) {
			queryParams.put("mesh_type", meshType.toString());
		}
		if (!"null".equals(String.valueOf(multiple))) {
			queryParams.put("multiple", multiple.toString());
		}
		if (!"null".equals(String.valueOf(repeats))) {
			queryParams.put("repeats", repeats.toString());
		}
		headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
		// The Accept value becomes application/vnd.csrmesh.vd08r09+json once the template's marker
		// and braces are removed.
		headerParams
				.put("Accept",
						"{mediaType=application/vnd.csrmesh.vd08r09+json}"
								.replaceAll("mediaType=", "")
								.replaceAll("\\{", "").replaceAll("\\}", ""));

		// Both ack flags depend only on an "ack" entry in queryParams and are fixed before the
		// request is sent.
		final boolean ackRequested = (queryParams.get("ack") != null && queryParams
				.get("ack").equals("true")) ? true : false;
		final boolean ackPresent = (queryParams.get("ack") != null) ? true
				: false;
		// multiple=2 or more makes the link handler expect several device answers; null or smaller
		// values do not.
		final Boolean isMultiple = multiple != null && multiple > 1 ? true
				: false;
		try {
			// A GET has no body, so null goes in as the body and "" as the response content type,
			// where add and remove pass the stripped media type.
			return apiInvoker
					.invokeAPI(
							cncServerURL,
							path,
							"GET",
							queryParams,
							null,
							headerParams,
							"",
							new ApiInvoker.ApiResponseCallback() {

								@Override
								public void onResponse(
										ApiInvoker.ApiResponse apiResponse)
										throws ApiException {
									ErrorResponse errorResponse;

									if (apiResponse.errResponse != null) {
										errorResponse = (ErrorResponse) ApiInvoker
												.deserialize(
														apiResponse.errResponse,
														"ErrorResponse",
														ErrorResponse.class);
									} else {
										errorResponse = null;
									}

									// Statuses other than 200 and 202 skip to the final branch and
									// reach only cbRequest.
									if (apiResponse.status == HttpURLConnection.HTTP_OK
											|| apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {

										// An ack entry that is not "true" makes this branch report
										// success and stop, without decoding the body.
										if (ackPresent && !ackRequested) {
											// ack parameter given but not
											// requested
											if (cbRequest != null) {
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}
										}

										else if (apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {
											// accepted: the response is
											// fetched through the returned link
											if (cbRequest != null) {
												// cbRequest gets code 0 here before the response
												// link is followed.
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}

											try {
												// The 202 body must decode as a ResponseLink, or
												// ApiException leaves onResponse after cbRequest has
												// already fired.
												final ResponseLink responseLink = (ResponseLink) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																ResponseLink.class);
												// Passes "" as the follow-up media type, where add
												// passes application/vnd.csrmesh.vd08r09+json; the
												// Accept header in headerParams still names that
												// type.
												ResponseLinkHandler
														.getInstance()
														.responseWithApiClient(
																ApiInvoker
																		.getInstance(),
																cncServerURL,
																"",
																headerParams,
																isMultiple,
																responseLink,
																apiResponse.requestID,
																new ApiInvoker.ApiResponseCallback() {

																	@Override
																	public void onResponse(
																			ApiInvoker.ApiResponse apiResponseInner)
																			throws ApiException {

																		// Only a 200 follow-up is decoded; any other status
																		// goes to cbResponse as the code, with a null
																		// answer.
																		if (apiResponseInner.status == HttpURLConnection.HTTP_OK) {
																			try {
																				// Decoded to BeaconProxyDevicesResponse both here
																				// and on the direct 200 path, so callers handle one
																				// type.
																				BeaconProxyDevicesResponse response = (BeaconProxyDevicesResponse) ApiInvoker
																						.deserialize(
																								apiResponseInner.response,
																								"",
																								BeaconProxyDevicesResponse.class);
																				if (cbResponse != null) {
																					cbResponse
																							.onAckReceived(
																									response,
																									0,
																									apiResponseInner.requestID,
																									errorResponse);
																				}
																			} catch (ApiException e) {
																				throw e;
																			}
																		} else {
																			// errorResponse here still comes from the first
																			// reply, not from the follow-up.
																			if (cbResponse != null) {
																				cbResponse
																						.onAckReceived(
																								null,
																								apiResponseInner.status,
																								apiResponseInner.requestID,
																								errorResponse);
																			}
																		}

																	}

																});

											} catch (ApiException e) {
												throw e;
											}

										} else if (apiResponse.status == HttpURLConnection.HTTP_OK) {
											// Ack response has been returned
											try {
												// A 200 first reply is decoded directly and
												// cbRequest is not called on this path.
												BeaconProxyDevicesResponse respObject = (BeaconProxyDevicesResponse) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																BeaconProxyDevicesResponse.class);
												if (cbResponse != null) {
													cbResponse.onAckReceived(
															respObject,
															0,
															apiResponse.requestID,
															errorResponse);
												}
											} catch (ApiException e) {
												throw e;
											}
										}
									} else {
										// The HTTP status, such as 400, becomes the code passed to
										// cbRequest.
										if (cbRequest != null) {
											cbRequest.onRequestSent(
													apiResponse.status,
													apiResponse.requestID,
													errorResponse);
										}
									}

								}
							});
		} catch (ApiException ex) {
			throw ex;
		}
	}

	/**
	 * Requests the status of the Beacon Proxy model of a device.
	 *
	 * @param tenantId
	 *            Tenant Id passed in the URI. (String)
	 * @param siteId
	 *            Site Id passed in the URI. (String)
	 * @param meshId
	 *            Mesh Id passed in the URI. (String)
	 * @param deviceId
	 *            Device Id passed in the URI. (String)
	 * @param csrmeshApplicationCode
	 *            Header identifying which application is sending the
	 *            request. (String)
	 * @param meshType
	 *            Optional query parameter. (String)
	 * @param multiple
	 *            Optional query parameter; values above 1 make the response
	 *            link handler expect multiple responses. (Integer)
	 * @param repeats
	 *            Optional query parameter. (Integer)
	 * @param cbRequest
	 *            Callback for request status (RequestSentCallback)
	 * @param cbResponse
	 *            Callback for device response to the request
	 *            (BeaconProxyProxyStatusResponseCallback)
	 * @return Request ID
	 */
	public int getStatus(final String tenantId, final String siteId,
			final String meshId, final String deviceId,
			final String csrmeshApplicationCode, final String meshType,
			final Integer multiple, final Integer repeats,
			final RequestSentCallback cbRequest,
			final BeaconProxyProxyStatusResponseCallback cbResponse)
			throws ApiException {

		// Same flow as getDevices, sent as GET to the get_status path, with answers decoded as
		// BeaconProxyProxyStatusResponse.
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String cncServerURL = Config.getCNCServerUrl();

		// create path and map variables
		String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/get_status"
				.replaceAll("\\{format\\}", "json")
				.replaceAll("\\{" + "tenant_id" + "\\}",
						apiInvoker.escapeString(tenantId.toString()))
				.replaceAll("\\{" + "site_id" + "\\}",
						apiInvoker.escapeString(siteId.toString()))
				.replaceAll("\\{" + "mesh_id" + "\\}",
						apiInvoker.escapeString(meshId.toString()))
				.replaceAll("\\{" + "device_id" + "\\}",
						apiInvoker.escapeString(deviceId.toString()));

		// query params
		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// A null meshType, or the text "null", adds no mesh_type parameter.
		if (!"null".equals(String.valueOf(meshType))) {
			queryParams.put("mesh_type", meshType.toString());
		}
		if (!"null".equals(String.valueOf(multiple))) {
			queryParams.put("multiple", multiple.toString());
		}
		if (!"null".equals(String.valueOf(repeats))) {
			queryParams.put("repeats", repeats.toString());
		}
		headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
		headerParams
				.put("Accept",
						"{mediaType=application/vnd.csrmesh.vd08r09+json}"
								.replaceAll("mediaType=", "")
								.replaceAll("\\{", "").replaceAll("\\}", ""));

		final boolean ackRequested = (queryParams.get("ack") != null && queryParams
				.get("ack").equals("true")) ? true : false;
		final boolean ackPresent = (queryParams.get("ack") != null) ? true
				: false;
		// isMultiple is true only for multiple values of 2 or more and is passed on to the link
		// handler.
		final Boolean isMultiple = multiple != null && multiple > 1 ? true
				: false;
		try {
			// GET with a null body and "" as the response content type, like getDevices.
			return apiInvoker
					.invokeAPI(
							cncServerURL,
							path,
							"GET",
							queryParams,
							null,
							headerParams,
							"",
							new ApiInvoker.ApiResponseCallback() {

								@Override
								public void onResponse(
										ApiInvoker.ApiResponse apiResponse)
										throws ApiException {
									ErrorResponse errorResponse;

									if (apiResponse.errResponse != null) {
										errorResponse = (ErrorResponse) ApiInvoker
												.deserialize(
														apiResponse.errResponse,
														"ErrorResponse",
														ErrorResponse.class);
									} else {
										errorResponse = null;
									}

									// 200 and 202 are the only accepted statuses; anything else is
									// reported through cbRequest with the status as the code.
									if (apiResponse.status == HttpURLConnection.HTTP_OK
											|| apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {

										// An ack entry whose value is not "true" reports success
										// and reads nothing more.
										if (ackPresent && !ackRequested) {
											// ack parameter given but not
											// requested
											if (cbRequest != null) {
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}
										}

										else if (apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {
											// accepted: the response is
											// fetched through the returned link
											if (cbRequest != null) {
												// Reported with code 0 before the link is followed,
												// so cbRequest comes before any cbResponse call from
												// the link.
												cbRequest
														.onRequestSent(
																0,
																apiResponse.requestID,
																errorResponse);
											}

											try {
												// A body that does not decode as a ResponseLink
												// raises ApiException after cbRequest has fired.
												final ResponseLink responseLink = (ResponseLink) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																ResponseLink.class);
												// The follow-up uses "" as its media type, the same
												// server URL, the captured headers and the first
												// request id.
												ResponseLinkHandler
														.getInstance()
														.responseWithApiClient(
																ApiInvoker
																		.getInstance(),
																cncServerURL,
																"",
																headerParams,
																isMultiple,
																responseLink,
																apiResponse.requestID,
																new ApiInvoker.ApiResponseCallback() {

																	@Override
																	public void onResponse(
																			ApiInvoker.ApiResponse apiResponseInner)
																			throws ApiException {

																		// Non-200 follow-ups give cbResponse a null answer
																		// with the status as the code.
																		if (apiResponseInner.status == HttpURLConnection.HTTP_OK) {
																			try {
																				// Decoded to the same status type as on the direct
																				// 200 path.
																				BeaconProxyProxyStatusResponse response = (BeaconProxyProxyStatusResponse) ApiInvoker
																						.deserialize(
																								apiResponseInner.response,
																								"",
																								BeaconProxyProxyStatusResponse.class);
																				if (cbResponse != null) {
																					cbResponse
																							.onAckReceived(
																									response,
																									0,
																									apiResponseInner.requestID,
																									errorResponse);
																				}
																			} catch (ApiException e) {
																				throw e;
																			}
																		} else {
																			// The error body passed here is the one from the
																			// first reply.
																			if (cbResponse != null) {
																				cbResponse
																						.onAckReceived(
																								null,
																								apiResponseInner.status,
																								apiResponseInner.requestID,
																								errorResponse);
																			}
																		}

																	}

																});

											} catch (ApiException e) {
												throw e;
											}

										} else if (apiResponse.status == HttpURLConnection.HTTP_OK) {
											// Ack response has been returned
											try {
												// A 200 first reply goes straight to cbResponse, and
												// cbRequest is not called.
												BeaconProxyProxyStatusResponse respObject = (BeaconProxyProxyStatusResponse) ApiInvoker
														.deserialize(
																apiResponse.response,
																"",
																BeaconProxyProxyStatusResponse.class);
												if (cbResponse != null) {
													cbResponse.onAckReceived(
															respObject,
															0,
															apiResponse.requestID,
															errorResponse);
												}
											} catch (ApiException e) {
												throw e;
											}
										}
									} else {
										// For an error status only cbRequest is told, with that
										// status as its code.
										if (cbRequest != null) {
											cbRequest.onRequestSent(
													apiResponse.status,
													apiResponse.requestID,
													errorResponse);
										}
									}

								}
							});
		} catch (ApiException ex) {
			throw ex;
		}
	}

	/**
	 * Sends a remove message to the Beacon Proxy model of a device.
	 *
	 * @param tenantId
	 *            Tenant Id passed in the URI. (String)
	 * @param siteId
	 *            Site Id passed in the URI. (String)
	 * @param meshId
	 *            Mesh Id passed in the URI. (String)
	 * @param deviceId
	 *            Device Id passed in the URI. (String)
	 * @param csrmeshApplicationCode
	 *            Header identifying which application is sending the
	 *            request. (String)
	 * @param meshType
	 *            Optional query parameter. (String)
	 * @param repeats
	 *            Optional query parameter. (Integer)
	 * @param beaconProxyRemoveRequest
	 *            Request body. (BeaconProxyRemoveRequest)
	 * @param cbRequest
	 *            Callback for request status (RequestSentCallback)
	 * @return Request ID
	 */
	public int remove(String tenantId, String siteId, String meshId,
			String deviceId, final String csrmeshApplicationCode,
			String meshType, Integer repeats,
			BeaconProxyRemoveRequest beaconProxyRemoveRequest, final RequestSentCallback cbRequest)
			throws ApiException {

		// Unlike the other three methods, remove takes no multiple and no response callback and
		// never follows a response link.
		ApiInvoker apiInvoker = ApiInvoker.getInstance();
		String cncServerURL = Config.getCNCServerUrl();

		// create path and map variables
		String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/remove"
				.replaceAll("\\{format\\}", "json")
				.replaceAll("\\{" + "tenant_id" + "\\}",
						apiInvoker.escapeString(tenantId.toString()))
				.replaceAll("\\{" + "site_id" + "\\}",
						apiInvoker.escapeString(siteId.toString()))
				.replaceAll("\\{" + "mesh_id" + "\\}",
						apiInvoker.escapeString(meshId.toString()))
				.replaceAll("\\{" + "device_id" + "\\}",
						apiInvoker.escapeString(deviceId.toString()));

		// query params
		Map<String, String> queryParams = new HashMap<String, String>();
		Map<String, String> headerParams = new HashMap<String, String>();

		// mesh_type and repeats are the only query parameters; without multiple there is no
		// isMultiple value or ack check.
		if (!"null".equals(String.valueOf(meshType))) {
			queryParams.put("mesh_type", meshType.toString());
		}
		if (!"null".equals(String.valueOf(repeats))) {
			queryParams.put("repeats", repeats.toString());
		}
		headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
		headerParams
				.put("Accept",
						"{mediaType=application/vnd.csrmesh.vd08r09+json}"
								.replaceAll("mediaType=", "")
								.replaceAll("\\{", "").replaceAll("\\}", ""));
		// The stripped media type application/vnd.csrmesh.vd08r09+json, passed as the expected
		// response content type.
		String responseContentType = "{mediaType=application/vnd.csrmesh.vd08r09+json}"
				.replaceAll("mediaType=", "").replaceAll("\\{", "")
				.replaceAll("\\}", "");

		try {
			// POSTs the remove body; the int returned is the invoker's request id.
			return apiInvoker.invokeAPI(cncServerURL, path, "POST",
					queryParams, beaconProxyRemoveRequest, headerParams, responseContentType,
					new ApiInvoker.ApiResponseCallback() {

						@Override
						public void onResponse(
								ApiInvoker.ApiResponse apiResponse)
								throws ApiException {
							// Stays null unless the reply has an error body.
							ErrorResponse errorResponse = null;

							if (apiResponse.errResponse != null) {
								errorResponse = (ErrorResponse) ApiInvoker
										.deserialize(
												apiResponse.errResponse,
												"ErrorResponse",
												ErrorResponse.class);
							}

							// 200 and 202 are treated alike: both report code 0, and no body,
							// including a ResponseLink in a 202 reply, is read.
							if (apiResponse.status == HttpURLConnection.HTTP_OK
									|| apiResponse.status == HttpURLConnection.HTTP_ACCEPTED) {
								if (cbRequest != null) {
									cbRequest
											.onRequestSent(0,
													apiResponse.requestID,
													errorResponse);
								}

							} else {
								// Any other status is passed through as the code, so a 400 reply
								// gives onRequestSent(400, requestID, errorResponse).
								if (cbRequest != null) {
									cbRequest.onRequestSent(
											apiResponse.status,
											apiResponse.requestID,
											errorResponse);
								}
							}

						}
					});
		} catch (ApiException ex) {
			throw ex;
		}
	}
}
