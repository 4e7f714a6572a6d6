package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ConfigParametersResponse, or null with the failing status.
 **/
public interface ConfigParametersResponseCallback {

  void onAckReceived(ConfigParametersResponse response, int status, int requestId, ErrorResponse errorResponse);
}
