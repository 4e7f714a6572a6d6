package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the GetFileResponse, or null with the failing status.
 **/
public interface GetFileResponseCallback {

  void onAckReceived(GetFileResponse response, int status, int requestId, ErrorResponse errorResponse);
}
