package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BeaconProxyDevicesResponse, or null with the failing status.
 **/
public interface BeaconProxyDevicesResponseCallback {

  void onAckReceived(BeaconProxyDevicesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
