package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the TuningAckConfigResponse, or null with the failing status.
 **/
public interface TuningAckConfigResponseCallback {

  void onAckReceived(TuningAckConfigResponse response, int status, int requestId, ErrorResponse errorResponse);
}
