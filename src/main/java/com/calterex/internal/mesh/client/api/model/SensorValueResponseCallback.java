package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the SensorValueResponse, or null with the failing status.
 **/
public interface SensorValueResponseCallback {

  void onAckReceived(SensorValueResponse response, int status, int requestId, ErrorResponse errorResponse);
}
