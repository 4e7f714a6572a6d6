package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the CreateTenantResponse, or null with the failing status.
 **/
public interface CreateTenantResponseCallback {

  void onAckReceived(CreateTenantResponse response, int status, int requestId, ErrorResponse errorResponse);
}
