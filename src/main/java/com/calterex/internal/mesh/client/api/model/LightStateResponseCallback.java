package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the LightStateResponse, or null with the failing status.
 **/
public interface LightStateResponseCallback {

  void onAckReceived(LightStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
