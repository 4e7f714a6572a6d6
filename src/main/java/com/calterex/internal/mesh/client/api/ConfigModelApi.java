package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ConfigDeviceIdentifierResponse;
import com.calterex.internal.mesh.client.api.model.ConfigDeviceIdentifierResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigGetInfoRequest;
import com.calterex.internal.mesh.client.api.model.ConfigInfoResponse;
import com.calterex.internal.mesh.client.api.model.ConfigInfoResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigLastSequenceNumberRequest;
import com.calterex.internal.mesh.client.api.model.ConfigMessageParamsResponse;
import com.calterex.internal.mesh.client.api.model.ConfigMessageParamsResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigParametersResponse;
import com.calterex.internal.mesh.client.api.model.ConfigParametersResponseCallback;
import com.calterex.internal.mesh.client.api.model.ConfigResetDeviceRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetDeviceIdentifierRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetMessageParamsRequest;
import com.calterex.internal.mesh.client.api.model.ConfigSetParametersRequest;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends config-model messages to a single device in a mesh. Each method builds the path
 * /tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/<message>
 * and sends it through ApiInvoker. The outcome is reported through RequestSentCallback and, where
 * a method has one, a response callback. The int return value is only the result of invokeAPI.
 */
public class ConfigModelApi {

