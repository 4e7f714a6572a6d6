package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ConfigMessageParamsResponse, or null with the failing status.
 **/
public interface ConfigMessageParamsResponseCallback {

  void onAckReceived(ConfigMessageParamsResponse response, int status, int requestId, ErrorResponse errorResponse);
}
