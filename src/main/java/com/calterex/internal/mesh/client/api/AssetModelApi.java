/*
 * Sends requests to the asset model of one mesh device through a REST server and turns the
 * server's replies into callback calls. Each method fills a URL template with the four ids, adds
 * optional query parameters and two headers, and passes everything to the ApiInvoker singleton,
 * returning the request id that invokeAPI gives back. A 200 reply carries the state directly and
 * goes to cbResponse. A 202 reply carries a ResponseLink: cbRequest is told the request was sent,
 * ResponseLinkHandler follows the link, and the linked reply goes to cbResponse. Any other status
 * goes to cbRequest with that status, and no state is kept between calls.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.AssetSetStateRequest;
import com.calterex.internal.mesh.client.api.model.AssetStateResponse;
import com.calterex.internal.mesh.client.api.model.AssetStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; each call builds its own maps
 * and callbacks.
 */
public class AssetModelApi {

    /**
     * Sends a get_state request to the asset model of a mesh device.
     * @param tenantId The tenant id.
     * @param siteId The site id.
     * @param meshId The mesh id.
     * @param deviceId The device id.
     * @param csrmeshApplicationCode The application code.
     * @param meshType The mesh type.
     * @param multiple The multiple query parameter; more than one means multiple acks are expected.
     * @param repeats The repeats query parameter.
     * @param cbRequest Optional. The callback that is called to notify that the request was sent.
     * @param cbResponse Optional. The callback that is called when the AssetStateResponse is received.
     * @return The request id of this request.
     * @throws ApiException
     */
    public int getState(final String tenantId,final String siteId,final String meshId,final String deviceId,final String csrmeshApplicationCode,final String meshType,final Integer multiple,final Integer repeats,final RequestSentCallback cbRequest, final AssetStateResponseCallback cbResponse) throws ApiException {

        // create path and map variables
        String strTenantId = tenantId;
        // The ids are only read; each one is later turned into text with toString(), so a null id
        // throws NullPointerException before any request is sent.
        String strSiteId = siteId;
        String strMeshId = meshId;
        String strDeviceId = deviceId;

        // The invoker is captured by the callbacks below, so the request that follows a 202 link
        // goes through this same invoker.
        final ApiInvoker apiInvoker = ApiInvoker.getInstance();
        // The base URL is read on every call, so a changed Config value applies to the next
        // request.
        final String basePath = Config.getCNCServerUrl();
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/asset/messages/get_state";

        // path params
        path = path.replaceAll("\\{format\\}","json");
        // Each placeholder is replaced with the escaped id, and the escaped text is used as a
        // regex replacement string.
        path = path.replaceAll("\\{" + "tenant_id" + "\\}",
                apiInvoker.escapeString(strTenantId.toString()));
        path = path.replaceAll("\\{" + "site_id" + "\\}",
                apiInvoker.escapeString(strSiteId.toString()));
        path = path.replaceAll("\\{" + "mesh_id" + "\\}",
                apiInvoker.escapeString(strMeshId.toString()));
        path = path.replaceAll("\\{" + "device_id" + "\\}",
                apiInvoker.escapeString(strDeviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        final Map<String, String> headerParams = new HashMap<String, String>();

        
        // An optional parameter is sent only when it is non-null and its text is not the word
        // "null"; for example, multiple=3 adds multiple=3, while a null multiple leaves the key
        // out.
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());
        if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());
        if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());


        // The code is put in the header map as given, and HashMap accepts a null value here.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        // Removing "mediaType=", "{" and "}" from the literal leaves
        // application/vnd.csrmesh.vd08r16+json as the Accept value.
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        // ack_present is true when the query map has an ack entry, and ack_requested also needs
        // that value to be exactly "true"; together they choose the callback branch that only
        // notifies cbRequest.
        final boolean ack_requested = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        final boolean ack_present = queryParams.get("ack") != null;

        // True only when multiple is above one: 3 gives true, while 1 or null gives false; the
        // flag is passed to ResponseLinkHandler when a link is followed.
        final Boolean multiple_acks = multiple != null && multiple > 1;

