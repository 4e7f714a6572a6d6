package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the ConfigDeviceIdentifierResponse, or null with the failing status.
 **/
public interface ConfigDeviceIdentifierResponseCallback {

  void onAckReceived(ConfigDeviceIdentifierResponse response, int status, int requestId, ErrorResponse errorResponse);
}
