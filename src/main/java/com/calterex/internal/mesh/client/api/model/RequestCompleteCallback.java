package com.calterex.internal.mesh.client.api.model;

/**
 * Told that a configuration request completed (status 0) or failed (the HTTP status, with the
 * error body if any).
 **/
public interface RequestCompleteCallback {

  void onRequestCompleted(int status, int requestId, ErrorResponse errorResponse);
}
