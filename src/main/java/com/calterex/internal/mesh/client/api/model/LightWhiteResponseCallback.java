package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the LightWhiteResponse, or null with the failing status.
 **/
public interface LightWhiteResponseCallback {

  void onAckReceived(LightWhiteResponse response, int status, int requestId, ErrorResponse errorResponse);
}
