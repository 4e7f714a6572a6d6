package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the CreateSiteResponse, or null with the failing status.
 **/
public interface CreateSiteResponseCallback {

  void onAckReceived(CreateSiteResponse response, int status, int requestId, ErrorResponse errorResponse);
}
