package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the CreateFileResponse, or null with the failing status.
 **/
public interface CreateFileResponseCallback {

  void onAckReceived(CreateFileResponse response, int status, int requestId, ErrorResponse errorResponse);
}
