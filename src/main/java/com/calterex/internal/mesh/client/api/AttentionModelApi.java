/*
 * Sends a set_state request with a body to the attention model of one mesh device and reports the
 * outcome through two optional callbacks. The method builds the device URL and the query and
 * header maps, then POSTs through the ApiInvoker singleton. A 200 reply is decoded as an
 * AttentionStateResponse for cbResponse, and a 202 reply is decoded as a ResponseLink that
 * ResponseLinkHandler follows, with the linked reply going to cbResponse. cbRequest hears about
 * accepted requests with status 0 and about rejected ones with their real status.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.AttentionSetStateRequest;
import com.calterex.internal.mesh.client.api.model.AttentionStateResponse;
import com.calterex.internal.mesh.client.api.model.AttentionStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; every call is independent apart from the shared invoker and handler singletons.
 */
public class AttentionModelApi {

    /**
     * Sends a set_state request to the attention model of a mesh device.
     * @param tenantId The tenant id.
     * @param siteId The site id.
     * @param meshId The mesh id.
     * @param deviceId The device id.
     * @param csrmeshApplicationCode The application code.
     * @param meshType The mesh type.
     * @param multiple The multiple query parameter; more than one means multiple acks are expected.
     * @param repeats The repeats query parameter.
     * @param attentionSetStateRequest The attention set state request body.
     * @param cbRequest Optional. The callback that is called to notify that the request was sent.
     * @param cbResponse Optional. The callback that is called when the AttentionStateResponse is received.
     * @return The request id of this request.
     * @throws ApiException
     */
	public int setState(final String tenantId,final String siteId,final String meshId,final String deviceId,final String csrmeshApplicationCode,final String meshType,final Integer multiple,final Integer repeats,final AttentionSetStateRequest attentionSetStateRequest, final RequestSentCallback cbRequest, final AttentionStateResponseCallback cbResponse) throws ApiException {

        // create path and map variables
        String strTenantId = tenantId;
        String strSiteId = siteId;
        String strMeshId = meshId;
        String strDeviceId = deviceId;

        final ApiInvoker apiInvoker = ApiInvoker.getInstance();
        // The server URL comes from Config on each call and is reused when a 202 link is followed.
        final String basePath = Config.getCNCServerUrl();
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/attention/messages/set_state";

        // path params
        path = path.replaceAll("\\{format\\}","json");
        // Each id is escaped and inserted into the path; a null id throws NullPointerException at
        // toString().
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

        
        // A parameter is added only when it is non-null and its text is not "null", so absent
        // values never reach the query string.
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());
        if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());
        if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());


        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));
        // The literal loses "mediaType=" and its braces, leaving
        // application/vnd.csrmesh.vd08r16+json, which serves both as the Accept header and as the
        // content type.
        final String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        // An ack entry that is present but not "true" makes the callback skip the body and notify
        // only cbRequest.
        final boolean ack_requested = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        final boolean ack_present = queryParams.get("ack") != null;

        // multiple=4 gives true and multiple=1 gives false; ResponseLinkHandler receives this
        // value.
        final Boolean multiple_acks = multiple != null && multiple > 1;

        int requestId = -1;
        try {
           // attentionSetStateRequest becomes the POST body; the returned id is what this method
           // gives back.
           requestId = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, attentionSetStateRequest, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
                	
                	// The error body is decoded up front so every branch can forward it.
                	ErrorResponse errorResponse = null;
                	if(response.errResponse != null)
                	{
	                    try {
	                        errorResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
	                    } catch (ApiException ex) {
	                        throw ex;
	                    }
                	}

                    // Statuses 200 and 202 are handled as accepted, and all others go to cbRequest
                    // with their status.
                    if(response.status == 200 || response.status == 202)
                    {
                    	if (ack_present && !ack_requested)
	                	{
	                        if (cbRequest != null)
	                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
	                	}
	                	else
	                	{
	                		// A 200 reply already contains the attention state, which is decoded
	                		// and sent to cbResponse with status 0.
	                		if (response.status == 200) {
		                        try {
		                        	AttentionStateResponse attentionStateResponse = (AttentionStateResponse) ApiInvoker.deserialize(response.response, "", AttentionStateResponse.class);
		                            if (cbResponse != null)
		                            	cbResponse.onAckReceived(attentionStateResponse, 0, response.requestID, errorResponse);
		                        }catch (ApiException ex) {
		                            throw ex;
		                        }	                			
		                	}
		                	else
		                	{
		                        // For a 202 reply, the request is reported as sent before the link
		                        // is followed.
		                        if (cbRequest != null)
		                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
		                        
				            	try{
				                	ResponseLink responseLinkObj = (ResponseLink)ApiInvoker.deserialize(response.response, "", ResponseLink.class);
				                	// A final copy of errorResponse is needed because the variable
				                	// is assigned twice and cannot be captured as it is.
				                	final ErrorResponse linkErrorResponse = errorResponse;
				                    // accept and the same header map go to the handler, so the
				                    // linked request repeats the application code and Accept
				                    // headers.
				                    ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, basePath, accept, headerParams, multiple_acks, responseLinkObj, response.requestID, new com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback() {
				
				                    	// Here response is the linked reply, which hides the outer
				                    	// one.
				                    	public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
				                    		if (response.status == 200) {
				        	                	try{
				        	                		AttentionStateResponse attentionStateResponse = (AttentionStateResponse)ApiInvoker.deserialize(response.response, "", AttentionStateResponse.class);
				        	                        if (cbResponse != null)
				        	                        	cbResponse.onAckReceived(attentionStateResponse, 0, response.requestID, linkErrorResponse);
				        	                	}catch (ApiException ex) {
				        	                        throw ex;
				        	                	}                			
				                    		}
				                    		else
				                    		{
				    	                        // A linked reply that is not 200 reaches cbResponse
				    	                        // with a null state and that reply's own status and
				    	                        // error body.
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
                        // A rejected request is reported through cbRequest with the server's
                        // status.
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errorResponse);
                    }
                }
        	});
        }
        catch (ApiException ex) {
            // ApiException from invokeAPI propagates unchanged.
            throw ex;
        }

        // The id is returned right after sending; the results come through the callbacks.
        return requestId;
	}
}
