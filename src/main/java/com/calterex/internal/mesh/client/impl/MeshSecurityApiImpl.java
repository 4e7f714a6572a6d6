/*
 * MeshSecurityApiImpl is a single shared object that holds the gateway credentials and the session
 * derived from them. startAuthentication checks and stores the application code, mesh id, derived
 * secret and listener, then calls doKeyExchangeAsync. doKeyExchangeAsync can be called again later
 * to renew the session from those stored values. The exchange's callback writes the keys, IVs and
 * sequence numbers into the shared SessionData and sets the state under this instance's lock.
 * fail, which reportAuthFailure also calls, resets the state. The listener hears each outcome only
 * after the lock has been released.
 */
package com.calterex.internal.mesh.client.impl;

import com.calterex.internal.mesh.client.api.ApiException;
import com.calterex.internal.mesh.client.api.AuthListener;
import com.calterex.internal.mesh.client.api.MeshSecurityApi;
import com.calterex.internal.mesh.client.api.common.Config;
import com.calterex.internal.mesh.client.api.common.EncryptionUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The gateway session. The key exchange POSTs {device_uuid, mesh_id, client_nonce} to the AUTH
 * server's /key_exchange and reads {server_nonce} back (nonces in hex). Both sides then derive the
 * session from the shared secret HMAC-SHA256(network key, device key): per direction, the first
 * 16 bytes of HMAC-SHA256(secret, label | client nonce | server nonce) are the key and the next 9
 * the IV (labels "CE" for requests, "GW" for answers), and both sequence numbers restart at 0.
 */
public class MeshSecurityApiImpl extends MeshSecurityApi {

    private static final String TAG = "MeshSecurityApi";

    /**
     * The instance is created eagerly, so every caller of getInstance shares one session and one
     * set of credentials.
     */
    private static final MeshSecurityApiImpl instance = new MeshSecurityApiImpl();

    /**
     * The same SessionData object is handed out by getSessionData and changed in place on each
     * exchange. Its writes here happen under this instance's lock.
     */
    private final SessionData sessionData = new SessionData();
    private final SecureRandom random = new SecureRandom();

    /**
     * The state moves to AUTHENTICATING when an exchange starts. It becomes AUTHENTICATED after a
     * usable answer, and goes back to NOT_AUTHENTICATED through fail.
     */
    private AuthenticationState state = AuthenticationState.NOT_AUTHENTICATED;
    private String applicationCode;
    private String meshId;
    /**
     * The secret stays null until startAuthentication passes its checks, and doKeyExchangeAsync
     * refuses to run while it is null.
     */
    private byte[] secret;
    private AuthListener listener;

