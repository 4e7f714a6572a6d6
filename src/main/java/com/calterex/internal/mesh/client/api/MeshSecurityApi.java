package com.calterex.internal.mesh.client.api;

import com.calterex.internal.mesh.client.impl.MeshSecurityApiImpl;

/**
 * Authenticates this controller with a mesh gateway and keeps the session that the gateway
 * channel (Config.Channel.CHANNEL_GATEWAY) encrypts its requests with.
 */
public abstract class MeshSecurityApi {

    public enum AuthenticationState {
        NOT_AUTHENTICATED,
        AUTHENTICATING,
        AUTHENTICATED
    }

    public static MeshSecurityApi getInstance() {
        return MeshSecurityApiImpl.getInstance();
    }

    /**
     * Starts the key exchange with the AUTH server; the listener hears the outcome.
     *
     * @param applicationCode the CsrmeshApplicationCode header value
     * @param uuid            this controller's UUID, which names the gateway session
     * @param meshId          the mesh id
     * @param networkKey      the mesh network key
     * @param dhmKey          the device key agreed at association
     */
    public abstract void startAuthentication(String applicationCode, String uuid, String meshId, byte[] networkKey,
                                             byte[] dhmKey, AuthListener listener) throws ApiException;

    public abstract AuthenticationState getAuthenticationState();
}
