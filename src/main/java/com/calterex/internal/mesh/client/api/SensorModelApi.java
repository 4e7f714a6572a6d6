/*
 * Each of the five public methods fixes the message segment, the body type and the response class,
 * then hands off to send. send builds the path, collects the optional query parameters and the
 * headers, and calls invokeAPI on the ApiInvoker singleton with an anonymous callback. That
 * callback reads the HTTP status and the ack flag to do one of three things: report the request as
 * sent, follow a ResponseLink through the ResponseLinkHandler singleton, or decode the answer at
 * once. The typed response callbacks are adapted to the one private AckCallback by method
 * references, so this routing is written only once. No state is kept between calls.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.api.model.ResponseLink;
import com.calterex.internal.mesh.client.api.model.SensorGetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorGetTypesRequest;
import com.calterex.internal.mesh.client.api.model.SensorReadValueRequest;
import com.calterex.internal.mesh.client.api.model.SensorSetStateRequest;
import com.calterex.internal.mesh.client.api.model.SensorStateResponse;
import com.calterex.internal.mesh.client.api.model.SensorStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponse;
import com.calterex.internal.mesh.client.api.model.SensorTypesResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorValueResponse;
import com.calterex.internal.mesh.client.api.model.SensorValueResponseCallback;
import com.calterex.internal.mesh.client.api.model.SensorWriteValueRequest;
import com.calterex.internal.mesh.client.impl.ApiInvoker;
import com.calterex.internal.mesh.client.impl.ResponseLinkHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends sensor-model messages (types, state, values) to a device in a mesh. Each method sends
 * /tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/sensor/messages/<message>
 * through ApiInvoker and returns its request id; the outcome comes through the callbacks.
 */
public class SensorModelApi {

    /**
     * Sent as the Accept header on every message. Since every public method here passes POST, it
     * is also the accept argument given to invokeAPI and to the ResponseLink follow-up.
     */
    private static final String ACCEPT = "application/vnd.csrmesh.vd08r16+json";

    /**
     * Get state (POST get_state)
     */
    public int getState(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, SensorGetStateRequest body, final RequestSentCallback cbRequest, final SensorStateResponseCallback cbResponse) throws ApiException {
        // The null check is needed because a method reference on a null receiver throws
        // NullPointerException as soon as it is evaluated. A null cbResponse is therefore passed
        // on as null, and send then skips every answer delivery.
        return send("get_state", "POST", tenantId, siteId, meshId, deviceId, csrmeshApplicationCode, meshType, multiple, repeats, null, body, cbRequest, SensorStateResponse.class,
                cbResponse == null ? null : cbResponse::onAckReceived);
    }

    /**
     * Set state (POST set_state)
     */
    public int setState(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, SensorSetStateRequest body, final RequestSentCallback cbRequest, final SensorStateResponseCallback cbResponse) throws ApiException {
        return send("set_state", "POST", tenantId, siteId, meshId, deviceId, csrmeshApplicationCode, meshType, multiple, repeats, null, body, cbRequest, SensorStateResponse.class,
                cbResponse == null ? null : cbResponse::onAckReceived);
    }

    /**
     * Get types (POST get_types)
     */
    public int getTypes(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, SensorGetTypesRequest body, final RequestSentCallback cbRequest, final SensorTypesResponseCallback cbResponse) throws ApiException {
        // ack is passed as null here, as in every message except writeValue, so a 200 or 202
        // reaches cbResponse whenever it is set.
        return send("get_types", "POST", tenantId, siteId, meshId, deviceId, csrmeshApplicationCode, meshType, multiple, repeats, null, body, cbRequest, SensorTypesResponse.class,
                cbResponse == null ? null : cbResponse::onAckReceived);
    }

    /**
     * Read value (POST read_value)
     */
    public int readValue(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, SensorReadValueRequest body, final RequestSentCallback cbRequest, final SensorValueResponseCallback cbResponse) throws ApiException {
        return send("read_value", "POST", tenantId, siteId, meshId, deviceId, csrmeshApplicationCode, meshType, multiple, repeats, null, body, cbRequest, SensorValueResponse.class,
                cbResponse == null ? null : cbResponse::onAckReceived);
    }

    /**
     * Write value (POST write_value)
     */
    public int writeValue(String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, Boolean ack, SensorWriteValueRequest body, final RequestSentCallback cbRequest, final SensorValueResponseCallback cbResponse) throws ApiException {
        // The only message that passes ack. With ack=false, a 200 or 202 is reported to cbRequest
        // with status 0 and cbResponse is never called, not even for a 202 link. Null or true
        // keeps the normal flow.
        return send("write_value", "POST", tenantId, siteId, meshId, deviceId, csrmeshApplicationCode, meshType, multiple, repeats, ack, body, cbRequest, SensorValueResponse.class,
                cbResponse == null ? null : cbResponse::onAckReceived);
    }