    public static MeshSecurityApiImpl getInstance() {
        return instance;
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    @Override
    public AuthenticationState getAuthenticationState() {
        return state;
    }

    @Override
    public synchronized void startAuthentication(String applicationCode, String uuid, String meshId, byte[] networkKey,
                                                 byte[] dhmKey, AuthListener listener) throws ApiException {
        // Only these three values are checked, so a null application code or mesh id is stored as
        // it is. If the check throws, none of the stored credentials change.
        if (uuid == null || networkKey == null || dhmKey == null) {
            throw new ApiException(400, "The UUID, network key and device key are needed.");
        }
        this.applicationCode = applicationCode;
        this.meshId = meshId;
        this.secret = EncryptionUtils.hmacSHA256(networkKey, dhmKey);
        this.listener = listener;
        sessionData.setDeviceUUID(uuid);
        // The credentials are stored before the call, because doKeyExchangeAsync reads them from
        // the fields and not from its arguments.
        doKeyExchangeAsync();
    }

    /**
     * Agrees a new session with the stored credentials; the listener hears the outcome.
     */
    public synchronized void doKeyExchangeAsync() throws ApiException {
        if (secret == null) {
            throw new ApiException(401, "Not authenticated");
        }
        // The session is marked unauthenticated while the exchange is in flight. Keys from an
        // earlier session stay in SessionData until setKeys replaces them.
        state = AuthenticationState.AUTHENTICATING;
        sessionData.setAuthenticated(false);
        // A fresh 16-byte nonce is drawn for each exchange and sent as 32 hex characters. It is
        // final so that the callback can mix it into the derivation.
        final byte[] clientNonce = new byte[16];
        random.nextBytes(clientNonce);

        Map<String, String> body = new HashMap<String, String>();
        body.put("device_uuid", sessionData.getDeviceUUID());
        body.put("mesh_id", meshId);
        body.put("client_nonce", toHex(clientNonce));
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("CsrmeshApplicationCode", applicationCode);

        ApiInvoker.getInstance().invokeAPIauth(Config.getAUTHServerUrl(), "/key_exchange", "POST",
                new HashMap<String, String>(), body, headers, "application/json", new ApiInvoker.ApiResponseCallback() {
                    @Override
                    public void onResponse(ApiInvoker.ApiResponse response) throws ApiException {
                        String serverNonce = null;
                        // Only a 200 with a body is parsed. asText(null) yields null when
                        // server_nonce is absent, so a missing key, unreadable JSON and a non-200
                        // status all end in fail.
                        if (response.status == 200 && response.response != null) {
                            try {
                                serverNonce = JsonUtil.getJsonMapper().readTree(response.response).path("server_nonce").asText(null);
                            } catch (Exception e) {
                                CSRLog.e(TAG, "Unreadable key exchange answer: " + e.getMessage());
                            }
                        }
                        if (serverNonce == null) {
                            // A 200 without a usable nonce is reported as 500, so the listener
                            // never gets a success code with a failure. Any other status passes
                            // through unchanged, e.g. a 403 reaches the listener as 403.
                            fail(response.status == 200 ? 500 : response.status, "Key exchange refused");
                            return;
                        }
                        // The derivation input is the 16 client nonce bytes followed by the
                        // decoded server nonce bytes.
                        byte[] nonces = concat(clientNonce, EncryptionUtils.hexStringToByteArray(serverNonce));
                        byte[] ce = EncryptionUtils.hmacSHA256(secret, concat("CE".getBytes(StandardCharsets.UTF_8), nonces));
                        byte[] gw = EncryptionUtils.hmacSHA256(secret, concat("GW".getBytes(StandardCharsets.UTF_8), nonces));
                        synchronized (MeshSecurityApiImpl.this) {
                            // Each 32-byte HMAC output is split into a key and an IV. If
                            // getIvLen() is 9, the key is bytes 0 to 15 and the IV is bytes 16 to
                            // 24, i.e. copyOfRange(ce, 16, 25).
                            sessionData.setKeys(Arrays.copyOf(ce, 16), Arrays.copyOfRange(ce, 16, 16 + EncryptionUtils.getIvLen()),
                                    Arrays.copyOf(gw, 16), Arrays.copyOfRange(gw, 16, 16 + EncryptionUtils.getIvLen()));
                            // Both counters restart because the new keys have not been used yet.
                            sessionData.setSeqNoCE(0);
                            sessionData.setSeqNoGW(0);
                            sessionData.setAuthenticated(true);
                            state = AuthenticationState.AUTHENTICATED;
                        }
                        // The listener is called outside the synchronized block, so it may call
                        // back into this object.
                        if (listener != null) {
                            listener.onAuthenticationSuccess();
                        }
                    }
                });
    }

    /**
     * The gateway no longer accepts the session (401 or 403): it must be authenticated again.
     */
    public void reportAuthFailure() {
        fail(401, "Authentication expired");
    }

    /**
     * The state is reset under the lock, and the listener is notified after the lock is released.
     */
    private void fail(int status, String message) {
        synchronized (this) {
            state = AuthenticationState.NOT_AUTHENTICATED;
            sessionData.setAuthenticated(false);
        }
        CSRLog.d(TAG, message + " (" + status + ")");
        if (listener != null) {
            listener.onAuthenticationFailure(status, message);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a with zeros up to the combined length, and b then overwrites that tail. For
        // example, {1,2} and {3} become {1,2,0} and then {1,2,3}.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking turns the byte into an int from 0 to 255, so each byte gives exactly two
            // lowercase digits, e.g. 0x0A gives "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
