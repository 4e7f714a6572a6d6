package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the TenantInfoResponse, or null with the failing status.
 **/
public interface TenantInfoResponseCallback {

  void onAckReceived(TenantInfoResponse response, int status, int requestId, ErrorResponse errorResponse);
}
