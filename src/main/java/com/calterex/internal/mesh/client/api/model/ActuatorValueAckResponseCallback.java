package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActuatorValueAckResponse, or null with the failing status.
 **/
public interface ActuatorValueAckResponseCallback {

  void onAckReceived(ActuatorValueAckResponse response, int status, int requestId, ErrorResponse errorResponse);
}
