package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the SensorTypesResponse, or null with the failing status.
 **/
public interface SensorTypesResponseCallback {

  void onAckReceived(SensorTypesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