    /**
     * The flow of every message of this model, as in ConfigModelApi: a status other than 200 or
     * 202 goes to cbRequest only; with ack=false a 200 or 202 only reports the request as sent;
     * a 202 reports it as sent and follows the ResponseLink, whose answer (or failing status)
     * goes to cbResponse; a direct 200 delivers the answer to cbResponse with status 0.
     */
    private <T> int send(String message, String method, String tenantId, String siteId, String meshId, String deviceId, String csrmeshApplicationCode, String meshType, Integer multiple, Integer repeats, Boolean ack, Object body, final RequestSentCallback cbRequest, final Class<T> responseClass, final AckCallback<T> cbResponse) throws ApiException {
        // Both values are read once per call and captured as finals, so the ResponseLink follow-up
        // uses the same invoker and server URL as the first request.
        final ApiInvoker apiInvoker = ApiInvoker.getInstance();
        final String serverUrl = Config.getCNCServerUrl();

        // Each id must be non-null, since toString on a null id throws NullPointerException before
        // any request is made. The message segment is one of the five fixed names and is inserted
        // without escaping.
        String path = "/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}/models/sensor/messages/{message}"
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()))
                .replaceAll("\\{" + "message" + "\\}", message);

        Map<String, String> queryParams = new HashMap<String, String>();
        final Map<String, String> headerParams = new HashMap<String, String>();
        // String.valueOf gives "null" for a null reference, so a null parameter is left out of the
        // query. A meshType whose text is itself "null" is left out too.
        if (!"null".equals(String.valueOf(meshType))) {
            queryParams.put("mesh_type", String.valueOf(meshType));
        }
        if (!"null".equals(String.valueOf(multiple))) {
            queryParams.put("multiple", String.valueOf(multiple));
        }
        if (!"null".equals(String.valueOf(repeats))) {
            queryParams.put("repeats", String.valueOf(repeats));
        }
        // ack.toString() is reached only when ack is non-null, so it yields "true" or "false".
        if (!"null".equals(String.valueOf(ack))) {
            queryParams.put("ack", ack.toString());
        }
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", ACCEPT);

        // GET messages pass "" as the accept argument, as the other clients do.
        final String acceptHeader = "GET".equals(method) ? "" : ACCEPT;
        // True only for Boolean.FALSE; a null ack means the normal flow.
        final boolean ackOnlySent = ack != null && !ack;
        // Never null even though boxed. For example, multiple=3 gives true, while 1, 0 or null
        // give false. The flag goes only to the ResponseLink follow-up.
        final Boolean isMultiple = multiple != null && multiple > 1;

        return apiInvoker.invokeAPI(serverUrl, path, method, queryParams, body, headerParams, acceptHeader, new ApiInvoker.ApiResponseCallback() {
            @Override
            public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                // Decoded once, before the branches, so the same errResponse (null when the first
                // response has none) goes to cbRequest and to any successful cbResponse call,
                // including the one made after a ResponseLink.
                final ErrorResponse errResponse = response.errResponse == null ? null
                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                // Branch order matters. A failing status reaches cbRequest with its HTTP status
                // and never reaches cbResponse. The ack test comes before the 202 test, so an
                // ack-only request never follows a link.
                if (response.status != 200 && response.status != 202) {
                    if (cbRequest != null)
                        cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                } else if (ackOnlySent) {
                    // Status 0, not 200 or 202, signals success to cbRequest.
                    if (cbRequest != null)
                        cbRequest.onRequestSent(0, response.requestID, errResponse);
                } else if (response.status == 202) {
                    // cbRequest is told of the 202 before responseWithApiClient is called.
                    if (cbRequest != null)
                        cbRequest.onRequestSent(0, response.requestID, errResponse);
                    ResponseLink responseLink = (ResponseLink) ApiInvoker.deserialize(response.response, "", ResponseLink.class);
                    ResponseLinkHandler.getInstance().responseWithApiClient(apiInvoker, serverUrl, acceptHeader, headerParams, isMultiple, responseLink, response.requestID, new ApiInvoker.ApiResponseCallback() {
                        @Override
                        public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                            if (cbResponse == null)
                                return;
                            // Only 200 counts as an answer on the link. Any other status, 202
                            // included, is reported with a null response.
                            if (response.status == 200) {
                                // Status 0 marks success. The error object passed is errResponse
                                // from the first response, not one from this response.
                                cbResponse.onAckReceived(responseClass.cast(ApiInvoker.deserialize(response.response, "", responseClass)), 0, response.requestID, errResponse);
                            } else {
                                cbResponse.onAckReceived(null, response.status, response.requestID, response.errResponse == null ? null
                                        : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class));
                            }
                        }
                    });
                } else if (cbResponse != null) {
                    // A direct 200 is decoded straight into responseClass and no link is followed.
                    // With no cbResponse, the body is not decoded at all.
                    cbResponse.onAckReceived(responseClass.cast(ApiInvoker.deserialize(response.response, "", responseClass)), 0, response.requestID, errResponse);
                }
            }
        });
    }

    /** The shape of every response callback of this model. */
    private interface AckCallback<T> {
        void onAckReceived(T response, int status, int requestId, ErrorResponse errorResponse);
    }
}
