package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the TimeStateResponse, or null with the failing status.
 **/
public interface TimeStateResponseCallback {

  void onAckReceived(TimeStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
