package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconPayloadAckResponse, or null with the failing status.
 **/
public interface BeaconPayloadAckResponseCallback {

  void onAckReceived(BeaconPayloadAckResponse response, int status, int requestId, ErrorResponse errorResponse);
}
