package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconSetPayloadResponse, or null with the failing status.
 **/
public interface BeaconSetPayloadResponseCallback {

  void onAckReceived(BeaconSetPayloadResponse response, int status, int requestId, ErrorResponse errorResponse);
}
