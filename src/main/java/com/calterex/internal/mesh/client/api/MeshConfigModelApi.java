/*
 * Fetches one device's blacklist state from the CONFIG server in a single GET, with no
 * ResponseLink step.
 */
package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceStateResponse;
import com.calterex.internal.mesh.client.api.model.BlacklistDeviceStateResponseCallback;
import com.calterex.internal.mesh.client.api.model.ErrorResponse;
import com.calterex.internal.mesh.client.api.model.RequestSentCallback;
import com.calterex.internal.mesh.client.impl.ApiInvoker;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the CONFIG component about the blacklist state of one device.
 */
public class MeshConfigModelApi {

    /**
     * GETs /blacklist/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}. A
     * 200 delivers the state to cbResponse with status 0; any other status goes to cbRequest with
     * the error body, as it does for the other CONFIG calls.
     */
    public int blacklistDeviceStateRequest(String csrmeshApplicationCode, String tenantId, String siteId, String meshId,
                                           String deviceId, final RequestSentCallback cbRequest,
                                           final BlacklistDeviceStateResponseCallback cbResponse) throws ApiException {
        // Unlike the model clients, this targets Config.getCONFIGServerUrl() and a config media
        // type. A null id throws NullPointerException on toString() before sending.
        ApiInvoker apiInvoker = ApiInvoker.getInstance();
        String path = "/blacklist/tenants/{tenant_id}/sites/{site_id}/meshes/{mesh_id}/devices/{device_id}"
                .replaceAll("\\{" + "tenant_id" + "\\}", apiInvoker.escapeString(tenantId.toString()))
                .replaceAll("\\{" + "site_id" + "\\}", apiInvoker.escapeString(siteId.toString()))
                .replaceAll("\\{" + "mesh_id" + "\\}", apiInvoker.escapeString(meshId.toString()))
                .replaceAll("\\{" + "device_id" + "\\}", apiInvoker.escapeString(deviceId.toString()));

        // Only two headers are sent, and the application code is put even when null.
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("CsrmeshApplicationCode", csrmeshApplicationCode);
        headerParams.put("Accept", "application/vnd.csrmesh.config.v1+json");

        // The query map is empty, the body is null and the accept argument is "", as for the other
        // GET messages.
        return apiInvoker.invokeAPI(Config.getCONFIGServerUrl(), path, "GET", new HashMap<String, String>(), null,
                headerParams, "", new ApiInvoker.ApiResponseCallback() {
                    @Override
                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                        ErrorResponse errResponse = response.errResponse == null ? null
                                : (ErrorResponse) ApiInvoker.deserialize(response.errResponse, "ErrorResponse", ErrorResponse.class);
                        // Only 200 counts as success here, so a 202 is reported to cbRequest like
                        // any other failing status.
                        if (response.status != 200) {
                            if (cbRequest != null)
                                cbRequest.onRequestSent(response.status, response.requestID, errResponse);
                        } else if (cbResponse != null) {
                            // On success the state reaches cbResponse as status 0, and cbRequest
                            // is not called.
                            cbResponse.onAckReceived((BlacklistDeviceStateResponse) ApiInvoker.deserialize(response.response,
                                    "", BlacklistDeviceStateResponse.class), 0, response.requestID, errResponse);
                        }
                    }
                });
    }
}
