/*
 * Sends a get_state request to the battery model of one mesh device and reports what the server
 * answers through two optional callbacks. The method fills the device URL, adds optional query
 * parameters and the application code and Accept headers, and issues a GET through the ApiInvoker
 * singleton. A 200 reply is decoded as a BatteryStateResponse for cbResponse. A 202 reply notifies
 * cbRequest and hands a ResponseLink to ResponseLinkHandler, whose reply goes to cbResponse, while
 * any other status goes to cbRequest.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.BatteryStateResponse;
import com.calterex.internal.mesh.client.api.model.BatteryStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so calls do not share state apart from the singletons they use.
 */
public class BatteryModelApi {

    /**
     * Sends a get_state request to the battery model of a mesh device.
     * @param tenantId The tenant id.
     * @param siteId The site id.
     * @param meshId The mesh id.
     * @param deviceId The device id.
     * @param csrmeshApplicationCode The application code.
     * @param meshType The mesh type.
     * @param multiple The multiple query parameter; more than one means multiple acks are expected.
     * @param repeats The repeats query parameter.
     * @param cbRequest Optional. The callback that is called to notify that the request was sent.
     * @param cbResponse Optional. The callback that is called when the BatteryStateResponse is received.
     * @return The request id of this request.
     * @throws ApiException
     */
    public int getState(final String tenantId,final String siteId,final String meshId,final String deviceId,final String csrmeshApplicationCode,final String meshType,final Integer multiple,final Integer repeats,final RequestSentCallback cbRequest, final BatteryStateResponseCallback cbResponse) throws ApiException {

        // create path and map variables
        String strTenantId = tenantId;
        String strSiteId = siteId;
        String strMeshId = meshId;
        String strDeviceId = deviceId;

        final ApiInvoker apiInvoker = ApiInvoker.getInstance();
        final String basePath = Config.getCNCServerUrl();
        // The four placeholders below are filled in order; the result is the path appended to the
        // base URL.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/battery/messages/get_state";

        // path params
        path = path.replaceAll("\\{format\\}","json");
        // Escaped ids replace the placeholders, and a null id fails with NullPointerException.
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

        
        // A null value, or one whose text is "null", leaves its query key out.
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());
        if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());
        if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());


        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        // Stripping "mediaType=" and the braces yields application/vnd.csrmesh.vd08r16+json as the
        // Accept value.
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));


        // An ack entry that is present but not "true" sends the callback down the branch that only
        // notifies cbRequest.
        final boolean ack_requested = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
        final boolean ack_present = queryParams.get("ack") != null;

        // True only for multiple above one; for example, 2 gives true and null gives false.
        final Boolean multiple_acks = multiple != null && multiple > 1;


        int requestId = -1;
        try {
            // A GET with no body and an empty content type.
            requestId = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, null, headerParams, "", new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
                	
                	// Decoding the error body first makes it available to every branch, success
                	// included.
                	ErrorResponse errorResponse = null;
                	if(response.errResponse != null)
                	{
	                    try {
	                        errorResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
	                    } catch (ApiException ex) {
	                        throw ex;
	                    }
                	}

                    // Only 200 and 202 take the accepted path.
                    if(response.status == 200 || response.status == 202)
                    {
                    	// In this branch, cbRequest gets status 0, and the body is ignored.
                    	if (ack_present && !ack_requested)
	                	{
	                        if (cbRequest != null)
	                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
	                	}
	                	else
	                	{
	                		// A 200 reply carries the battery state, which is decoded and passed
	                		// to cbResponse with status 0.
	                		if (response.status == 200) {
		                        try {
		                        	BatteryStateResponse batteryStateResponse = (BatteryStateResponse) ApiInvoker.deserialize(response.response, "", BatteryStateResponse.class);
		                            if (cbResponse != null)
		                            	cbResponse.onAckReceived(batteryStateResponse, 0, response.requestID, errorResponse);
		                        }catch (ApiException ex) {
		                            throw ex;
		                        }	                			
		                	}
		                	else
		                	{
		                        // On 202, the sent notice goes out before the link is followed.
		                        if (cbRequest != null)
		                            cbRequest.onRequestSent(0, response.requestID, errorResponse);
		                        
				            	try{
				                	// The 202 body names where the reply can be fetched, and the
				                	// handler reads it from this ResponseLink.
				                	ResponseLink responseLinkObj = (ResponseLink)ApiInvoker.deserialize(response.response, "", ResponseLink.class);
				                	// errorResponse is not effectively final, so this final copy
				                	// is what the callback below captures.
				                	final ErrorResponse linkErrorResponse = errorResponse;
				                    // An empty content type is passed, as in the GET;
				                    // multiple_acks tells the handler whether more than one reply
				                    // is expected.
				                    ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, basePath, "", headerParams, multiple_acks, responseLinkObj, response.requestID, new com.calterex.internal.mesh.client.impl.ApiInvoker.ApiResponseCallback() {
				
				                    	// response here is the linked reply, which hides the 202
				                    	// reply.
				                    	public void onResponse(ApiInvoker.ApiResponse response) throws ApiException{
				                    		if (response.status == 200) {
				        	                	try{
				        	                		BatteryStateResponse batteryStateResponse = (BatteryStateResponse)ApiInvoker.deserialize(response.response, "", BatteryStateResponse.class);
				        	                        if (cbResponse != null)
				        	                        	cbResponse.onAckReceived(batteryStateResponse, 0, response.requestID, linkErrorResponse);
				        	                	}catch (ApiException ex) {
				        	                        throw ex;
				        	                	}                			
				                    		}
				                    		else
				                    		{
				    	                        // A linked status other than 200 gives cbResponse a
				    	                        // null state with that status and this reply's own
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
                        // A failed request reports the server status to cbRequest.
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errorResponse);
                    }
                }
        	});
        }
        catch (ApiException ex) {
            throw ex;
        }

        // The returned id is the one invokeAPI assigned; replies carry their own requestID to the
        // callbacks.
        return requestId;
    }
}
