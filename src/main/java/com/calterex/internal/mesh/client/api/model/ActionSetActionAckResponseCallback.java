package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActionSetActionAckResponse, or null with the failing status.
 **/
public interface ActionSetActionAckResponseCallback {

  void onAckReceived(ActionSetActionAckResponse response, int status, int requestId, ErrorResponse errorResponse);
}
