package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the AttentionStateResponse, or null with the failing status.
 **/
public interface AttentionStateResponseCallback {

  void onAckReceived(AttentionStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
