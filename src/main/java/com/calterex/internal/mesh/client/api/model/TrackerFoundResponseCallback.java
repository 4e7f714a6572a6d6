package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the TrackerFoundResponse, or null with the failing status.
 **/
public interface TrackerFoundResponseCallback {

  void onAckReceived(TrackerFoundResponse response, int status, int requestId, ErrorResponse errorResponse);
}
