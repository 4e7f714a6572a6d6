package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActionGetActionAckResponse, or null with the failing status.
 **/
public interface ActionGetActionAckResponseCallback {

  void onAckReceived(ActionGetActionAckResponse response, int status, int requestId, ErrorResponse errorResponse);
}