    /**
     * Discover Device
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int discoverDevice(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, final RequestSentCallback cbRequest, final ConfigDeviceIdentifierResponseCallback cbResponse) throws ApiException {
        // All four ids must be non-null. The path calls toString() on each one, so a null id
        // throws NullPointerException before any request goes out. Each id passes through
        // escapeString before it replaces its placeholder.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        // The server URL is read on every call, so a change in Config applies from the next
        // request.
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/discover_device".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        // Both maps are new on each call. headerParams is also handed to the follow-up request for
        // a 202 answer, so anything put in it before invokeAPI goes there too.
        Map<String, String> headerParams = new HashMap<String, String>();
        // String.valueOf on a null reference returns the text "null", so a null argument leaves
        // the parameter out of the query. A meshType whose own text is "null" is left out the same
        // way. For example, multiple = 3 adds multiple=3, while multiple = null adds nothing.
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        // This header is put even when csrmeshApplicationCode is null, unlike the query parameters
        // above, which skip nulls.
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        // Stripping "mediaType=" and both braces leaves application/vnd.csrmesh.vd08r16+json as
        // the Accept value.
        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        // This is true only when multiple is 2 or more; null, 0 or 1 give false. For example,
        // multiple = 3 gives true and multiple = 1 gives false. The value only matters for a 202
        // answer, where it goes to ResponseLinkHandler.
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        // The result of invokeAPI replaces -1 whenever that call returns. If it throws, the
        // ApiException propagates and nothing is returned. The device's answer arrives through the
        // callbacks, never through this value.
        Integer status = -1;
        try {
            // These are final copies so the anonymous callback can read the flags.
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            // This is a GET with no body and an empty accept argument. The Accept value set above
            // is carried only in headerParams.
            status = apiInvoker.invokeAPI(serverUrl, path, "GET", queryParams, null, headerParams, "", new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;
                    if (response.errResponse != null) {
                        // The error body is parsed before the status is checked, so every callback
                        // below receives it, including those that report status 0. It stays null
                        // when the response carries none.
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }
                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        // For a status other than 200 or 202, only cbRequest hears about it, with
                        // the HTTP status itself. cbResponse is not called. Callers therefore see
                        // 0 for success and the HTTP status otherwise.
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        // Here the status is either 200 or 202, so exactly one of the two arms
                        // below runs. A 202 means the device's answer comes later. The request is
                        // reported as sent first, so onRequestSent always comes before any
                        // onAckReceived. Then the body is read as a ResponseLink and handed to
                        // ResponseLinkHandler, which calls back with the answer.
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // errResponse is assigned twice, so it is not effectively final and
                            // the nested callback below could not capture it. This final copy is
                            // what the follow-up callback passes on when it succeeds. A failed
                            // follow-up passes on its own error body instead.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                // If the body cannot be read as a ResponseLink, the ApiException
                                // leaves this callback after onRequestSent has already reported 0.
                                // In that case cbResponse is never called.
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up reuses the same invoker, server URL and header
                                // map, so it carries the same CsrmeshApplicationCode and Accept
                                // headers. It also gets isMultiple and the request ID of the first
                                // response. GET calls pass "" as the accept argument here.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, "", headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        // On the follow-up, a 200 delivers the parsed answer with
                                        // status 0. Any other status gives onAckReceived a null
                                        // response together with that status, so callers must
                                        // check for null before reading the answer.
                                        if (response.status == 200) {
                                            try {
                                                ConfigDeviceIdentifierResponse configDeviceIdentifierResponse = (ConfigDeviceIdentifierResponse) ApiInvoker.deserialize(response.response, "", ConfigDeviceIdentifierResponse.class);
                                                // With a null cbResponse the parsed answer is
                                                // dropped; the request itself is still sent.
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configDeviceIdentifierResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                // A parse failure here is thrown out of the
                                                // follow-up callback, and cbResponse gets nothing
                                                // for this answer.
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 carries the device's answer in this response. On this
                            // path cbRequest is never notified; only cbResponse is called, with
                            // status 0.
                            try {
                                ConfigDeviceIdentifierResponse configDeviceIdentifierResponse = (ConfigDeviceIdentifierResponse) ApiInvoker.deserialize(response.response, "", ConfigDeviceIdentifierResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configDeviceIdentifierResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            // An ApiException from invokeAPI reaches the caller unchanged.
            throw ex;
        }
        return status;
    }

    /**
     * Get Info
     * Get the device&#39;s configuration information
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int getInfo(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ConfigGetInfoRequest body, final RequestSentCallback cbRequest, final ConfigInfoResponseCallback cbResponse) throws ApiException {
        // This follows the same flow as discoverDevice, but as a POST that sends body. The Accept
        // value is also passed as its own argument, both to invokeAPI and to the follow-up.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/get_info".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        // A null argument gives the text "null" and is left out of the query, as in
        // discoverDevice.
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        // This has the same text as the Accept header, application/vnd.csrmesh.vd08r16+json. The
        // POST methods pass it where the GET methods pass "".
        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        // This is true only for multiple of 2 or more.
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            // A POST with body; the answer reaches cbResponse as a ConfigInfoResponse.
            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);

                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null) cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and the
                            // nested callback needs a value it can capture.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up carries finalAcceptHeader and the same header map
                                // as the first request.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, finalAcceptHeader, headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                // A follow-up that fails to parse throws from this
                                                // callback, and cbResponse is not called.
                                                ConfigInfoResponse configInfoResponse
                                                        = (ConfigInfoResponse)
                                                        ApiInvoker.deserialize(response.response, "", ConfigInfoResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configInfoResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0; cbRequest is
                            // not called on this path.
                            try {
                                ConfigInfoResponse configInfoResponse
                                        = (ConfigInfoResponse)
                                        ApiInvoker.deserialize(response.response, "", ConfigInfoResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configInfoResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Get Message Parameters
     * Get the device&#39;s message parameters
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int getMessageParams(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, final RequestSentCallback cbRequest, final ConfigMessageParamsResponseCallback cbResponse) throws ApiException {
        // This follows the same GET flow as discoverDevice. The answer is parsed as a
        // ConfigMessageParamsResponse.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/get_message_params".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            status = apiInvoker.invokeAPI(serverUrl, path, "GET", queryParams, null, headerParams, "", new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;
                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }
                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and
                            // could not be captured by the nested callback.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up uses an empty accept argument, as the GET request
                                // itself does.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, "", headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                ConfigMessageParamsResponse configMessageParamsResponse = (ConfigMessageParamsResponse) ApiInvoker.deserialize(response.response, "", ConfigMessageParamsResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configMessageParamsResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0.
                            try {
                                ConfigMessageParamsResponse configMessageParamsResponse = (ConfigMessageParamsResponse) ApiInvoker.deserialize(response.response, "", ConfigMessageParamsResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configMessageParamsResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Get Parameters
     * Get the device&#39;s parameters
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int getParameters(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, final RequestSentCallback cbRequest, final ConfigParametersResponseCallback cbResponse) throws ApiException {
        // This follows the same GET flow as discoverDevice. The answer is parsed as a
        // ConfigParametersResponse.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/get_parameters".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            status = apiInvoker.invokeAPI(serverUrl, path, "GET", queryParams, null, headerParams, "", new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;
                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }
                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and
                            // could not be captured by the nested callback.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up uses an empty accept argument, as the GET request
                                // itself does.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, "", headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                ConfigParametersResponse configParametersResponse = (ConfigParametersResponse) ApiInvoker.deserialize(response.response, "", ConfigParametersResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configParametersResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0.
                            try {
                                ConfigParametersResponse configParametersResponse = (ConfigParametersResponse) ApiInvoker.deserialize(response.response, "", ConfigParametersResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configParametersResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Last Sequence Number
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @return int
     */
    public int lastSequenceNumber(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer repeats, ConfigLastSequenceNumberRequest body, final RequestSentCallback cbRequest) throws ApiException {
        // This method has no multiple parameter and no response callback, so isMultiple and the
        // ack flags are not built.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/last_sequence_number".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        Integer status = -1;
        try {
            // Both 200 and 202 report 0 through cbRequest. No ResponseLink is followed, so any
            // later answer from the device is not read by this method.
            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; otherwise the request is reported as sent.
                    if ((response.status != 200 && response.status != 202)) {
                        // Any status other than 200 or 202 is passed to cbRequest as it is,
                        // together with the parsed error body when there is one.
                        if (cbRequest != null) cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else {
                        if (cbRequest != null) cbRequest.onRequestSent(0, response.requestID, errResponse);
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Reset
     * Reset the device
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @return int
     */
    public int resetDevice(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer repeats, ConfigResetDeviceRequest body, final RequestSentCallback cbRequest) throws ApiException {
        // This works like lastSequenceNumber: a POST with no response callback, and no multiple
        // parameter.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/reset_device".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        Integer status = -1;
        try {
            // Both 200 and 202 report 0 through cbRequest. A 202 answer is not followed here.
            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; otherwise the request is reported as sent.
                    if ((response.status != 200 && response.status != 202)) {
                        // Any status other than 200 or 202 is passed to cbRequest as it is.
                        if (cbRequest != null) cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else {
                        if (cbRequest != null) cbRequest.onRequestSent(0, response.requestID, errResponse);
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Set Device Identifier
     * Set a new identifier for the device
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int setDeviceIdentifier(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ConfigSetDeviceIdentifierRequest body, final RequestSentCallback cbRequest, final ConfigDeviceIdentifierResponseCallback cbResponse) throws ApiException {
        // This uses the same answer type and callback type as discoverDevice, but as a POST that
        // sends body.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/set_device_identifier".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and
                            // could not be captured by the nested callback.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up carries finalAcceptHeader and the same header map
                                // as the first request.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, finalAcceptHeader, headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                ConfigDeviceIdentifierResponse configDeviceIdentifierResponse
                                                        = (ConfigDeviceIdentifierResponse) ApiInvoker.deserialize(response.response, "", ConfigDeviceIdentifierResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configDeviceIdentifierResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0.
                            try {
                                ConfigDeviceIdentifierResponse configDeviceIdentifierResponse
                                        = (ConfigDeviceIdentifierResponse)
                                        ApiInvoker.deserialize(response.response, "", ConfigDeviceIdentifierResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configDeviceIdentifierResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Set Message Parameters
     * Set the device&#39;s message parameters
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int setMessageParams(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ConfigSetMessageParamsRequest body, final RequestSentCallback cbRequest, final ConfigMessageParamsResponseCallback cbResponse) throws ApiException {
        // This follows the same POST flow as getInfo. The answer is parsed as a
        // ConfigMessageParamsResponse.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/set_message_params".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and
                            // could not be captured by the nested callback.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up carries finalAcceptHeader and the same header map
                                // as the first request.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, finalAcceptHeader, headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                ConfigMessageParamsResponse
                                                        configMessageParamsResponse = (ConfigMessageParamsResponse)
                                                        ApiInvoker.deserialize(response.response, "", ConfigMessageParamsResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configMessageParamsResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0.
                            try {
                                ConfigMessageParamsResponse
                                        configMessageParamsResponse = (ConfigMessageParamsResponse)
                                        ApiInvoker.deserialize(response.response, "", ConfigMessageParamsResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configMessageParamsResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

    /**
     * Set Parameters
     * Set the device&#39;s parameters
     *
     * @param tenantId               Tenant id in the request URL
     * @param siteId                 Site id in the request URL
     * @param meshId                 Mesh id in the request URL
     * @param deviceId               Device id in the request URL
     * @param csrmeshApplicationCode Value of the CsrmeshApplicationCode header
     * @param meshType               Value of the mesh_type query parameter
     * @param multiple               Value of the multiple query parameter
     * @param repeats                Value of the repeats query parameter
     * @param body                   Body of the send message
     * @param cbRequest              RequestSentCallback object. Notified when the request was sent, or of the error status.
     * @param cbResponse             Notified with the device's response or the failing status.
     * @return int
     */
    public int setParameters(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, ConfigSetParametersRequest body, final RequestSentCallback cbRequest, final ConfigParametersResponseCallback cbResponse) throws ApiException {
        // This follows the same POST flow as getInfo. The answer is parsed as a
        // ConfigParametersResponse.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String serverUrl = Config.getCNCServerUrl();

        // create path and map variables
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/config/messages/set_parameters".replaceAll("\\{format\\}", "json")
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // query params
        Map<String, String> queryParams = new HashMap<String, String>();
        Map<String, String> headerParams = new HashMap<String, String>();
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }

        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);

        headerParams.put("Accept", "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", ""));

        String finalAcceptHeader = "{mediaType=application/vnd.csrmesh.vd08r16+json}".replaceAll("mediaType=", "").replaceAll("\\{", "").replaceAll("\\}", "");

        boolean isDefaultResponse = queryParams != null && queryParams.get("ack") != null ? queryParams.get("ack").equals("true") : false;
        boolean isAckParamPresent = (queryParams != null && queryParams.get("ack") != null);
        Boolean isMultiple = (multiple != null && multiple > 1) ? true : false;

        Integer status = -1;
        try {
            final boolean isAckParamPresentFinal = isAckParamPresent;
            final boolean isDefaultResponseFinal = isDefaultResponse;

            status = apiInvoker.invokeAPI(serverUrl, path, "POST", queryParams, body, headerParams, finalAcceptHeader, new ApiInvoker.ApiResponseCallback() {
                @Override
                public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                    ErrorResponse errResponse = null;

                    if (response.errResponse != null) {
                        errResponse = (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                    }

                    // Error status is reported as is; an "ack" other than "true" only reports the sent request; otherwise the response is delivered.
                    if ((response.status != 200 && response.status != 202)) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                    } else if (isAckParamPresentFinal && !isDefaultResponseFinal) {
                        if (cbRequest != null)
                            cbRequest.onRequestSent(0, response.requestID, errResponse);
                    } else {
                        if (response.status == 202) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(0, response.requestID, errResponse);
                            // This final copy exists because errResponse is assigned twice and
                            // could not be captured by the nested callback.
                            final ErrorResponse finalErrResponse = errResponse;
                            try {
                                ResponseLink responseLinkd = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                                // The follow-up carries finalAcceptHeader and the same header map
                                // as the first request.
                                ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, finalAcceptHeader, headerParams, isMultiple, responseLinkd, response.requestID, new ApiInvoker.ApiResponseCallback() {
                                    @Override
                                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                                        if (response.status == 200) {
                                            try {
                                                ConfigParametersResponse configParametersResponse
                                                        = (ConfigParametersResponse) ApiInvoker.deserialize(response.response, "", ConfigParametersResponse.class);
                                                if (cbResponse != null)
                                                    cbResponse.onAckReceived(configParametersResponse, 0, response.requestID, finalErrResponse);
                                            } catch (ApiException ex) {
                                                throw ex;
                                            }
                                        } else {
                                            if (cbResponse != null)
                                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                                        }
                                    }
                                });
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        } else if (response.status == 200) {
                            // A direct 200 notifies only cbResponse, with status 0.
                            try {
                                ConfigParametersResponse configParametersResponse
                                        = (ConfigParametersResponse)
                                        ApiInvoker.deserialize(response.response, "", ConfigParametersResponse.class);
                                if (cbResponse != null)
                                    cbResponse.onAckReceived(configParametersResponse, 0, response.requestID, errResponse);
                            } catch (ApiException ex) {
                                throw ex;
                            }
                        }
                    }
                }
            });

        } catch (ApiException ex) {
            throw ex;
        }
        return status;
    }

}
