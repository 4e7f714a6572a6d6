package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BlacklistDeviceStateResponse, or null with the failing status.
 **/
public interface BlacklistDeviceStateResponseCallback {

  void onAckReceived(BlacklistDeviceStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
