package com.calterex.internal.mesh.client.api;

/**
 * Told the outcome of an authentication with the gateway (MeshSecurityApi.startAuthentication),
 * on the main thread.
 */
public interface AuthListener {

    /** The session keys are agreed; requests over the gateway channel can be sent. */
    void onAuthenticationSuccess();

    /** The gateway refused or could not be reached; status is the HTTP status (or 500). */
    void onAuthenticationFailure(int status, String message);
}
