package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the TuningStatsResponse, or null with the failing status.
 **/
public interface TuningStatsResponseCallback {

  void onAckReceived(TuningStatsResponse response, int status, int requestId, ErrorResponse errorResponse);
}
