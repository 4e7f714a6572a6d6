/*
 * Posts actuator messages for one device in a mesh to the server URL returned by Config, and
 * routes each reply to caller callbacks. Every public method fills the four path placeholders with
 * escaped IDs, builds query and header maps, and hands them with the request body to the shared
 * ApiInvoker together with an anonymous ApiResponseCallback. That callback reports the send
 * outcome through RequestSentCallback and the decoded payload through the typed response callback.
 * When the server answers 202, the body is a ResponseLink that ResponseLinkHandler follows with
 * the same invoker and headers, and a second callback delivers the payload; on that path
 * onRequestSent runs before the follow-up is started.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ActuatorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorGetValueAckRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorSetValueRequest;
import com.calterex.internal.mesh.client.api.model.ActuatorTypesResponse;
import com.calterex.internal.mesh.client.api.model.ActuatorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponse;
import com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state of its own; each call fetches the ApiInvoker and ResponseLinkHandler singletons.
 * The three methods repeat the same steps and differ only in the path suffix, the request and
 * response model types, and setValue's extra ack query parameter, so a change to the reply
 * handling has to be made in all three.
 */
public class ActuatorModelApi {

    /**
     * Posts a get_types message and returns the value invokeAPI yields, cast to Integer and
     * unboxed. The reply arrives later through cbRequest and cbResponse; either callback may be
     * null and is then skipped.
     */
    public int getTypes (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ActuatorGetTypesRequest actuatorGetTypesRequest, final com.calterex.internal.mesh.client.api.model.RequestSentCallback cbRequest, final com.calterex.internal.mesh.client.api.model.ActuatorTypesResponseCallback cbResponse) throws ApiException {
        ApiInvoker apiClient = ApiInvoker.getInstance();
        String basePath = Config.getCNCServerUrl();
        // Each ID is turned into a string and escaped before substitution, so a null tenantId,
        // siteId, meshId or deviceId throws NullPointerException here, before anything is sent.
        // For example tenant t1, site s1, mesh m1 and device d1 give
        // /tenants/t1/sites/s1/meshes/m1/devices/d1/models/actuator/messages/get_types, provided
        // escapeString leaves such plain values as they are.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/actuator/messages/get_types".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiClient.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiClient.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiClient.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiClient.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        // Optional query values are added only when non-null; a String meshType whose text is
        // literally "null" is dropped too. For the Integer values the text check changes nothing,
        // so multiple=3 becomes multiple=3 and a null multiple adds no entry.
        if ( meshType != null && !"null".equals(meshType.toString())) {
        	queryParams.put("mesh_type", meshType.toString());
            }
            if ( multiple != null && !"null".equals(multiple.toString())) {
        	queryParams.put("multiple", multiple.toString());
            }
            if ( repeats != null && !"null".equals(repeats.toString())) {
        	queryParams.put("repeats", repeats.toString());
            }
            

        
        
        
        // The application code header is put in unconditionally, a null argument included, because
        // HashMap accepts null values.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        
        
        
        
        
        // Stripping "mediaType=" and the braces from the literal leaves
        // application/vnd.csrmesh.vd08r16+json, which is both the Accept header and, below, the
        // type passed to invokeAPI.
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "") );
        

        String contentType = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");


        // accept is also what the follow-up request on the 202 path reuses, so both requests ask
        // for the same media type.
        final String accept = contentType;
        // ackIsTrue is set only when an ack query value equals "true", and ack whenever any ack
        // value exists. This method never puts an ack entry, so both stay false and the first
        // branch of the success path is not taken.
        final boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");

        final boolean ack = queryParams.get("ack") == null ? false : true;
        // multicast is true only when multiple exceeds 1: multiple=3 gives true, while 1, 0 or
        // null give false. It is passed to ResponseLinkHandler for the 202 follow-up.
        final Boolean multicast = (multiple == null ) ? false : (multiple > 1) ? true : false;
        final Integer type = -1;
        try {
            // invokeAPI runs this anonymous callback with the server reply; an ApiException thrown
            // inside it by deserialization passes out of onResponse.
            return (Integer) apiClient.invokeAPI(basePath, path, "POST", queryParams, actuatorGetTypesRequest, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                	ErrorResponse errorResponse2 = null;
                	// Any error body is decoded first so that each callback below receives it,
                	// success paths included, where it is null whenever the reply had no error
                	// body.
                	if ( apir.errResponse != null )
                		errorResponse2 = (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class);
                	
                	// Any status other than 200 or 202 ends here: onRequestSent gets the real
                	// status and the decoded error, and cbResponse is never called for this
                	// request.
                	if ( (apir.status != 200) && (apir.status != 202) ) {
                		if (cbRequest != null) {
                    		cbRequest.onRequestSent(apir.status, apir.requestID, errorResponse2);  
                        }
                	}
                	else {
                        // send code 0 to differentiate from errors
	                	if ((ack == true) && !ackIsTrue) {
	                		// Only reached when an ack value is present but not "true", that is
	                		// ack=false in setValue; the request counts as sent with code 0 and no
	                		// payload is decoded or delivered.
	                		if (cbRequest != null) {
	                    		cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                        }
	                	}
	                	else {
	                		// 202 means the result is not in this reply: the sender is told 0
	                		// first, then the body is read as a ResponseLink used to fetch the
	                		// result.
	                		if ( apir.status == 202 ) {
	                			if (cbRequest != null) {
	                				cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                            }
	                			ResponseLink responseLink = null;
	                			try {
	                				// The catch only rethrows, so a body that cannot be decoded as
	                				// a ResponseLink aborts before any follow-up starts, after
	                				// onRequestSent has already been called.
	                				responseLink = (ResponseLink) apiClient.deserialize(apir.response, "", ResponseLink.class);
	                			} catch (ApiException apiEx) {
	                				throw apiEx;
	                			}
	                			
	                			// errorResponse2 is assigned on two paths, so the inner callback
	                			// cannot capture it; this final copy is what it sees. A failed
	                			// follow-up passes on its own error body instead.
	                			final ErrorResponse eR = errorResponse2;
                                // The follow-up reuses this request's invoker, base URL, Accept
                                // value and header map, application code included, and passes the
                                // original requestID along.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiClient, basePath, accept, headerParams, multicast, responseLink, apir.requestID,
                                		new ApiInvoker.ApiResponseCallback() {
                                	@Override
                                    public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                                		// Only a 200 follow-up reply is decoded as a payload; it
                                		// is delivered with code 0 and the first reply's error
                                		// body eR.
                                		if ( apir.status == 200 ) {
                                			try {
                                				ActuatorTypesResponse callbackObject = (ActuatorTypesResponse) apiClient.deserialize(apir.response, "", ActuatorTypesResponse.class);
                                    			if (cbResponse != null) {
                                    				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, eR);  // send code 0 to differentiate from errors
                                                }
                                			} catch (ApiException apiEx) {
                                				throw apiEx;
                                			}
                                		}
                                		else {
                                			// call the callback with error information
                                			if (cbResponse != null) {
                                				// Any other follow-up status reaches onAckReceived
                                				// with a null payload and the real status, so
                                				// callers must check the status before touching the
                                				// payload. cbRequest is not called again.
                                				cbResponse.onAckReceived((ActuatorTypesResponse) null, apir.status, apir.requestID, apir.errResponse == null ? null
                                				        : (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class));
                                            }
                                		}
                                	}
                                	}
                                );
	                		}
	                		else if ( apir.status == 200 ) {
	                			// A 200 carries the payload directly: it is decoded and handed to
	                			// cbResponse with code 0, and unlike the 202 path cbRequest is not
	                			// called at all.
	                			try {
		                			ActuatorTypesResponse callbackObject = (ActuatorTypesResponse) apiClient.deserialize(apir.response, "", ActuatorTypesResponse.class);
		                			if (cbResponse != null) {
		                				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, errorResponse2);  // send code 0 to differentiate from errors
		                            }
	                			} catch (ApiException apiEx) {
	            					throw apiEx;
	            				}
	                		}	 
	                	}
                	}
                }
            });
        } catch (ApiException apiEx) {
            // ApiExceptions raised while sending propagate unchanged to the caller.
            throw apiEx;  
        }
    }

    /**
     * Posts a get_value_ack message; path, query, headers and reply handling match getTypes, with
     * replies decoded as ActuatorValueAckResponse.
     */
    public int getValueAck (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ActuatorGetValueAckRequest actuatorGetValueAckRequest, final com.calterex.internal.mesh.client.api.model.RequestSentCallback cbRequest, final com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponseCallback cbResponse) throws ApiException {
        ApiInvoker apiClient = ApiInvoker.getInstance();
        String basePath = Config.getCNCServerUrl();
        // Same substitution as in getTypes, so a null ID throws NullPointerException before the
        // request is built.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/actuator/messages/get_value_ack".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiClient.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiClient.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiClient.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiClient.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        if ( meshType != null && !"null".equals(meshType.toString())) {
        	queryParams.put("mesh_type", meshType.toString());
            }
            if ( multiple != null && !"null".equals(multiple.toString())) {
        	queryParams.put("multiple", multiple.toString());
            }
            if ( repeats != null && !"null".equals(repeats.toString())) {
        	queryParams.put("repeats", repeats.toString());
            }
            

        
        
        
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        
        
        
        
        
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "") );
        

        String contentType = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");


        final String accept = contentType;
        // With no ack query entry in this method, ackIsTrue and ack are both false, so success
        // replies go straight to the 202 or 200 handling.
        final boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");

        final boolean ack = queryParams.get("ack") == null ? false : true;
        // multiple=2 already makes this true; the flag only affects the follow-up on 202.
        final Boolean multicast = (multiple == null ) ? false : (multiple > 1) ? true : false;
        final Integer type = -1;
        try {
            return (Integer) apiClient.invokeAPI(basePath, path, "POST", queryParams, actuatorGetValueAckRequest, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                	ErrorResponse errorResponse2 = null;
                	if ( apir.errResponse != null )
                		errorResponse2 = (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class);
                	
                	// Failure statuses reach onRequestSent only; cbResponse sees nothing for them.
                	if ( (apir.status != 200) && (apir.status != 202) ) {
                		if (cbRequest != null) {
                    		cbRequest.onRequestSent(apir.status, apir.requestID, errorResponse2);  
                        }
                	}
                	else {
                        // send code 0 to differentiate from errors
	                	if ((ack == true) && !ackIsTrue) {
	                		if (cbRequest != null) {
	                    		cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                        }
	                	}
	                	else {
	                		// On 202 onRequestSent with 0 is called before the follow-up is
	                		// started, so any onAckReceived from this path comes after it.
	                		if ( apir.status == 202 ) {
	                			if (cbRequest != null) {
	                				cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                            }
	                			ResponseLink responseLink = null;
	                			try {
	                				responseLink = (ResponseLink) apiClient.deserialize(apir.response, "", ResponseLink.class);
	                			} catch (ApiException apiEx) {
	                				throw apiEx;
	                			}
	                			
	                			final ErrorResponse eR = errorResponse2;
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiClient, basePath, accept, headerParams, multicast, responseLink, apir.requestID,
                                		new ApiInvoker.ApiResponseCallback() {
                                	@Override
                                    public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                                		// The decoded ActuatorValueAckResponse is delivered with
                                		// code 0 and the first reply's error body.
                                		if ( apir.status == 200 ) {
                                			try {
                                				ActuatorValueAckResponse callbackObject = (ActuatorValueAckResponse) apiClient.deserialize(apir.response, "", ActuatorValueAckResponse.class);
                                    			if (cbResponse != null) {
                                    				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, eR);  // send code 0 to differentiate from errors
                                                }
                                			} catch (ApiException apiEx) {
                                				throw apiEx;
                                			}
                                		}
                                		else {
                                			// call the callback with error information
                                			if (cbResponse != null) {
                                				// A non-200 follow-up yields a null
                                				// ActuatorValueAckResponse together with the
                                				// follow-up's status and its own decoded error, or
                                				// null when it had none.
                                				cbResponse.onAckReceived((ActuatorValueAckResponse) null, apir.status, apir.requestID, apir.errResponse == null ? null
                                				        : (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class));
                                            }
                                		}
                                	}
                                	}
                                );
	                		}
	                		else if ( apir.status == 200 ) {
	                			try {
		                			// Here the first reply itself holds the value, so no follow-up
		                			// request is made.
		                			ActuatorValueAckResponse callbackObject = (ActuatorValueAckResponse) apiClient.deserialize(apir.response, "", ActuatorValueAckResponse.class);
		                			if (cbResponse != null) {
		                				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, errorResponse2);  // send code 0 to differentiate from errors
		                            }
	                			} catch (ApiException apiEx) {
	            					throw apiEx;
	            				}
	                		}	 
	                	}
                	}
                }
            });
        } catch (ApiException apiEx) {
            throw apiEx;  
        }
    }

    /**
     * Posts a set_value message. Unlike the other two methods it takes an ack flag, which decides
     * whether a payload is ever delivered: true or null lead to the 202 and 200 handling, while
     * false makes a successful send end at onRequestSent with code 0.
     */
    public int setValue (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, Boolean ack, ActuatorSetValueRequest actuatorSetValueRequest, final com.calterex.internal.mesh.client.api.model.RequestSentCallback cbRequest, final com.calterex.internal.mesh.client.api.model.ActuatorValueAckResponseCallback cbResponse) throws ApiException {
        ApiInvoker apiClient = ApiInvoker.getInstance();
        String basePath = Config.getCNCServerUrl();
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/actuator/messages/set_value".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiClient.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiClient.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiClient.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiClient.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        
        if ( meshType != null && !"null".equals(meshType.toString())) {
        	queryParams.put("mesh_type", meshType.toString());
            }
            if ( multiple != null && !"null".equals(multiple.toString())) {
        	queryParams.put("multiple", multiple.toString());
            }
            if ( repeats != null && !"null".equals(repeats.toString())) {
        	queryParams.put("repeats", repeats.toString());
            }
            // ack=false is sent as ack=false, not dropped; only null leaves the parameter out. Its
            // text is read back below to pick the reply branch.
            if ( ack != null && !"null".equals(ack.toString())) {
        	queryParams.put("ack", ack.toString());
            }
            

        
        
        
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        
        
        
        
        
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "") );
        

        String contentType = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");


        final String accept = contentType;
        // Trace: ack=true gives ackIsTrue true and ack2 true, so the payload branches run;
        // ack=false gives ack2 true and ackIsTrue false, so only onRequestSent fires; ack=null
        // gives both false and the payload branches run as in the other methods.
        final boolean ackIsTrue = queryParams.get("ack") != null && queryParams.get("ack").equals("true");

        final boolean ack2 = queryParams.get("ack") == null ? false : true;
        final Boolean multicast = (multiple == null ) ? false : (multiple > 1) ? true : false;
        final Integer type = -1;
        try {
            return (Integer) apiClient.invokeAPI(basePath, path, "POST", queryParams, actuatorSetValueRequest, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                	ErrorResponse errorResponse2 = null;
                	if ( apir.errResponse != null )
                		errorResponse2 = (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class);
                	
                	if ( (apir.status != 200) && (apir.status != 202) ) {
                		if (cbRequest != null) {
                    		cbRequest.onRequestSent(apir.status, apir.requestID, errorResponse2);  
                        }
                	}
                	else {
                        // send code 0 to differentiate from errors
	                	if ((ack2 == true) && !ackIsTrue) {
	                		// With ack=false a 200 or 202 reply is not decoded at all; even on 202
	                		// no ResponseLink is followed and cbResponse is never called.
	                		if (cbRequest != null) {
	                    		cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                        }
	                	}
	                	else {
	                		// Reached for ack=true or ack=null.
	                		if ( apir.status == 202 ) {
	                			if (cbRequest != null) {
	                				cbRequest.onRequestSent(0, apir.requestID, errorResponse2);  
	                            }
	                			ResponseLink responseLink = null;
	                			try {
	                				responseLink = (ResponseLink) apiClient.deserialize(apir.response, "", ResponseLink.class);
	                			} catch (ApiException apiEx) {
	                				throw apiEx;
	                			}
	                			
	                			final ErrorResponse eR = errorResponse2;
                                // The follow-up works as in getTypes; with multiple above 1 it is
                                // flagged as multicast.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiClient, basePath, accept, headerParams, multicast, responseLink, apir.requestID,
                                		new ApiInvoker.ApiResponseCallback() {
                                	@Override
                                    public void onResponse(ApiInvoker.ApiResponse apir) throws ApiException {
                                		if ( apir.status == 200 ) {
                                			try {
                                				ActuatorValueAckResponse callbackObject = (ActuatorValueAckResponse) apiClient.deserialize(apir.response, "", ActuatorValueAckResponse.class);
                                    			if (cbResponse != null) {
                                    				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, eR);  // send code 0 to differentiate from errors
                                                }
                                			} catch (ApiException apiEx) {
                                				throw apiEx;
                                			}
                                		}
                                		else {
                                			// call the callback with error information
                                			if (cbResponse != null) {
                                				// A failed follow-up for set_value still reaches
                                				// cbResponse, with a null payload and the follow-up
                                				// status, while a failed send is reported only
                                				// through onRequestSent.
                                				cbResponse.onAckReceived((ActuatorValueAckResponse) null, apir.status, apir.requestID, apir.errResponse == null ? null
                                				        : (ErrorResponse) apiClient.deserialize(apir.errResponse, "ErrorResponse", ErrorResponse.class));
                                            }
                                		}
                                	}
                                	}
                                );
	                		}
	                		else if ( apir.status == 200 ) {
	                			try {
		                			// Direct 200 reply decoded as ActuatorValueAckResponse;
		                			// cbRequest is not called on this path.
		                			ActuatorValueAckResponse callbackObject = (ActuatorValueAckResponse) apiClient.deserialize(apir.response, "", ActuatorValueAckResponse.class);
		                			if (cbResponse != null) {
		                				cbResponse.onAckReceived(callbackObject, 0, apir.requestID, errorResponse2);  // send code 0 to differentiate from errors
		                            }
	                			} catch (ApiException apiEx) {
	            					throw apiEx;
	            				}
	                		}	 
	                	}
                	}
                }
            });
        } catch (ApiException apiEx) {
            // Send-time ApiExceptions reach the caller unchanged, as in the other two methods.
            throw apiEx;  
        }
    }

}
