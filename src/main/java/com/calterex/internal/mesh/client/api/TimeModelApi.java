package com.calterex.internal.mesh.client.api;

import static com.calterex.internal.mesh.client.impl.ApiInvoker.deserialize;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.api.model.TimeSetStateRequest;
import com.calterex.internal.mesh.client.api.model.TimeStateResponse;
import com.calterex.internal.mesh.client.api.model.TimeStateResponseCallback;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponse;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Client calls for the time model messages of one mesh device. Each call builds the REST path,
 * sends it through the shared ApiInvoker and reports results only through the callbacks passed in.
 */
public class TimeModelApi  {

    
    /**
     * Get the time state of a specific device in a mesh network.
     * @param tenantId Tenant Id
     * @param siteId Site/Network ID of the CSR Mesh network
     * @param meshId Mesh ID of the mesh network
     * @param deviceId Mesh Device ID of the device
     * @param csrmeshApplicationCode The CSR Mesh application API key code
     * @param meshType Mesh type, sent as the mesh_type query parameter when not null
     * @param multiple The number of responses the controller wants to receive
     * @param repeats The number of times to repeat this message
     * @param cbRequest Callback object for checking the status of the request, will invoke method onRequestSent eventually.
     * @param cbResponse Callback object for checking the response for the request, will invoke method onAckReceived eventually.
     * @return operationRequestId, request identifier used to identify ACK status update with.
     */
    public int getState (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, RequestSentCallback cbRequest, TimeStateResponseCallback cbResponse) throws ApiException {
	// All four ids must be non-null. The path is built by calling toString() on each, so a null id
	// throws NullPointerException before anything is sent.
	ApiInvoker apiInvoker = ApiInvoker.getInstance();
	String cncServerUrl = Config.getCNCServerUrl();
	
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/time/messages/get_state".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query and header params
        Map<String, String> queryParams = new HashMap<String, String>();
	Map<String, String> headerParams = new HashMap<String, String>();

	// A null meshType, or the literal text "null", leaves mesh_type out of the query. A null
	// multiple or repeats is likewise left out rather than sent empty.
	if(meshType != null && !"null".equals(meshType.toString()))
		queryParams.put("mesh_type", meshType.toString());
	if(multiple != null && !"null".equals(multiple.toString()))
		queryParams.put("multiple", multiple.toString());
	if(repeats != null && !"null".equals(repeats.toString()))
		queryParams.put("repeats", repeats.toString());

	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	// The template is stripped to the bare media type:
	// "{mediaType=application/vnd.csrmesh.vd08r16+json}" becomes
	// "application/vnd.csrmesh.vd08r16+json".
	headerParams.put("Accept", ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}",""));

        final boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
	final boolean isAckSet = queryParams.get("ack") != null? true: false;
	// True only when multiple is 2 or more. A null, 0 or 1 gives false. The value is handed to the
	// link handler when a 202 is followed.
	final Boolean multipleResponses = multiple != null && multiple > 1;
        // Final copies so the anonymous callbacks below can capture them.
        final ApiInvoker fapiInvoker = apiInvoker;
	final String fcncServerUrl = cncServerUrl;
	final RequestSentCallback fcbRequest = cbRequest;
	final TimeStateResponseCallback fcbResponse = cbResponse;	


	// Overwritten by the value invokeAPI returns, which the caller receives as the request
	// identifier.
	Integer responseCode = -1;

	try {
		// GET with no body and an empty content type string. Results arrive later in onResponse,
		// not in the return value.
		responseCode = apiInvoker.invokeAPI(cncServerUrl, path, "GET", queryParams, null, headerParams, "", new ApiResponseCallback() {
			
			@Override
			public void onResponse(ApiResponse apiResponse)
					throws ApiException {
				ErrorResponse errorResponse = null;

				// The error body is decoded before the status check, so the same ErrorResponse, or
				// null, goes with every callback below.
				if(apiResponse.errResponse != null){
					errorResponse = (ErrorResponse) deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class);
				}
				// Both 200 and 202 count as sent and give code 0 to onRequestSent. Any other
				// status is passed through as the code.
				if((apiResponse.status == 200 || apiResponse.status == 202)) {
				        // ack parameter set but false: unacknowledged message, only the request status is reported
        				if (isAckSet && !ack) {
        					if (fcbRequest != null) {
							fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
						}
        				}
					else if (apiResponse.status == 202) {
						// On 202 the caller hears the request was sent before the link is
						// followed, so onRequestSent precedes any onAckReceived.
						if (fcbRequest != null) {
							fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
						}
						try {
							// A 202 body is a ResponseLink rather than the state. The state itself
							// is fetched through the link handler.
							ResponseLink link = (ResponseLink) deserialize(apiResponse.response, "", ResponseLink.class);
							// errorResponse is reassigned above, so the nested callback needs this
							// final copy.
							final ErrorResponse linkErrorResponse = errorResponse;
							ResponseLinkHandler.getInstance().responseWithApiClient(fapiInvoker, fcncServerUrl, "", headerParams, multipleResponses, link, apiResponse.requestID, new ApiResponseCallback() {
								@Override
								public void onResponse(ApiResponse apiResponse) throws ApiException {
									// Only a 200 here carries a TimeStateResponse. Any other
									// status gives a null result, with that status as the code.
									if(apiResponse.status == 200){
										try {
											TimeStateResponse result = (TimeStateResponse) deserialize(apiResponse.response, "", TimeStateResponse.class);
											if (fcbResponse != null) {
												fcbResponse.onAckReceived(result, 0, apiResponse.requestID, linkErrorResponse);
											}
										} catch (ApiException exc) {
											throw exc;
										}
									} else {
										if (fcbResponse != null) {
											fcbResponse.onAckReceived(null, apiResponse.status, apiResponse.requestID, apiResponse.errResponse == null ? null
											        : (ErrorResponse) ApiInvoker.deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class));
										}
									}
								}
							});
						} catch (ApiException exc) {
							throw exc;
						}
					} else if(apiResponse.status == 200){
						try {
							TimeStateResponse result = (TimeStateResponse) deserialize(apiResponse.response, "", TimeStateResponse.class);
							if (fcbResponse != null) {
								fcbResponse.onAckReceived(result, 0, apiResponse.requestID, errorResponse);
							}
						} catch (ApiException exc) {
							throw exc;
						}
					}
				} else {
					// For a failed send only onRequestSent runs, with the HTTP status as the code.
					// cbResponse is never called in that case.
					if (fcbRequest != null) {
						fcbRequest.onRequestSent(apiResponse.status, apiResponse.requestID, errorResponse);
					}
				}
			}
		});
	} catch (ApiException exception) {
		throw exception;
	}

        return responseCode;
    }

    
    /**
     * Set the time state of a specific device in a mesh network.
     * @param tenantId Tenant Id
     * @param siteId Site/Network ID of the CSR Mesh network
     * @param meshId Mesh ID of the mesh network
     * @param deviceId Mesh Device ID of the device
     * @param csrmeshApplicationCode The CSR Mesh application API key code
     * @param meshType Mesh type, sent as the mesh_type query parameter when not null
     * @param multiple The number of responses the controller wants to receive
     * @param repeats The number of times to repeat this message
     * @param timeSetStateRequest Time Set state request object
     * @param cbRequest Callback object for checking the status of the request, will invoke method onRequestSent eventually.
     * @param cbResponse Callback object for checking the response for the request, will invoke method onAckReceived eventually.
     * @return operationRequestId, request identifier used to identify ACK status update with.
     */
    public int setState (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, TimeSetStateRequest timeSetStateRequest, RequestSentCallback cbRequest, TimeStateResponseCallback cbResponse) throws ApiException {
	// Same precondition as getState: every id must be non-null, or toString() throws before the
	// request is built.
	ApiInvoker apiInvoker = ApiInvoker.getInstance(); 
	String cncServerUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/time/messages/set_state".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query and header params
        Map<String, String> queryParams = new HashMap<String, String>();
	Map<String, String> headerParams = new HashMap<String, String>();

	if(meshType != null && !"null".equals(meshType.toString()))
		queryParams.put("mesh_type", meshType.toString());
	if(multiple != null && !"null".equals(multiple.toString()))
		queryParams.put("multiple", multiple.toString());
	if(repeats != null && !"null".equals(repeats.toString()))
		queryParams.put("repeats", repeats.toString());

	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	headerParams.put("Accept", ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}",""));

	// Same media type as the Accept header. It is passed to invokeAPI with the body and reused
	// when a 202 link is followed, where getState passes an empty string.
	final String requestAccept = ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}","");
        final ApiInvoker fapiInvoker = apiInvoker;
	final String fcncServerUrl = cncServerUrl;
	final RequestSentCallback fcbRequest = cbRequest;
	final TimeStateResponseCallback fcbResponse = cbResponse;	

        final boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
	final boolean isAckSet = queryParams.get("ack") != null? true: false;
	// True only when multiple is 2 or more. For example, multiple = 3 gives true, and null or 1
	// gives false.
	final Boolean multipleResponses = multiple != null && multiple > 1;

	Integer responseCode = -1;

	try {
		// POST with timeSetStateRequest as the body. Response handling is the same as in getState:
		// a 200 answers directly, and a 202 is followed through its link.
		responseCode = apiInvoker.invokeAPI(cncServerUrl, path, "POST", queryParams, timeSetStateRequest, headerParams, requestAccept, new ApiResponseCallback() {
			
			@Override
			public void onResponse(ApiResponse apiResponse)
					throws ApiException {
				ErrorResponse errorResponse = null;

				if(apiResponse.errResponse != null){
					// Decoded once here so both the sent and ack callbacks receive the same
					// ErrorResponse.
					errorResponse = (ErrorResponse) deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class);
				}
				if((apiResponse.status == 200 || apiResponse.status == 202)) {
					// ack parameter set but false: unacknowledged message, only the request status is reported
					if (isAckSet && !ack) {
						if (fcbRequest != null) {
							fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
						}
					} 
					else if (apiResponse.status == 202) {
						if (fcbRequest != null) {
							fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
						}
						try {
							// The state is not in a 202 body. The ResponseLink tells the link
							// handler where to fetch it.
							ResponseLink link = (ResponseLink) deserialize(apiResponse.response, "", ResponseLink.class);
							final ErrorResponse linkErrorResponse = errorResponse;
							ResponseLinkHandler.getInstance().responseWithApiClient(fapiInvoker, fcncServerUrl, requestAccept, headerParams, multipleResponses, link, apiResponse.requestID, new ApiResponseCallback() {
								@Override
								public void onResponse(ApiResponse apiResponse) throws ApiException {
									// A non-200 result from the link still reaches onAckReceived,
									// with a null result and the status as the code.
									if(apiResponse.status == 200){
										try {
											TimeStateResponse result = (TimeStateResponse) deserialize(apiResponse.response, "", TimeStateResponse.class);
											if (fcbResponse != null) {
												fcbResponse.onAckReceived(result, 0, apiResponse.requestID, linkErrorResponse);
											}
										} catch (ApiException exc) {
											throw exc;
										}
									} else {
										if (fcbResponse != null) {
											fcbResponse.onAckReceived(null, apiResponse.status, apiResponse.requestID, apiResponse.errResponse == null ? null
											        : (ErrorResponse) ApiInvoker.deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class));
										}
									}
								}
							});
						} catch (ApiException exc) {
							throw exc;
						}
					} else if(apiResponse.status == 200){
						try {
							TimeStateResponse result = (TimeStateResponse) deserialize(apiResponse.response, "", TimeStateResponse.class);
							if (fcbResponse != null) {
								fcbResponse.onAckReceived(result, 0, apiResponse.requestID, errorResponse);
							}
						} catch (ApiException exc) {
							throw exc;
						}
					}
				} else {
					if (fcbRequest != null) {
						// Any status other than 200 or 202 ends here. No ack callback follows.
						fcbRequest.onRequestSent(apiResponse.status, apiResponse.requestID, errorResponse);
					}
				}
			}
		});
	} catch (ApiException exception) {
		throw exception;
	}

        return responseCode;
    }

}
