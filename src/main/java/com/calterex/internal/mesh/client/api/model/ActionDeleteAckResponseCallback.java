package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActionDeleteAckResponse, or null with the failing status.
 **/
public interface ActionDeleteAckResponseCallback {

  void onAckReceived(ActionDeleteAckResponse response, int status, int requestId, ErrorResponse errorResponse);
}
