/*
 * Builds POST requests for two watchdog messages, message and set_interval, and reports each
 * outcome to caller callbacks. Each method builds the path from escaped ids, adds optional query
 * values and two headers, and calls the shared ApiInvoker with a response handler. That handler
 * reports a failure status to cbRequest. A 202 reports acceptance and passes the returned
 * ResponseLink to ResponseLinkHandler, whose nested handler delivers the decoded result. A 200
 * decodes the result at once. The methods differ only in the endpoint suffix and the classes
 * decoded, WatchdogMessageResponse or WatchdogIntervalResponse.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.api.model.WatchdogIntervalResponse;
import com.calterex.internal.mesh.client.api.model.WatchdogIntervalResponseCallback;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageRequest;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageResponse;
import com.calterex.internal.mesh.client.api.model.WatchdogMessageResponseCallback;
import com.calterex.internal.mesh.client.api.model.WatchdogSetIntervalRequest;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * No fields are kept; each method obtains the invoker and base URL when it is called.
 */
public class WatchdogModelApi {
	public WatchdogModelApi () {

	}

	/**
	 * Sends a message to the watchdog model of a device.
	 * @param tenantId The ID of the hosting tenant.
	 * @param siteId Hosting site ID
	 * @param meshId Mesh network ID.
	 * @param deviceId The ID of the target device.
	 * @param csrmeshApplicationCode The application association identification.
	 * @param body Message body.
	 * @param cbRequest The callback handler to cater status of request, receiving of ACK is notified through cbResponse.
	 * @param cbResponse The callback handler to deliver response.
	 * @return the value returned by the API invoker
	 */
	public int message(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, WatchdogMessageRequest body, RequestSentCallback cbRequest, WatchdogMessageResponseCallback cbResponse) throws ApiException {
	    // create path and map variables
	    ApiInvoker apiInvoker = ApiInvoker.getInstance();
	    // Read fresh on each call, and the same value is handed to ResponseLinkHandler if the
	    // reply is a 202.
	    String cncUrl = Config.getCNCServerUrl();
	    // Ids are escaped into their placeholders, and a null id throws NullPointerException from
	    // toString before any request goes out. Example: ids t1, s2, m3, d4 give
	    // /tenants/t1/sites/s2/meshes/m3/devices/d4/models/watchdog/messages/message when
	    // escapeString leaves them as they are.
	    String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/watchdog/messages/message".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

	    // The response handler captures both maps; headerParams is reused for the follow-up on a
	    // 202.
	    Map<String, String> queryParams = new HashMap<String, String>();
	    Map<String, String> headerParams = new HashMap<String, String>();



	    // query and header params
	    if (meshType != null && !"null".equals(meshType.toString()))
	        queryParams.put("mesh_type", meshType.toString());if (multiple != null && !"null".equals(multiple.toString()))
	        queryParams.put("multiple", multiple.toString());if (repeats != null && !"null".equals(repeats.toString()))
	        queryParams.put("repeats", repeats.toString());
	// meshType, multiple and repeats go into the query above only when non-null and not the text
	// "null"; repeats=4 adds repeats=4, and repeats=null adds nothing. The application code header
	// is put even when null.
	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	// Removing "mediaType=" and the braces yields application/vnd.csrmesh.vd08r16+json as the
	// Accept value.
	headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}",""));

