package com.calterex.internal.mesh.client.api.model;

/**
 * Receives the answer to a request: the SiteInfoResponse, or null with the failing status.
 **/
public interface SiteInfoResponseCallback {

  void onAckReceived(SiteInfoResponse response, int status, int requestId, ErrorResponse errorResponse);
}
