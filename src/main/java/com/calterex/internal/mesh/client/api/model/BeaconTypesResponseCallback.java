package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconTypesResponse, or null with the failing status.
 **/
public interface BeaconTypesResponseCallback {

  void onAckReceived(BeaconTypesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