	// Kept separately because invokeAPI and ResponseLinkHandler take the media type as its own
	// argument.
	String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}","");

	// ack needs the exact text "true" under "ack"; the key's presence alone makes
	// isAckNotApplicable true.
	boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
	boolean isAckNotApplicable = queryParams.get("ack") != null;
	// multiple=2 or more gives true; 1, 0, negatives and null give false. It is used only on the
	// 202 path.
	Boolean isMultipleTarget = (multiple != null && multiple > 1);

	try {
	    // rc is the invoker's return value cast to Integer; every outcome of the request itself is
	    // reported through the callbacks instead.
	    int rc = (Integer)apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, body, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
	      public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
	              
			           ErrorResponse errResponse = null;
			           
			           // Decoded whenever an error body exists, even on success, so the same
			           // object can accompany any callback.
			           if (response.errResponse != null)
			               errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
			           
			           // Checked first, so only a 200 or 202 reaches the branches below; for
			           // example, a 503 is passed to cbRequest as 503.
			           if((response.status != 200) && (response.status != 202))
			           {
			              // request failed
			              if (cbRequest != null) {
			                  cbRequest.onRequestSent(response.status, response.requestID, errResponse);
			              }
			           }
			           else if (isAckNotApplicable && !ack)
			           {
			        	 // if ack is false, no response link will be sent, return 0 as the status code for onReqeustSent.
			              if (cbRequest != null) {
			                  cbRequest.onRequestSent(0, response.requestID, errResponse);
			              }
			           }
			           else if(response.status == 202){
			               // request has been accepted
			        	   if (cbRequest != null) {
			                  // Acceptance is reported with 0 before the link is decoded, so
			                  // cbRequest fires even if decoding then throws.
			                  cbRequest.onRequestSent(0, response.requestID, errResponse);
			               }
			              try{
			                  // asynchronous response
			                  String out = "";

			                  // On 202 the body is a ResponseLink used to obtain the real result,
			                  // not the watchdog reply itself.
			                  Object response1 = ApiInvoker.deserialize(response.response, out, ResponseLink.class);
			                  
			                  // build response
			                  ResponseLink responseLink = (ResponseLink) response1;
			                  // errResponse is assigned after its declaration and cannot be
			                  // captured by the nested anonymous class; this copy is effectively
			                  // final and can be.
			                  ErrorResponse ackErrResponse = errResponse;
			                  // ack response
		    		          ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker,
		    		        		  							                   cncUrl,
		    		        		                                               accept,
		    		        		                                               headerParams,
		    		        		                                               isMultipleTarget,
		    		        		                                               responseLink,
																			   response.requestID,
																			   new ApiInvoker.ApiResponseCallback() {
			                         										  // Receives the follow-up reply for the link; its
			                         										  // status, not the first one, decides between result
			                         										  // and failure.
			                         										  @Override
			                         										  public void onResponse(ApiInvoker.ApiResponse apiResponse) throws ApiException {
			                        											  // Only a 200 follow-up yields a decoded
			                        											  // WatchdogMessageResponse; other statuses fall to
			                        											  // the else branch.
			                        											  if(apiResponse.status == 200){
			                        												  try
					                         										  {
			                        													  Object response1 = ApiInvoker.deserialize(apiResponse.response, "", WatchdogMessageResponse.class);
					                         											  // build response
					                         											  WatchdogMessageResponse ackResponse = (WatchdogMessageResponse) response1;

					                         											  // ack response
					                         											  if (cbResponse != null) {
					                         												  // Status 0 means success, and the error passed is
					                         												  // the first response's, possibly null.
					                         												  cbResponse.onAckReceived(ackResponse,0, apiResponse.requestID, ackErrResponse);
					                         											  }
					                         										  }
					                         										  catch(ApiException ex){
					                         											  throw ex;
					                         										  }
			                        											  }
			                        											  else{
			                        												  if (cbResponse != null) {
				                         											  // The follow-up's own status is passed unchanged,
				                         											  // with its error body decoded only if present.
				                         											  cbResponse.onAckReceived(null, apiResponse.status, apiResponse.requestID, apiResponse.errResponse == null ? null
				                         											          : (ErrorResponse) ApiInvoker.deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class));
				                         											  }
			                        											  }
			                        										  }
			                         									  }
			                        		                            ); 
			              }
			              catch(ApiException ex){
			                  throw ex;
			              }
			           }
		               else if(response.status == 200){
		            	   // A direct 200 skips the link: cbRequest is not called, and cbResponse
		            	   // receives the decoded reply with status 0.
		            	   try
		            	   {
		            		   // synchronous response
		            		   Object response1 = ApiInvoker.deserialize(response.response, "", WatchdogMessageResponse.class);

		            		   // build response
		            		   WatchdogMessageResponse ackResponse = (WatchdogMessageResponse) response1;  
		            		   
		            		   // ack response
		            		   if (cbResponse != null) {
		            			   cbResponse.onAckReceived(ackResponse,0, response.requestID, errResponse);
		            		   }
                          }
                          catch(ApiException ex){
                        	  throw ex;
                          }
                      }
                  }
                });
            // The value from invokeAPI is returned as is; the catch rethrows ApiException
            // unchanged.
            return rc;
            }catch(ApiException e){
                  throw e;
            }
  }
  /**
	 * Sends a message to set the interval of the watchdog.
	 * @param tenantId The ID of the hosting tenant.
	 * @param siteId Hosting site ID
	 * @param meshId Mesh network ID.
	 * @param deviceId The ID of the target device.
	 * @param csrmeshApplicationCode The application association identification.
	 * @param body Message body.
	 * @param cbRequest The callback handler to cater status of request, receiving of ACK is notified through cbResponse.
	 * @param cbResponse The callback handler to deliver response.
	 * @return the value returned by the API invoker
	 */
	public int setInterval(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, WatchdogSetIntervalRequest body, RequestSentCallback cbRequest, WatchdogIntervalResponseCallback cbResponse) throws ApiException {
	    // create path and map variables
	    ApiInvoker apiInvoker = ApiInvoker.getInstance();
	    String cncUrl = Config.getCNCServerUrl();
	    // Same path building as message with the set_interval suffix; a null id throws
	    // NullPointerException before sending.
	    String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/watchdog/messages/set_interval".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));
	    
	    Map<String, String> queryParams = new HashMap<String, String>();
	    Map<String, String> headerParams = new HashMap<String, String>();



	    // query and header params
	    if (meshType != null && !"null".equals(meshType.toString()))
	        queryParams.put("mesh_type", meshType.toString());if (multiple != null && !"null".equals(multiple.toString()))
	        queryParams.put("multiple", multiple.toString());if (repeats != null && !"null".equals(repeats.toString()))
	        queryParams.put("repeats", repeats.toString());
	// The query and header rules match message: optional values are skipped when null or "null",
	// and the application code header is always put.
	headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
	headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}",""));

	String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}","");

	// Same ack rule: the exact text "true" sets ack, and the key's presence with ack false ends at
	// cbRequest.
	boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
	boolean isAckNotApplicable = queryParams.get("ack") != null;
	// True only when more than one target is requested, for example multiple=3; the flag affects
	// only the 202 follow-up.
	Boolean isMultipleTarget = (multiple != null && multiple > 1);
	
	try {
	    // The handler mirrors message, except that results are decoded as
	    // WatchdogIntervalResponse.
	    int rc = (Integer)apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, body, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
	      public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
	              
			           ErrorResponse errResponse = null;
			           
			           if (response.errResponse != null)
			               errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
			           
			           // Any status other than 200 or 202 goes to cbRequest unchanged, and no
			           // interval result is produced.
			           if((response.status != 200) && (response.status != 202))
			           {
			              // request failed
			              if (cbRequest != null) {
			                  cbRequest.onRequestSent(response.status, response.requestID, errResponse);
			              }
			           }
			           else if (isAckNotApplicable && !ack)
			           {
			        	 // if ack is false, no response link will be sent, return 0 as the status code for onReqeustSent.
			              if (cbRequest != null) {
			                  cbRequest.onRequestSent(0, response.requestID, errResponse);
			              }
			           }
			           else if(response.status == 202){
			               // request has been accepted
			        	   if (cbRequest != null) {
			                  // Acceptance is reported with 0 before the link is decoded.
			                  cbRequest.onRequestSent(0, response.requestID, errResponse);
			               }
			              try{
			                  // asynchronous response
			                  String out = "";

			                  // The accepted body is a ResponseLink, handed to ResponseLinkHandler
			                  // together with this request's headers and URL.
			                  Object response1 = ApiInvoker.deserialize(response.response, out, ResponseLink.class);
			                  
			                  // build response
			                  ResponseLink responseLink = (ResponseLink) response1;
			                  // Effectively final copy of the first error so the nested handler
			                  // can pass it on.
			                  ErrorResponse ackErrResponse = errResponse;
			                  // ack response
		    		          ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker,
		    		        		  							                   cncUrl,
		    		        		                                               accept,
		    		        		                                               headerParams,
		    		        		                                               isMultipleTarget,
		    		        		                                               responseLink,
																			   response.requestID,
																			   new ApiInvoker.ApiResponseCallback() {
			                         										  @Override
			                         										  public void onResponse(ApiInvoker.ApiResponse apiResponse) throws ApiException {
			                        											  // Only a 200 follow-up is decoded into an interval
			                        											  // result; any other status goes to cbResponse with a
			                        											  // null result.
			                        											  if(apiResponse.status == 200){
			                        												  try
					                         										  {
			                        													  Object response1 = ApiInvoker.deserialize(apiResponse.response, "", WatchdogIntervalResponse.class);
					                         											  // build response
					                         											  WatchdogIntervalResponse ackResponse = (WatchdogIntervalResponse) response1;

					                         											  // ack response
					                         											  if (cbResponse != null) {
					                         												  // Status 0 marks success, alongside the first
					                         												  // response's error object.
					                         												  cbResponse.onAckReceived(ackResponse,0, apiResponse.requestID, ackErrResponse);
					                         											  }
					                         										  }
					                         										  catch(ApiException ex){
					                         											  throw ex;
					                         										  }
			                        											  }
			                        											  else{
			                        												  if (cbResponse != null) {
				                         											  // The follow-up status and its decoded error, or
				                         											  // null, are passed as they are.
				                         											  cbResponse.onAckReceived(null, apiResponse.status, apiResponse.requestID, apiResponse.errResponse == null ? null
				                         											          : (ErrorResponse) ApiInvoker.deserialize(apiResponse.errResponse, "ErrorResponse", ErrorResponse.class));
				                         											  }
			                        											  }
			                        										  }
			                         									  }
			                        		                            ); 
			              }
			              catch(ApiException ex){
			                  throw ex;
			              }
			           }
		               else if(response.status == 200){
		            	   // A direct 200 is decoded at once; only cbResponse is notified, with
		            	   // status 0.
		            	   try
		            	   {
		            		   // synchronous response
		            		   Object response1 = ApiInvoker.deserialize(response.response, "", WatchdogIntervalResponse.class);

		            		   // build response
		            		   WatchdogIntervalResponse ackResponse = (WatchdogIntervalResponse) response1;  
		            		   
		            		   // ack response
		            		   if (cbResponse != null) {
		            			   cbResponse.onAckReceived(ackResponse,0, response.requestID, errResponse);
		            		   }
                          }
                          catch(ApiException ex){
                        	  throw ex;
                          }
                      }
                  }
                });
            // Returns the invoker's value as is; ApiException is rethrown unchanged by the catch
            // below.
            return rc;
            }catch(ApiException e){
                  throw e;
            }
  }

}