        // The -1 is never returned, because invokeAPI either assigns the id or throws, and the
        // catch rethrows.
        int requestId = -1;
        try {
            // This is a GET with no body and an empty content type; the callback receives the
            // server reply and routes it by status.
            requestId = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, null, headerParams, "", new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
                	
                	// Any error body is decoded first, so it can be passed to whichever callback
                	// fires, including on 200 and 202.
                	ErrorResponse errorResponse = null;
                	if(response.errResponse != null)
                	{
	                    try {
	                        errorResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
	                    } catch (ApiException ex) {
	                        throw ex;
	                    }
                	}

                    // Only 200 and 202 count as accepted; every other status falls to the final
                    // else.
                    if(response.status == 200 || response.status == 202)
                    {
                    	// With an ack entry that is not "true", the reply body is never read, and
                    	// cbRequest alone is told, with status 0.
                    	if (ack_present && !ack_requested)
	                	{
	                        if (cbRequest != null)
	                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
	                	}
	                	else
	                	{
	                		// A 200 reply holds the state inline, so the body is decoded as
	                		// AssetStateResponse and given to cbResponse with status 0.
	                		if (response.status == 200) {
		                        try {
		                        	AssetStateResponse assetStateResponse = (AssetStateResponse) ApiInvoker.deserialize(response.response, "", AssetStateResponse.class);
		                            if (cbResponse != null)
		                            	cbResponse.onAckReceived(assetStateResponse, 0, response.requestID, errorResponse);
		                        }catch (ApiException ex) {
		                            throw ex;
		                        }	                			
		                	}
		                	else
		                	{
		                        // A 202 reply means the reply comes through a link, so cbRequest
		                        // is told with status 0 before the link is followed.
		                        if (cbRequest != null)
		                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
		                        
				            	try{
				                	// The 202 body is read as the ResponseLink that
				                	// ResponseLinkHandler uses to fetch the device's reply.
				                	ResponseLink responseLinkObj = (ResponseLink)ApiInvoker.deserialize(response.response, "", ResponseLink.class);
				                	// errorResponse is assigned twice above, so it is not
				                	// effectively final; this final copy lets the anonymous
				                	// callback below capture it.
				                	final ErrorResponse linkErrorResponse = errorResponse;
				                    // The content type is empty here, as in the GET above.
				                    ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, basePath, "", headerParams, multiple_acks, responseLinkObj, response.requestID, new com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback() {
				
				                    	// Inside this callback, response is the reply fetched
				                    	// through the link, and it hides the outer 202 reply.
				                    	public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
				                    		// On a 200 linked reply, the state is sent to
				                    		// cbResponse together with the error body of the
				                    		// earlier 202 reply, not one from this reply.
				                    		if (response.status == 200) {
				        	                	try{
				        	                		AssetStateResponse assetStateResponse = (AssetStateResponse)ApiInvoker.deserialize(response.response, "", AssetStateResponse.class);
				        	                        if (cbResponse != null)
				        	                        	cbResponse.onAckReceived(assetStateResponse, 0, response.requestID, linkErrorResponse);
				        	                	}catch (ApiException ex) {
				        	                        throw ex;
				        	                	}                			
				                    		}
				                    		else
				                    		{
				    	                        // Any other linked status reaches cbResponse with a
				    	                        // null state, that status, and this reply's own
				    	                        // error body if there is one.
				    	                        if(cbResponse != null)
				    	                        	cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
				    	                        	        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
				                    		}
				                    	}
				                    });
				                }catch (ApiException ex) {
				                    throw ex;
				                }
		                	}
	                	}
                    }
                    else
                    {
                        // A rejected request gives cbRequest the real status, which lets the
                        // caller tell it apart from the 0 used when the request was accepted.
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errorResponse);
                    }
                }
            });
        }
        catch (ApiException ex) {
            // ApiException from invokeAPI reaches the caller unchanged.
            throw ex;
        }

        // Only the id comes back from this method; the state and any failure after sending are
        // delivered through the callbacks.
        return requestId;
    }
	/**
     * Sends a set_state request to the asset model of a mesh device.
     * @param tenantId The tenant id.
     * @param siteId The site id.
     * @param meshId The mesh id.
     * @param deviceId The device id.
     * @param csrmeshApplicationCode The application code.
     * @param meshType The mesh type.
     * @param multiple The multiple query parameter; more than one means multiple acks are expected.
     * @param repeats The repeats query parameter.
     * @param assetSetStateRequest The asset set state request body.
     * @param cbRequest Optional. The callback that is called to notify that the request was sent.
     * @param cbResponse Optional. The callback that is called when the AssetStateResponse is received.
     * @return The request id of this request.
     * @throws ApiException
     */
	public int setState(final String tenantId,final String siteId,final String meshId,final String deviceId,final String csrmeshApplicationCode,final String meshType,final Integer multiple,final Integer repeats,final AssetSetStateRequest assetSetStateRequest,final RequestSentCallback cbRequest, final AssetStateResponseCallback cbResponse) throws ApiException {

        // create path and map variables
        String strTenantId = tenantId;
        String strSiteId = siteId;
        String strMeshId = meshId;
        String strDeviceId = deviceId;

        final ApiInvoker apiInvoker = ApiInvoker.getInstance();
        final String basePath = Config.getCNCServerUrl();
        // The path has the same shape as in getState but ends in set_state, and the request below
        // uses POST with a body.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/asset/messages/set_state";

        // path params
        path = path.replaceAll("\\{format\\}","json");
        // The ids are escaped into the path in the same order as in getState, and a null id throws
        // NullPointerException here.
        path = path.replaceAll("\\{" + "tenant_id" + "\\}",
                apiInvoker.escapeString(strTenantId.toString()));
        path = path.replaceAll("\\{" + "site_id" + "\\}",
                apiInvoker.escapeString(strSiteId.toString()));
        path = path.replaceAll("\\{" + "mesh_id" + "\\}",
                apiInvoker.escapeString(strMeshId.toString()));
        path = path.replaceAll("\\{" + "device_id" + "\\}",
                apiInvoker.escapeString(strDeviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        final Map<String, String> headerParams = new HashMap<String, String>();

        
        // The same filter applies as in getState: null values and the literal text "null" are left
        // out of the query.
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());
        if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());
        if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());


        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));
        // The same media type is kept in accept because it is used twice more: as the content type
        // of the POST body and for the request that follows a 202 link.
        final String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");


        // These flags read the ack entry of the query map, in the same way as in getState.
        final boolean ack_requested = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        final boolean ack_present = queryParams.get("ack") != null;

        // For example, multiple=2 gives true, so the link handler is told that more than one reply
        // may come.
        final Boolean multiple_acks = multiple != null && multiple > 1;

        int requestId = -1;
        try {
            // assetSetStateRequest is sent as the POST body, typed with the vendor JSON media
            // type.
            requestId = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, assetSetStateRequest, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{

                    // The error body is decoded before the status check, so it is also forwarded
                    // on success.
                    ErrorResponse errorResponse = null;
                    if(response.errResponse != null)
                    {
                        try {
                            errorResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                        } catch (ApiException ex) {
                            throw ex;
                        }
                    }

                    if(response.status == 200 || response.status == 202)
                    {
                        // When an ack entry is present and not "true", only cbRequest is notified,
                        // and the body is not decoded.
                        if (ack_present && !ack_requested)
                        {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errorResponse);
                        }
                        else
                        {
                            if (response.status == 200) {
                                try {
                                    // On a 200 reply, the body holds the asset state that results
                                    // from the set, and it is decoded and given to cbResponse.
                                    AssetStateResponse assetStateResponse = (AssetStateResponse) ApiInvoker.deserialize(response.response, "", AssetStateResponse.class);
                                    if (cbResponse != null)
                                        cbResponse.onAckReceived(assetStateResponse, 0, response.requestID, errorResponse);
                                }catch (ApiException ex) {
                                    throw ex;
                                }
                            }
                            else
                            {
                                // On a 202 reply, cbRequest is notified first; the state arrives
                                // only through the link.
                                if (cbRequest != null)
                                    cbRequest.onRequestSent(0, response.requestID, errorResponse);

                                try{
                                    ResponseLink responseLinkObj = (ResponseLink)ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                    // This final copy exists because errorResponse is not
                                    // effectively final and the anonymous class needs to capture
                                    // it.
                                    final ErrorResponse linkErrorResponse = errorResponse;
                                    // Unlike getState, accept is passed here, so the request that
                                    // follows the link uses the vendor media type.
                                    ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, basePath, accept, headerParams, multiple_acks, responseLinkObj, response.requestID, new com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback() {

                                        // The parameter is named resp, so the outer 202 reply
                                        // stays visible, yet the success path still forwards that
                                        // reply's error body.
                                        public void onResponse(ApiInvoker.ApiResponse resp) throws ApiException{
                                            if (resp.status == 200) {
                                                try{
                                                    AssetStateResponse assetStateResponse = (AssetStateResponse)ApiInvoker.deserialize(resp.response, "", AssetStateResponse.class);
                                                    if (cbResponse != null)
                                                        cbResponse.onAckReceived(assetStateResponse, 0, resp.requestID, linkErrorResponse);
                                                }catch (ApiException ex) {
                                                    throw ex;
                                                }
                                            }
                                            else
                                            {
                                                // A linked reply that is not 200 gives cbResponse a
                                                // null state, its own status, and its own decoded
                                                // error body, or null if it has none.
                                                if(cbResponse != null)
                                                    cbResponse.onAckReceived(null, resp.status, resp.requestID, resp.errResponse == null ? null
                                                            : (ErrorResponse) ApiInvoker.deserialize(resp.errResponse, "ErrorResponse", ErrorResponse.class));
                                            }
                                        }
                                    });
                                }catch (ApiException ex) {
                                    throw ex;
                                }
                            }
                        }
                    }
                    else
                    {
                        // Any status other than 200 or 202 is reported to cbRequest as is.
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errorResponse);
                    }
                }
            });
        }
        catch (ApiException ex) {
            // Any ApiException from sending or from the callback passes to the caller unchanged.
            throw ex;
        }

        // The id identifies this request in the callbacks, which carry requestID from each reply.
        return requestId;
    }
}
