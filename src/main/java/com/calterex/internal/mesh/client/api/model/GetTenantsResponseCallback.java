package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the GetTenantsResponse, or null with the failing status.
 **/
public interface GetTenantsResponseCallback {

  void onAckReceived(GetTenantsResponse response, int status, int requestId, ErrorResponse errorResponse);
}
