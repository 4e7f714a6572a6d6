package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ConfigInfoResponse, or null with the failing status.
 **/
public interface ConfigInfoResponseCallback {

  void onAckReceived(ConfigInfoResponse response, int status, int requestId, ErrorResponse errorResponse);
}
