package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconBeaconStatusResponse, or null with the failing status.
 **/
public interface BeaconBeaconStatusResponseCallback {

  void onAckReceived(BeaconBeaconStatusResponse response, int status, int requestId, ErrorResponse errorResponse);
}
