package com.calterex.internal.mesh.client.api;

import static com.calterex.internal.mesh.client.impl.ApiInvoker.deserialize;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.api.model.TrackerFindRequest;
import com.calterex.internal.mesh.client.api.model.TrackerFoundResponse;
import com.calterex.internal.mesh.client.api.model.TrackerFoundResponseCallback;
import com.calterex.internal.mesh.client.api.model.TrackerSetProximityConfigRequest;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponse;
import com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Client calls for the tracker model messages of one mesh device. clearCache and
 * setProximityConfig report only the send status, while find also delivers TrackerFoundResponse
 * results.
 */
public class TrackerModelApi  {

    
    /**
     * Clear the tracker cache of a specific device in a mesh network.
     * @param tenantId Tenant Id
     * @param siteId Site/Network ID of the CSR Mesh network
     * @param meshId Mesh ID of the mesh network
     * @param deviceId Mesh Device ID of the device
     * @param csrmeshApplicationCode The CSR Mesh application API key code
     * @param meshType Mesh type, sent as the mesh_type query parameter when not null
     * @param repeats The number of times to repeat this message
     * @param cbRequest Callback object for checking the status of the request, will invoke method onRequestSent eventually.
     * @return operationRequestId, request identifier used to identify ACK status update with.
     */
    public int clearCache (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer repeats, RequestSentCallback cbRequest) throws ApiException {
	// Every id must be non-null. The path is built with toString() on each, so a null id throws
	// NullPointerException before any request.
	ApiInvoker apiInvoker = ApiInvoker.getInstance(); 
	String cncServerUrl = Config.getCNCServerUrl();
	
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/tracker/messages/clear_cache".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query and header params
        Map<String, String> queryParams = new HashMap<String, String>();
	Map<String, String> headerParams = new HashMap<String, String>();

	// mesh_type is sent only for a non-null value other than the literal text "null". repeats is
	// left out when null.
	if(meshType != null && !"null".equals(meshType.toString()))
		queryParams.put("mesh_type", meshType.toString());
	if(repeats != null && !"null".equals(repeats.toString()))
		queryParams.put("repeats", repeats.toString());

	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	// Stripped to "application/vnd.csrmesh.vd08r16+json" by removing "mediaType=" and both braces.
	headerParams.put("Accept", ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}",""));

	// Final copy so the anonymous callback can capture it.
	final RequestSentCallback fcbRequest = cbRequest;
	

	Integer responseCode = -1;

	try {
		// GET with no body. Only the send status is reported, and a 202 body is not read or
		// followed.
		responseCode = apiInvoker.invokeAPI(cncServerUrl, path, "GET", queryParams, null, headerParams, "", new ApiResponseCallback() {
			
			@Override
			public void onResponse(ApiResponse apiResponse)
					throws ApiException {
				ErrorResponse errorResponse = null;

				if(apiResponse.errResponse != null){
					errorResponse = (ErrorResponse) deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class);
				}
				// 200 and 202 both give code 0, and anything else passes the HTTP status. With a
				// null cbRequest the outcome is dropped.
				if((apiResponse.status == 200 ||apiResponse.status == 202)) {
					if (fcbRequest != null) {
						fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
					}
				} else {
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
     * Find a tracker in a mesh network.
     * @param tenantId Tenant Id
     * @param siteId Site/Network ID of the CSR Mesh network
     * @param meshId Mesh ID of the mesh network
     * @param deviceId Mesh Device ID of the device
     * @param csrmeshApplicationCode The CSR Mesh application API key code
     * @param meshType Mesh type, sent as the mesh_type query parameter when not null
     * @param multiple The number of responses the controller wants to receive
     * @param repeats The number of times to repeat this message
     * @param trackerFindRequest Tracker Find request body
     * @param cbRequest Callback object for checking the status of the request, will invoke method onRequestSent eventually.
     * @param cbResponse Callback object for checking the response for the request, will invoke method onAckReceived eventually.
     * @return operationRequestId, request identifier used to identify ACK status update with.
     */
    public int find (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, TrackerFindRequest trackerFindRequest, RequestSentCallback cbRequest, TrackerFoundResponseCallback cbResponse) throws ApiException {
	// Same non-null precondition on the four ids as clearCache.
	ApiInvoker apiInvoker = ApiInvoker.getInstance(); 
	String cncServerUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/tracker/messages/find".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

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

	// Also sent as the request media type for trackerFindRequest, and reused when a 202 link is
	// followed.
	final String requestAccept = ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}","");
        final boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
	final boolean isAckSet = queryParams.get("ack") != null? true: false;
	// True only for multiple of 2 or more, so several found responses may come through the link.
	// Null or 1 gives false.
	final Boolean multipleResponses = multiple != null && multiple > 1;
        final ApiInvoker fapiInvoker = apiInvoker;
	final String fcncServerUrl = cncServerUrl;
	final RequestSentCallback fcbRequest = cbRequest;
	final TrackerFoundResponseCallback fcbResponse = cbResponse;	


	Integer responseCode = -1;

	try {
		// POST with trackerFindRequest as the body. The return value is the request identifier,
		// while results come later through the callbacks.
		responseCode = apiInvoker.invokeAPI(cncServerUrl, path, "POST", queryParams, trackerFindRequest, headerParams, requestAccept, new ApiResponseCallback() {
			
			@Override
			public void onResponse(ApiResponse apiResponse)
					throws ApiException {
				ErrorResponse errorResponse = null;

				if(apiResponse.errResponse != null){
					// Decoded before the status check so every callback below receives the same
					// ErrorResponse, or null.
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
						// Sent status is reported first on 202, so onRequestSent always precedes
						// onAckReceived for this request.
						if (fcbRequest != null) {
							fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
						}
						try {
							// A 202 body is a ResponseLink. The found result is fetched through
							// the link handler, not read from this body.
							ResponseLink link = (ResponseLink) deserialize(apiResponse.response, "", ResponseLink.class);
							// errorResponse is reassigned above and cannot be captured directly,
							// hence this final copy.
							final ErrorResponse linkErrorResponse = errorResponse;
							ResponseLinkHandler.getInstance().responseWithApiClient(fapiInvoker, fcncServerUrl, requestAccept, headerParams, multipleResponses, link, apiResponse.requestID, new ApiResponseCallback() {
								@Override
								public void onResponse(ApiResponse apiResponse) throws ApiException {
									// A 200 from the link carries a TrackerFoundResponse with code
									// 0. Other statuses give a null result with the status as the
									// code.
									if(apiResponse.status == 200){
										try {
											TrackerFoundResponse result = (TrackerFoundResponse) deserialize(apiResponse.response, "", TrackerFoundResponse.class);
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
							TrackerFoundResponse result = (TrackerFoundResponse) deserialize(apiResponse.response, "", TrackerFoundResponse.class);
							if (fcbResponse != null) {
								fcbResponse.onAckReceived(result, 0, apiResponse.requestID, errorResponse);
							}
						} catch (ApiException exc) {
							throw exc;
						}
					}
				} else {
					// For a failed send only onRequestSent runs, carrying the HTTP status.
					// cbResponse is not called.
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
     * Set the tracker proximity configuration in a mesh network.
     * @param tenantId Tenant Id
     * @param siteId Site/Network ID of the CSR Mesh network
     * @param meshId Mesh ID of the mesh network
     * @param deviceId Mesh Device ID of the device
     * @param csrmeshApplicationCode The CSR Mesh application API key code
     * @param meshType Mesh type, sent as the mesh_type query parameter when not null
     * @param repeats The number of times to repeat this message
     * @param trackerSetProximityConfigRequest Tracker proximity configuration body
     * @param cbRequest Callback object for checking the status of the request, will invoke method onRequestSent eventually.
     * @return operationRequestId, request identifier used to identify ACK status update with.
     */
    public int setProximityConfig (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer repeats, TrackerSetProximityConfigRequest trackerSetProximityConfigRequest, RequestSentCallback cbRequest) throws ApiException {
	// Same non-null precondition on the four ids as the other calls.
	ApiInvoker apiInvoker = ApiInvoker.getInstance(); 
	String cncServerUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/tracker/messages/set_proximity_config".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query and header params
        Map<String, String> queryParams = new HashMap<String, String>();
	Map<String, String> headerParams = new HashMap<String, String>();

	if(meshType != null && !"null".equals(meshType.toString()))
		queryParams.put("mesh_type", meshType.toString());
	if(repeats != null && !"null".equals(repeats.toString()))
		queryParams.put("repeats", repeats.toString());

	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	headerParams.put("Accept", ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}",""));

	// Same media type as the Accept header, passed to invokeAPI along with the request body.
	final String requestAccept = ("{mediaType=application/vnd.csrmesh.vd08r16+json}").replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}","");
	final RequestSentCallback fcbRequest = cbRequest;
	

	Integer responseCode = -1;

	try {
		// POST with trackerSetProximityConfigRequest as the body. No response callback exists, so
		// only the send outcome is reported.
		responseCode = apiInvoker.invokeAPI(cncServerUrl, path, "POST", queryParams, trackerSetProximityConfigRequest, headerParams, requestAccept, new ApiResponseCallback() {
			
			@Override
			public void onResponse(ApiResponse apiResponse)
					throws ApiException {
				ErrorResponse errorResponse = null;

				if(apiResponse.errResponse != null){
					errorResponse = (ErrorResponse) deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class);
				}
				// Code 0 for 200 or 202, otherwise the HTTP status. A 202 body is ignored here.
				if((apiResponse.status == 200 || apiResponse.status == 202)) {
					if (fcbRequest != null) {
						fcbRequest.onRequestSent(0, apiResponse.requestID, errorResponse);
					}
				} else {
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

}
