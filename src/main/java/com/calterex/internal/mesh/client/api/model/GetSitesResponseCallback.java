package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the GetSitesResponse, or null with the failing status.
 **/
public interface GetSitesResponseCallback {

  void onAckReceived(GetSitesResponse response, int status, int requestId, ErrorResponse errorResponse);
}
