package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconProxyCommandStatusDevicesResponse, or null with the failing status.
 **/
public interface BeaconProxyCommandStatusDevicesResponseCallback {

  void onAckReceived(BeaconProxyCommandStatusDevicesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
