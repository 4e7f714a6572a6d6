/*
 * Builds POST requests for two device messages, get_stats and set_config, and routes each reply to
 * caller-supplied callbacks. Each method fills the URL path with escaped ids and collects optional
 * query values and two headers. It then hands everything to the shared ApiInvoker together with a
 * response handler. That handler reports a failure status through cbRequest. A 202 reports
 * acceptance, reads a ResponseLink and lets ResponseLinkHandler obtain the final reply. A 200
 * decodes the result at once. The two methods differ only in endpoint suffix, request type and the
 * response class decoded.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.api.model.TuningAckConfigResponse;
import com.calterex.internal.mesh.client.api.model.TuningAckConfigResponseCallback;
import com.calterex.internal.mesh.client.api.model.TuningGetStatsRequest;
import com.calterex.internal.mesh.client.api.model.TuningSetConfigRequest;
import com.calterex.internal.mesh.client.api.model.TuningStatsResponse;
import com.calterex.internal.mesh.client.api.model.TuningStatsResponseCallback;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields: every call looks up the ApiInvoker and server URL itself, so instances carry
 * nothing from one request to the next.
 */
public class TuningModelApi
{
    public TuningModelApi()
    {
    }

    /**
     * Sends a request to get statistics from a device.
     * @param tenantId The ID of the hosting tenant.
     * @param siteId The ID of the hosting site.
     * @param meshId The ID of the target mesh.
     * @param deviceId The ID of the target device.
     * @param csrmeshApplicationCode The application association identification.
     * @param meshType Optional mesh type query parameter.
     * @param multiple Request ack from multiple target nodes.
     * @param repeats Request to repeat the message by N times.
     * @param body The request body.
     * @param cbRequest The callback handler to cater status of request, receiving of ACK is notified through cbResponse.
     * @param cbResponse The callback handler to deliver response.
     * @return the value returned by the API invoker
     */
    public int getStats (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, com.calterex.internal.mesh.client.api.model.TuningGetStatsRequest body, RequestSentCallback cbRequest, TuningStatsResponseCallback cbResponse) throws ApiException {
        // create path and map variables
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        // Read on each call rather than cached; the same value is handed to ResponseLinkHandler on
        // a 202, so the follow-up uses the base URL this request used.
        String cncUrl = Config.getCNCServerUrl();
        // Each placeholder is swapped for its escaped id, and calling toString on a null id throws
        // NullPointerException here, before anything is sent. Example: ids t1, s2, m3, d4 give
        // /tenants/t1/sites/s2/meshes/m3/devices/d4/models/tuning/messages/get_stats when
        // escapeString leaves such plain values as they are.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/tuning/messages/get_stats".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));
        
        // Both maps are captured by the response handler below; on a 202, headerParams is passed
        // again to ResponseLinkHandler along with the link.
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        

        
        // query and header params
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());
    // Each optional query value above is added only when it is non-null and its text is not
    // "null"; multiple=2 adds multiple=2, while multiple=null leaves the key out. The application
    // code header is put even when it is null, since HashMap accepts null values.
    headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
    // Stripping "mediaType=" and both braces turns the template into
    // application/vnd.csrmesh.vd08r16+json, which becomes the Accept header value.
    headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}",""));
    
    // The same derived media type is also kept as its own variable because invokeAPI and
    // ResponseLinkHandler each take it as a separate argument.
    String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}","");
    
    // ack is true only when the query map holds exactly "true" under "ack"; isAckNotApplicable is
    // true whenever that key is present, whatever its value. Together they select the branch that
    // reports to cbRequest without fetching any result.
    boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
    boolean isAckNotApplicable = queryParams.get("ack") != null;
    // True only for more than one target: multiple=3 gives true, while 1, 0, a negative value or
    // null give false. The flag matters only on the 202 path, where it goes to
    // ResponseLinkHandler.
    Boolean isMultipleTarget = (multiple != null && multiple > 1);
    
    try {
      // The anonymous handler decides which callback hears about the outcome; rc is the invoker's
      // return value, cast to Integer and unboxed to int.
      int rc = (Integer)apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, body, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
        public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                
                   ErrorResponse errResponse = null;
                   
                   // An error body is decoded whenever one is present, even on a success status,
                   // so it can travel with whichever callback fires.
                   if (response.errResponse != null)
                       errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                   
                   // Failure is tested first, so a status other than 200 or 202 never reaches the
                   // ack or result branches. Example: a 404 calls cbRequest with 404 and the
                   // decoded error, and cbResponse is not called. Every success path below reports
                   // status 0 instead of the HTTP code.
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
                          // Acceptance is reported before the link is decoded, so the caller hears
                          // of it even if decoding the link then throws.
                          cbRequest.onRequestSent(0, response.requestID, errResponse);
                       }
                      try{
                          // asynchronous response
                          String out = "";

                          // The 202 body is a ResponseLink rather than the statistics;
                          // ResponseLinkHandler uses it to obtain the final reply.
                          Object response1 = ApiInvoker.deserialize(response.response, out, ResponseLink.class);
                          
                          // build response
                          ResponseLink responseLink = (ResponseLink) response1;
                          // errResponse is assigned after its declaration, so it is not
                          // effectively final and the nested anonymous class cannot capture it;
                          // this copy can be captured.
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
                                                 public void onResponse(ApiInvoker.ApiResponse apiResponse) throws ApiException {
                                                    // Only a 200 on the follow-up counts as a delivered
                                                    // result. Any other status goes to cbResponse with a
                                                    // null result, that status, and the follow-up's own
                                                    // error body decoded if present.
                                                    if(apiResponse.status == 200){
                                                        try
                                                        {
                                                            Object response1 = ApiInvoker.deserialize(apiResponse.response, "", TuningStatsResponse.class);
                                                            // build response
                                                            TuningStatsResponse ackResponse = (TuningStatsResponse) response1;

                                                            // ack response
                                                            if (cbResponse != null) {
                                                                // Status 0 signals success, and the error passed is
                                                                // the one from the first response, not from this
                                                                // follow-up.
                                                                cbResponse.onAckReceived(ackResponse,0, apiResponse.requestID, ackErrResponse);
                                                            }
                                                        }
                                                        catch(ApiException ex){
                                                            throw ex;
                                                        }
                                                    }
                                                    else{
                                                        if (cbResponse != null) {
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
                       try
                       {
                           // A 200 on the first call carries the statistics inline, so no link is
                           // followed. cbRequest is not called on this path; only cbResponse hears
                           // of the request.
                           Object response1 = ApiInvoker.deserialize(response.response, "", TuningStatsResponse.class);
 
                           // build response
                           TuningStatsResponse ackResponse = (TuningStatsResponse) response1;  
                           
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
        // Results and failures reach the caller through cbRequest and cbResponse; the method
        // itself returns whatever invokeAPI returned.
        return rc;
        }catch(ApiException e){
              throw e;
        }
  }
  /**
     * Sends a request to set the configuration for the tuning model of a device.
     * @param tenantId The ID of the hosting tenant.
     * @param siteId The ID of the hosting site.
     * @param meshId The ID of the target mesh.
     * @param deviceId The ID of the target device.
     * @param csrmeshApplicationCode The application association identification.
     * @param meshType Optional mesh type query parameter.
     * @param multiple Request ack from multiple target nodes.
     * @param repeats Request to repeat the message by N times.
     * @param body The request body.
     * @param cbRequest The callback handler to cater status of request, receiving of ACK is notified through cbResponse.
     * @param cbResponse The callback handler to deliver response.
     * @return the value returned by the API invoker
     */
    public int setConfig (String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, com.calterex.internal.mesh.client.api.model.TuningSetConfigRequest body, RequestSentCallback cbRequest, TuningAckConfigResponseCallback cbResponse) throws ApiException {
        // create path and map variables
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String cncUrl = Config.getCNCServerUrl();
        // Same substitution as get_stats with the set_config suffix; a null id again throws
        // NullPointerException before sending.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/tuning/messages/set_config".replaceAll("\\{format\\}","json").replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString())).replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString())).replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString())).replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));
        
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        

        
        // query and header params
        if (meshType != null && !"null".equals(meshType.toString()))
            queryParams.put("mesh_type", meshType.toString());if (multiple != null && !"null".equals(multiple.toString()))
            queryParams.put("multiple", multiple.toString());if (repeats != null && !"null".equals(repeats.toString()))
            queryParams.put("repeats", repeats.toString());
    // Header and query rules match get_stats: the three optional values are skipped when null or
    // "null", and the application code header is always put.
    headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
    headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}",""));
    
    String accept = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}","");
    
    // Same ack rule as get_stats: ack needs the exact text "true", and the mere presence of the
    // key, with ack false, selects the branch that ends at cbRequest.
    boolean ack = queryParams.get("ack") != null && queryParams.get("ack").equals("true");
    boolean isAckNotApplicable = queryParams.get("ack") != null;
    // multiple=2 gives true here; the flag only influences the 202 follow-up handled by
    // ResponseLinkHandler.
    Boolean isMultipleTarget = (multiple != null && multiple > 1);
    
    try {
      // The handling mirrors get_stats, except that results are decoded as
      // TuningAckConfigResponse.
      int rc = (Integer)apiInvoker.invokeAPI(cncUrl, path, "POST", queryParams, body, headerParams, accept, new ApiInvoker.ApiResponseCallback() {
        public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                
                   ErrorResponse errResponse = null;
                   
                   if (response.errResponse != null)
                       errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                   
                   // Example: a 400 reply reaches cbRequest with 400 and any decoded error body,
                   // and no config result is produced.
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
                          // Acceptance is reported with 0 before the link is decoded, as in
                          // get_stats.
                          cbRequest.onRequestSent(0, response.requestID, errResponse);
                       }
                      try{
                          // asynchronous response
                          String out = "";

                          Object response1 = ApiInvoker.deserialize(response.response, out, ResponseLink.class);
                          
                          // build response
                          ResponseLink responseLink = (ResponseLink) response1;
                          // Effectively final copy, so the nested handler can pass on the first
                          // response's error.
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
                                                 public void onResponse(ApiInvoker.ApiResponse apiResponse) throws ApiException {
                                                    // A non-200 follow-up reports its own status and
                                                    // error to cbResponse with a null config result.
                                                    if(apiResponse.status == 200){
                                                        try
                                                        {
                                                            Object response1 = ApiInvoker.deserialize(apiResponse.response, "", TuningAckConfigResponse.class);
                                                            // build response
                                                            TuningAckConfigResponse ackResponse = (TuningAckConfigResponse) response1;

                                                            // ack response
                                                            if (cbResponse != null) {
                                                                // Status 0 marks success; the error object is the
                                                                // first response's, which may be null.
                                                                cbResponse.onAckReceived(ackResponse,0, apiResponse.requestID, ackErrResponse);
                                                            }
                                                        }
                                                        catch(ApiException ex){
                                                            throw ex;
                                                        }
                                                    }
                                                    else{
                                                        if (cbResponse != null) {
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
                       try
                       {
                           // On a direct 200 the acknowledgement body is decoded in place, and
                           // only cbResponse is notified.
                           Object response1 = ApiInvoker.deserialize(response.response, "", TuningAckConfigResponse.class);
 
                           // build response
                           TuningAckConfigResponse ackResponse = (TuningAckConfigResponse) response1;  
                           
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
        // The return value passes straight through from invokeAPI; the catch below rethrows
        // ApiException unchanged.
        return rc;
        }catch(ApiException e){
              throw e;
        }
  }
  

}
