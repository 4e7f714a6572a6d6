package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the WatchdogIntervalResponse, or null with the failing status.
 **/
public interface WatchdogIntervalResponseCallback {

  void onAckReceived(WatchdogIntervalResponse response, int status, int requestId, ErrorResponse errorResponse);
}
