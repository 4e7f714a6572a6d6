package com.calterex.internal.mesh.client.api.model;

/**
 * Told that a request was sent (status 0) or failed (the HTTP status, with the error body if any).
 **/
public interface RequestSentCallback {

  void onRequestSent(int status, int requestId, ErrorResponse errorResponse);
}
