package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the WatchdogMessageResponse, or null with the failing status.
 **/
public interface WatchdogMessageResponseCallback {

  void onAckReceived(WatchdogMessageResponse response, int status, int requestId, ErrorResponse errorResponse);
}
