package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ActuatorTypesResponse, or null with the failing status.
 **/
public interface ActuatorTypesResponseCallback {

  void onAckReceived(ActuatorTypesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
