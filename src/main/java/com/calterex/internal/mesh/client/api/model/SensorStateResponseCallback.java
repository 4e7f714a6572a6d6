package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the SensorStateResponse, or null with the failing status.
 **/
public interface SensorStateResponseCallback {

  void onAckReceived(SensorStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
