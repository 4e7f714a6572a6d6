package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActionActionStatusResponse, or null with the failing status.
 **/
public interface ActionActionStatusResponseCallback {

  void onAckReceived(ActionActionStatusResponse response, int status, int requestId, ErrorResponse errorResponse);
}
