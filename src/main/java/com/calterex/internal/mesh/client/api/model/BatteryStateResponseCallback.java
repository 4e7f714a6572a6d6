package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the BatteryStateResponse, or null with the failing status.
 **/
public interface BatteryStateResponseCallback {

  void onAckReceived(BatteryStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
