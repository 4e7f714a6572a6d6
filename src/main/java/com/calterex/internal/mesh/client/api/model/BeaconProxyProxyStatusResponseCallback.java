package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconProxyProxyStatusResponse, or null with the failing status.
 **/
public interface BeaconProxyProxyStatusResponseCallback {

  void onAckReceived(BeaconProxyProxyStatusResponse response, int status, int requestId, ErrorResponse errorResponse);
}
