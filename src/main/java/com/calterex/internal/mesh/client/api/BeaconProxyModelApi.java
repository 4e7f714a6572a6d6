/*
 * Sends four beacon proxy messages for one mesh device (add, get_devices, get_status and remove)
 * to the server URL read from Config, each through the shared ApiInvoker. Every method fills the
 * same path template with escaped ids, puts the optional mesh_type, multiple and repeats values
 * into query parameters, and sets the CsrmeshApplicationCode and Accept headers. It then passes an
 * anonymous callback that sorts the reply by HTTP status. RequestSentCallback hears about queueing
 * or rejection, and the typed response callback gets the result. That result comes either straight
 * from a 200 reply or, after a 202, from ResponseLinkHandler following the returned link. No state
 * is shared between calls: each call builds its own maps, flags and callbacks.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so an instance carries nothing from one call to the next. Each method looks up
 * the ApiInvoker singleton and the server URL when it runs.
 */
public class BeaconProxyModelApi {
    
    public BeaconProxyModelApi() {
    }

    /**
     *  Sends the beacon proxy add message.
     * 
     * @param tenantId (required)
     * @param siteId (required)
     * @param meshId (required)
     * @param deviceId (required)
     * @param csrmeshApplicationCode (required)
     * @param meshType (optional)
     * @param multiple (optional)
     * @param repeats (optional)
     * @param beaconProxyAddRequest (required)
     * @param cbRequest Callback to implement which is executed after request has been put onto the queue or rejected.
     * @param cbResponse Callback to implement which is executed only if request was successful, when an acknowledgement is received.
     * @return the request ID generated for the request
     * @throws ApiException if fails to make API call
     */
    public int add(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, 
            String meshType, Integer multiple, Integer repeats, 
            BeaconProxyAddRequest beaconProxyAddRequest, final RequestSentCallback cbRequest, 
            final BeaconProxyCommandStatusDevicesResponseCallback cbResponse) throws ApiException {

        // The invoker and URL are locals, but the anonymous callbacks below capture both. The 202
        // branch reuses them to fetch the linked response.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        // The path built next is relative to this URL. Each {tenant_id}, {site_id}, {mesh_id} and
        // {device_id} placeholder is replaced with the result of apiInvoker.escapeString on that
        // id. Every id must be non-null because toString() is called on it first; a null id throws
        // NullPointerException before anything is sent.
        String cncUrl = Config.getCNCServerUrl();
        
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/add".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}",apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}",apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}",apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}",apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        // This same map instance goes to ResponseLinkHandler on a 202 reply. The follow-up request
        // therefore carries the CsrmeshApplicationCode and Accept entries set below.
        Map<String, String> headerParams = new HashMap<String, String>();
        
        // String.valueOf on a null reference yields the text "null", so a null optional is left
        // out of the query. A meshType that is literally the string "null" is dropped too.
        // Example: meshType=null, multiple=2, repeats=null gives the query map {multiple=2}.
        if (!"null".equals(String.valueOf(meshType)))
            queryParams.put("mesh_type", String.valueOf(meshType));
        if (!"null".equals(String.valueOf(multiple)))
            queryParams.put("multiple", String.valueOf(multiple));
        if (!"null".equals(String.valueOf(repeats)))
            queryParams.put("repeats", String.valueOf(repeats));
        
        // Put without a null check; HashMap accepts a null value, so a null code reaches invokeAPI
        // as a null entry.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        // Removing "mediaType=" and both braces from the template leaves the media type
        // application/vnd.csrmesh.vd08r16+json, which is stored as the Accept header.
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", ""));

        // The same media type string is passed separately to invokeAPI and to the link handler.
        // For add it is non-empty, unlike the get methods, which pass "".
        String acceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", "");
        
        // Both flags come from an "ack" query entry. When ack is present and not exactly "true", a
        // success reply only notifies cbRequest and no acknowledgement is fetched or delivered.
        boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        boolean ackPresent = queryParams.get("ack") != null;
        // True only for a non-null multiple above one. Example: 3 gives true; 1 or null gives
        // false. It is handed to ResponseLinkHandler with the link.
        final Boolean multipleGreaterThanOne = multiple != null && multiple > 1;
        // The -1 is overwritten by invokeAPI's return value. If invokeAPI throws, the exception
        // leaves the method, so -1 is never returned.
        Integer requestId = -1;
        try {
            // Final copies, so the anonymous callback can read the flags.
            final boolean ackPresentCaptured = ackPresent;
            final boolean ackIsTrueCaptured = ackIsTrue;
            // POST with beaconProxyAddRequest as the body. Everything the caller learns about the
            // outcome arrives through this callback, which passes response.requestID on to both
            // user callbacks.
            requestId = apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, beaconProxyAddRequest, headerParams, acceptHeader, new ApiInvoker.ApiResponseCallback() {
				@Override
				public void onResponse(final ApiInvoker.ApiResponse response) throws ApiException {
                                    // Extract an error response if there was one
                                    ErrorResponse error = null;
                                    // The error body is decoded whenever one is present, even on a
                                    // 200 or 202 status, and is then passed along in the success
                                    // callbacks as well. The doubled semicolon is an empty
                                    // statement.
                                    if(response.errResponse != null) {
                                        error = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);;
                                    }

                                    // Only 200 and 202 count as success; every other status goes
                                    // to the rejection branch, where cbResponse is never called.
                                    if (response.status == 200 || response.status == 202) {
                                        // The request has been sent successfully.
                                        if (ackPresentCaptured && !ackIsTrueCaptured) {
                                            // If ack is present and false.
                                            if (cbRequest != null) {
                                                // Status 0 tells cbRequest the request went through.
                                                // On this branch cbResponse is not called for either
                                                // 200 or 202.
                                                cbRequest.onRequestSent(0, response.requestID, error);
                                            }
                                        } else {
                                            // A 202 means the reply body is a response link rather
                                            // than the result, so a second request is needed to
                                            // get the acknowledgement.
                                            if (response.status == 202) {
                                                // Call callback to indicate request queued 
                                                if (cbRequest != null) {
                                                    // cbRequest is told first, before the link is read.
                                                    // A link that then fails to decode has still
                                                    // reported success to cbRequest.
                                                    cbRequest.onRequestSent(0, response.requestID, error);
                                                }
                                               
                                                // For an asynchronous operation, we get the response link to GET the response to the request.
                                                try {
                                                    // If the body does not decode as a ResponseLink, the
                                                    // ApiException leaves onResponse before any
                                                    // follow-up is started, and cbResponse is never
                                                    // called.
                                                    ResponseLink link = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                                    
                                                    // Retrieve the response to the request through the response link.
                                                    final ErrorResponse error_ = error;
                                                    // error is assigned twice above, so it is not
                                                    // effectively final and the inner anonymous class
                                                    // cannot read it; error_ is the final copy it reads
                                                    // instead.
                                                    ResponseLinkHandler handler = ResponseLinkHandler.getInstance();
                                                    // The follow-up reuses the same invoker, URL, Accept
                                                    // value and header map as the first request. It also
                                                    // passes the multiple flag and the first reply's
                                                    // requestID, so results can be tied to the original
                                                    // call.
                                                    handler.responseWithApiClient(apiInvoker, cncUrl, acceptHeader, headerParams, multipleGreaterThanOne, link, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                                        @Override
                                                        public void onResponse(ApiInvoker.ApiResponse responseFromApiClient) throws ApiException {
                                                            // Only a linked status of 200 carries a payload; any
                                                            // other status reaches cbResponse as a failure with
                                                            // a null result.
                                                            if (responseFromApiClient.status == 200) {
                                                                BeaconProxyCommandStatusDevicesResponse linkedResponse;
                                                                try {
                                                                    linkedResponse = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker.deserialize(responseFromApiClient.response, "", BeaconProxyCommandStatusDevicesResponse.class);
                                                                    if (cbResponse != null) {
                                                                        // Reports status 0 with the error decoded from the
                                                                        // first reply, not from the linked one.
                                                                        cbResponse.onAckReceived(linkedResponse, 0, responseFromApiClient.requestID, error_);
                                                                    }
                                                                } catch (ApiException ex) {
                                                                    throw ex;
                                                                }
                                                            } else {
                                                                // Unlike the first reply, a failed linked reply does
                                                                // reach cbResponse. It passes the raw status and an
                                                                // error decoded from the linked errResponse, or null
                                                                // when there is none.
                                                                if (cbResponse != null) {
                                                                    cbResponse.onAckReceived(null, responseFromApiClient.status, responseFromApiClient.requestID, responseFromApiClient.errResponse == null ? null
                                                                            : (ErrorResponse) ApiInvoker.deserialize(responseFromApiClient.errResponse, "ErrorResponse", ErrorResponse.class));
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (ApiException ex) {
                                                    // Deserialisation of response link
                                                    throw ex;
                                                }
                                            } else if (response.status == 200) {
                                                // We received the acknowledgement.
                                                try {
                                                    // A direct 200 already holds the acknowledgement
                                                    // body. On this branch cbRequest is not called; only
                                                    // cbResponse is.
                                                    BeaconProxyCommandStatusDevicesResponse deserialisedResponse = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker.deserialize(response.response, "", BeaconProxyCommandStatusDevicesResponse.class);
                                                   
                                                    if (cbResponse != null) {
                                                        cbResponse.onAckReceived(deserialisedResponse, 0, response.requestID, error);
                                                    }
                                                } catch (ApiException ex) {
                                                    throw ex;
                                                }
                                            }
                                        }
                                    } else {
                                        // Request was rejected
                                        if (cbRequest != null) {
                                            // Passes the HTTP status itself (for example 404), so
                                            // any non-zero value passed to cbRequest here marks a
                                            // rejection, set apart from the 0 used on success.
                                            cbRequest.onRequestSent(response.status, response.requestID, error);
                                        }
                                    }
				}
			});
        } catch (ApiException ex) {
        	 
 		    // Rethrown unchanged, so an ApiException from invokeAPI reaches the caller of add.
 		    throw ex;
        	
        }
        // Unboxed to int for the return type.
        return requestId;
    }


    /**
     *  Gets the list of devices of the beacon proxy.
     * 
     * @param tenantId (required)
     * @param siteId (required)
     * @param meshId (required)
     * @param deviceId (required)
     * @param csrmeshApplicationCode (required)
     * @param meshType (optional)
     * @param multiple (optional)
     * @param repeats (optional)
     * @param cbRequest Callback to implement which is executed after request has been put onto the queue or rejected.
     * @param cbResponse Callback to implement which is executed only if request was successful, when an acknowledgement is received.
     * @return the request ID generated for the request
     * @throws ApiException if fails to make API call
     */
    public int getDevices(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, 
            String meshType, Integer multiple, Integer repeats, final RequestSentCallback cbRequest, final BeaconProxyDevicesResponseCallback cbResponse) throws ApiException {

        // Same lookup as in add; both values are captured by the callbacks below.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String cncUrl = Config.getCNCServerUrl();
        
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/get_devices".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}",apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}",apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}",apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}",apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        // Same null filter as in add: optionals whose String.valueOf is "null" are not sent.
        if (!"null".equals(String.valueOf(meshType)))
            queryParams.put("mesh_type", String.valueOf(meshType));
        if (!"null".equals(String.valueOf(multiple)))
            queryParams.put("multiple", String.valueOf(multiple));
        if (!"null".equals(String.valueOf(repeats)))
            queryParams.put("repeats", String.valueOf(repeats));
        
        // The header map still gets a non-empty Accept entry even though acceptHeader below is
        // empty.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", ""));

        // Empty for this GET. The same "" is passed to ResponseLinkHandler below, so the only
        // Accept value sent is the one in headerParams.
        String acceptHeader = "";
        
        boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        boolean ackPresent = queryParams.get("ack") != null;
        // Example: multiple=2 gives true; multiple=null gives false.
        final Boolean multipleGreaterThanOne = multiple != null && multiple > 1;
        Integer requestId = -1;
        try {
            final boolean ackPresentCaptured = ackPresent;
            final boolean ackIsTrueCaptured = ackIsTrue;
            // GET with a null body. Query, headers and the status handling that follows match add;
            // only the result type differs.
            requestId = apiInvoker.invokeAPI(cncUrl, path, "GET", queryParams, null, headerParams, acceptHeader, new ApiInvoker.ApiResponseCallback() {
				@Override
				public void onResponse(final ApiInvoker.ApiResponse response) throws ApiException {
                                    // Extract an error response if there was one
                                    ErrorResponse error = null;
                                    if(response.errResponse != null) {
                                        // Decoded even on success statuses, so error may be
                                        // non-null in the success callbacks.
                                        error = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);;
                                    }

                                    // Any status other than 200 or 202 is a rejection reported
                                    // only to cbRequest.
                                    if (response.status == 200 || response.status == 202) {
                                        // The request has been sent successfully.
                                        if (ackPresentCaptured && !ackIsTrueCaptured) {
                                            // If ack is present and false.
                                            if (cbRequest != null) {
                                                // With ack present and not "true", the device list
                                                // is never fetched, even after a 202.
                                                cbRequest.onRequestSent(0, response.requestID, error);
                                            }
                                        } else {
                                            // A 202 body is a ResponseLink that has to be followed
                                            // to obtain the devices.
                                            if (response.status == 202) {
                                                // Call callback to indicate request queued 
                                                if (cbRequest != null) {
                                                    cbRequest.onRequestSent(0, response.requestID, error);
                                                }
                                               
                                                // For an asynchronous operation, we get the response link to GET the response to the request.
                                                try {
                                                    // A decode failure throws out of onResponse after
                                                    // cbRequest has already been sent status 0.
                                                    ResponseLink link = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                                    
                                                    // Retrieve the response to the request through the response link.
                                                    final ErrorResponse error_ = error;
                                                    ResponseLinkHandler handler = ResponseLinkHandler.getInstance();
                                                    // The literal "" matches acceptHeader for this
                                                    // method.
                                                    handler.responseWithApiClient(apiInvoker, cncUrl, "", headerParams, multipleGreaterThanOne, link, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                                        @Override
                                                        public void onResponse(ApiInvoker.ApiResponse responseFromApiClient) throws ApiException {
                                                            // Only a linked 200 is decoded into a
                                                            // BeaconProxyDevicesResponse.
                                                            if (responseFromApiClient.status == 200) {
                                                                BeaconProxyDevicesResponse linkedResponse;
                                                                try {
                                                                    linkedResponse = (BeaconProxyDevicesResponse) ApiInvoker.deserialize(responseFromApiClient.response, "", BeaconProxyDevicesResponse.class);
                                                                    if (cbResponse != null) {
                                                                        // error_ carries the first reply's error, not one
                                                                        // from the linked reply.
                                                                        cbResponse.onAckReceived(linkedResponse, 0, responseFromApiClient.requestID, error_);
                                                                    }
                                                                } catch (ApiException ex) {
                                                                    throw ex;
                                                                }
                                                            } else {
                                                                if (cbResponse != null) {
                                                                    // A linked failure gives cbResponse a null payload,
                                                                    // the linked status, and an error decoded only when
                                                                    // errResponse is non-null.
                                                                    cbResponse.onAckReceived(null, responseFromApiClient.status, responseFromApiClient.requestID, responseFromApiClient.errResponse == null ? null
                                                                            : (ErrorResponse) ApiInvoker.deserialize(responseFromApiClient.errResponse, "ErrorResponse", ErrorResponse.class));
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (ApiException ex) {
                                                    // Deserialisation of response link
                                                    throw ex;
                                                }
                                            } else if (response.status == 200) {
                                                // We received the acknowledgement.
                                                try {
                                                    // A direct 200 gives the device list at once;
                                                    // cbRequest is not notified on this branch.
                                                    BeaconProxyDevicesResponse deserialisedResponse = (BeaconProxyDevicesResponse) ApiInvoker.deserialize(response.response, "", BeaconProxyDevicesResponse.class);
                                                   
                                                    if (cbResponse != null) {
                                                        cbResponse.onAckReceived(deserialisedResponse, 0, response.requestID, error);
                                                    }
                                                } catch (ApiException ex) {
                                                    throw ex;
                                                }
                                            }
                                        }
                                    } else {
                                        // Request was rejected
                                        if (cbRequest != null) {
                                            // The raw status goes to cbRequest; cbResponse is
                                            // skipped.
                                            cbRequest.onRequestSent(response.status, response.requestID, error);
                                        }
                                    }
				}
			});
        } catch (ApiException ex) {
        	 
 		    throw ex;
        	
        }
        // Returns the id from invokeAPI; a thrown ApiException has already left the method above.
        return requestId;
    }


    /**
     *  Requests the current proxy status for the device.
     * 
     * @param tenantId (required)
     * @param siteId (required)
     * @param meshId (required)
     * @param deviceId (required)
     * @param csrmeshApplicationCode (required)
     * @param meshType (optional)
     * @param multiple (optional)
     * @param repeats (optional)
     * @param cbRequest Callback to implement which is executed after request has been put onto the queue or rejected.
     * @param cbResponse Callback to implement which is executed only if request was successful, when an acknowledgement is received.
     * @return the request ID generated for the request
     * @throws ApiException if fails to make API call
     */
    public int getStatus(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, 
            String meshType, Integer multiple, Integer repeats, final RequestSentCallback cbRequest, final BeaconProxyProxyStatusResponseCallback cbResponse) throws ApiException {

        // The invoker and URL come from the same sources as in the other methods.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String cncUrl = Config.getCNCServerUrl();
        
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/get_status".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}",apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}",apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}",apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}",apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        // Null optionals are skipped through the "null" text check. Example: repeats=5 adds
        // repeats=5 to the query.
        if (!"null".equals(String.valueOf(meshType)))
            queryParams.put("mesh_type", String.valueOf(meshType));
        if (!"null".equals(String.valueOf(multiple)))
            queryParams.put("multiple", String.valueOf(multiple));
        if (!"null".equals(String.valueOf(repeats)))
            queryParams.put("repeats", String.valueOf(repeats));
        
        // The required application code goes in unchecked, as in the other methods.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", ""));

        // Empty, as in getDevices; the Accept value still travels in headerParams.
        String acceptHeader = "";
        
        boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        boolean ackPresent = queryParams.get("ack") != null;
        // Drives the multiple flag passed to ResponseLinkHandler on a 202 reply.
        final Boolean multipleGreaterThanOne = multiple != null && multiple > 1;
        Integer requestId = -1;
        try {
            final boolean ackPresentCaptured = ackPresent;
            final boolean ackIsTrueCaptured = ackIsTrue;
            // GET without a body, handled by the same status branches as the other methods, with
            // BeaconProxyProxyStatusResponse as the result type.
            requestId = apiInvoker.invokeAPI(cncUrl, path, "GET", queryParams, null, headerParams, acceptHeader, new ApiInvoker.ApiResponseCallback() {
				@Override
				public void onResponse(final ApiInvoker.ApiResponse response) throws ApiException {
                                    // Extract an error response if there was one
                                    ErrorResponse error = null;
                                    if(response.errResponse != null) {
                                        // Any error body is decoded before the status is checked.
                                        error = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);;
                                    }

                                    // 200 and 202 go down the success path; anything else is a
                                    // rejection.
                                    if (response.status == 200 || response.status == 202) {
                                        // The request has been sent successfully.
                                        if (ackPresentCaptured && !ackIsTrueCaptured) {
                                            // If ack is present and false.
                                            if (cbRequest != null) {
                                                // Status 0 with no status fetch when ack is present
                                                // and not "true".
                                                cbRequest.onRequestSent(0, response.requestID, error);
                                            }
                                        } else {
                                            // A 202 calls cbRequest first and then follows the
                                            // link for the status.
                                            if (response.status == 202) {
                                                // Call callback to indicate request queued 
                                                if (cbRequest != null) {
                                                    cbRequest.onRequestSent(0, response.requestID, error);
                                                }
                                               
                                                // For an asynchronous operation, we get the response link to GET the response to the request.
                                                try {
                                                    // The link has to decode before ResponseLinkHandler
                                                    // is reached.
                                                    ResponseLink link = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                                    
                                                    // Retrieve the response to the request through the response link.
                                                    final ErrorResponse error_ = error;
                                                    ResponseLinkHandler handler = ResponseLinkHandler.getInstance();
                                                    // The same header map and "" Accept argument as the
                                                    // first request, with the original requestID.
                                                    handler.responseWithApiClient(apiInvoker, cncUrl, "", headerParams, multipleGreaterThanOne, link, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                                        @Override
                                                        public void onResponse(ApiInvoker.ApiResponse responseFromApiClient) throws ApiException {
                                                            // A linked 200 is decoded into the status result;
                                                            // any other linked status is a failure.
                                                            if (responseFromApiClient.status == 200) {
                                                                BeaconProxyProxyStatusResponse linkedResponse;
                                                                try {
                                                                    linkedResponse = (BeaconProxyProxyStatusResponse) ApiInvoker.deserialize(responseFromApiClient.response, "", BeaconProxyProxyStatusResponse.class);
                                                                    if (cbResponse != null) {
                                                                        cbResponse.onAckReceived(linkedResponse, 0, responseFromApiClient.requestID, error_);
                                                                    }
                                                                } catch (ApiException ex) {
                                                                    throw ex;
                                                                }
                                                            } else {
                                                                if (cbResponse != null) {
                                                                    // Failure delivery: null result, the linked status,
                                                                    // and an optional linked error.
                                                                    cbResponse.onAckReceived(null, responseFromApiClient.status, responseFromApiClient.requestID, responseFromApiClient.errResponse == null ? null
                                                                            : (ErrorResponse) ApiInvoker.deserialize(responseFromApiClient.errResponse, "ErrorResponse", ErrorResponse.class));
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (ApiException ex) {
                                                    // Deserialisation of response link
                                                    throw ex;
                                                }
                                            } else if (response.status == 200) {
                                                // We received the acknowledgement.
                                                try {
                                                    // A direct 200 skips cbRequest and delivers the
                                                    // status to cbResponse.
                                                    BeaconProxyProxyStatusResponse deserialisedResponse = (BeaconProxyProxyStatusResponse) ApiInvoker.deserialize(response.response, "", BeaconProxyProxyStatusResponse.class);
                                                   
                                                    if (cbResponse != null) {
                                                        cbResponse.onAckReceived(deserialisedResponse, 0, response.requestID, error);
                                                    }
                                                } catch (ApiException ex) {
                                                    throw ex;
                                                }
                                            }
                                        }
                                    } else {
                                        // Request was rejected
                                        if (cbRequest != null) {
                                            // A rejection passes the raw status; cbResponse is not
                                            // called.
                                            cbRequest.onRequestSent(response.status, response.requestID, error);
                                        }
                                    }
				}
			});
        } catch (ApiException ex) {
        	 
 		    throw ex;
        	
        }
        // Returns invokeAPI's id, unboxed to int.
        return requestId;
    }


    /**
     *  Sends the beacon proxy remove message.
     * 
     * @param tenantId (required)
     * @param siteId (required)
     * @param meshId (required)
     * @param deviceId (required)
     * @param csrmeshApplicationCode (required)
     * @param meshType (optional)
     * @param multiple (optional)
     * @param repeats (optional)
     * @param beaconProxyRemoveRequest (required)
     * @param cbRequest Callback to implement which is executed after request has been put onto the queue or rejected.
     * @param cbResponse Callback to implement which is executed only if request was successful, when an acknowledgement is received.
     * @return the request ID generated for the request
     * @throws ApiException if fails to make API call
     */
    public int remove(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, 
            String meshType, Integer multiple, Integer repeats, 
            BeaconProxyRemoveRequest beaconProxyRemoveRequest, final RequestSentCallback cbRequest, 
            final BeaconProxyCommandStatusDevicesResponseCallback cbResponse) throws ApiException {

        // Set up as in add, which this method mirrors apart from the path and the body type.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String cncUrl = Config.getCNCServerUrl();
        
        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/beacon_proxy/messages/remove".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}",apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}",apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}",apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}",apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        // The optional query values are filtered through the "null" text check.
        if (!"null".equals(String.valueOf(meshType)))
            queryParams.put("mesh_type", String.valueOf(meshType));
        if (!"null".equals(String.valueOf(multiple)))
            queryParams.put("multiple", String.valueOf(multiple));
        if (!"null".equals(String.valueOf(repeats)))
            queryParams.put("repeats", String.valueOf(repeats));
        
        // The same two header entries as the other methods; headerParams is reused by the link
        // handler.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", ""));

        // Non-empty, as in add, and passed both to invokeAPI and to ResponseLinkHandler.
        String acceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=","").replaceAll("\\{","").replaceAll("\\}", "");
        
        boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        boolean ackPresent = queryParams.get("ack") != null;
        // Example: multiple=4 gives true, multiple=0 gives false.
        final Boolean multipleGreaterThanOne = multiple != null && multiple > 1;
        Integer requestId = -1;
        try {
            final boolean ackPresentCaptured = ackPresent;
            final boolean ackIsTrueCaptured = ackIsTrue;
            // POST with beaconProxyRemoveRequest as the body. The result type is the same
            // BeaconProxyCommandStatusDevicesResponse that add uses.
            requestId = apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, beaconProxyRemoveRequest, headerParams, acceptHeader, new ApiInvoker.ApiResponseCallback() {
				@Override
				public void onResponse(final ApiInvoker.ApiResponse response) throws ApiException {
                                    // Extract an error response if there was one
                                    ErrorResponse error = null;
                                    if(response.errResponse != null) {
                                        // The error is decoded whenever errResponse is present,
                                        // even on success.
                                        error = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);;
                                    }

                                    if (response.status == 200 || response.status == 202) {
                                        // The request has been sent successfully.
                                        if (ackPresentCaptured && !ackIsTrueCaptured) {
                                            // If ack is present and false.
                                            if (cbRequest != null) {
                                                // With ack present and not "true", success is
                                                // reported to cbRequest only.
                                                cbRequest.onRequestSent(0, response.requestID, error);
                                            }
                                        } else {
                                            if (response.status == 202) {
                                                // Call callback to indicate request queued 
                                                if (cbRequest != null) {
                                                    cbRequest.onRequestSent(0, response.requestID, error);
                                                }
                                               
                                                // For an asynchronous operation, we get the response link to GET the response to the request.
                                                try {
                                                    // A link that fails to decode throws after cbRequest
                                                    // has seen status 0.
                                                    ResponseLink link = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                                    
                                                    // Retrieve the response to the request through the response link.
                                                    final ErrorResponse error_ = error;
                                                    ResponseLinkHandler handler = ResponseLinkHandler.getInstance();
                                                    // The media type string is passed on here, where the
                                                    // get methods pass "".
                                                    handler.responseWithApiClient(apiInvoker, cncUrl, acceptHeader, headerParams, multipleGreaterThanOne, link, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                                        @Override
                                                        public void onResponse(ApiInvoker.ApiResponse responseFromApiClient) throws ApiException {
                                                            // Only a linked 200 yields a decoded command status.
                                                            if (responseFromApiClient.status == 200) {
                                                                BeaconProxyCommandStatusDevicesResponse linkedResponse;
                                                                try {
                                                                    linkedResponse = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker.deserialize(responseFromApiClient.response, "", BeaconProxyCommandStatusDevicesResponse.class);
                                                                    if (cbResponse != null) {
                                                                        cbResponse.onAckReceived(linkedResponse, 0, responseFromApiClient.requestID, error_);
                                                                    }
                                                                } catch (ApiException ex) {
                                                                    throw ex;
                                                                }
                                                            } else {
                                                                if (cbResponse != null) {
                                                                    // Linked failures reach cbResponse with a null
                                                                    // payload and the linked status.
                                                                    cbResponse.onAckReceived(null, responseFromApiClient.status, responseFromApiClient.requestID, responseFromApiClient.errResponse == null ? null
                                                                            : (ErrorResponse) ApiInvoker.deserialize(responseFromApiClient.errResponse, "ErrorResponse", ErrorResponse.class));
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (ApiException ex) {
                                                    // Deserialisation of response link
                                                    throw ex;
                                                }
                                            } else if (response.status == 200) {
                                                // We received the acknowledgement.
                                                try {
                                                    // On a direct 200 only cbResponse hears of the
                                                    // result.
                                                    BeaconProxyCommandStatusDevicesResponse deserialisedResponse = (BeaconProxyCommandStatusDevicesResponse) ApiInvoker.deserialize(response.response, "", BeaconProxyCommandStatusDevicesResponse.class);
                                                   
                                                    if (cbResponse != null) {
                                                        cbResponse.onAckReceived(deserialisedResponse, 0, response.requestID, error);
                                                    }
                                                } catch (ApiException ex) {
                                                    throw ex;
                                                }
                                            }
                                        }
                                    } else {
                                        // Request was rejected
                                        if (cbRequest != null) {
                                            // Rejections report the raw HTTP status to cbRequest.
                                            cbRequest.onRequestSent(response.status, response.requestID, error);
                                        }
                                    }
				}
			});
        } catch (ApiException ex) {
        	 
 		    throw ex;
        	
        }
        // Returns the id produced by invokeAPI; failures left earlier as ApiException.
        return requestId;
    }


}
