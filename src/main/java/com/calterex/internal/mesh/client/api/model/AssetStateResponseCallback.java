package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the AssetStateResponse, or null with the failing status.
 **/
public interface AssetStateResponseCallback {

  void onAckReceived(AssetStateResponse response, int status, int requestId, ErrorResponse errorResponse);
}
