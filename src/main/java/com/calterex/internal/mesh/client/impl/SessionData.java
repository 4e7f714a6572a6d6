package com.calterex.internal.mesh.client.impl;

/**
 * The gateway session: the controller's UUID, which names it, and per direction a 16-byte key,
 * a 9-byte IV and a sequence number (CE: controller to gateway, GW: gateway to controller).
 */
public class SessionData {

    private boolean authenticated;
    private String deviceUUID;
    private int seqNoCE;
    private long seqNoGW;
    private byte[] keyCE;
    private byte[] ivCE;
    private byte[] keyGW;
    private byte[] ivGW;

    public boolean getAuthenticated() {
        return authenticated;
    }

    void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public int getSeqNoCE() {
        return seqNoCE;
    }

    public void setSeqNoCE(int seqNoCE) {
        this.seqNoCE = seqNoCE;
    }

    public long getSeqNoGW() {
        return seqNoGW;
    }

    public void setSeqNoGW(int seqNoGW) {
        this.seqNoGW = seqNoGW;
    }

    public byte[] getKeyCE() {
        return keyCE;
    }

    public byte[] getIvCE() {
        return ivCE;
    }

    public byte[] getKeyGW() {
        return keyGW;
    }

    public byte[] getIvGW() {
        return ivGW;
    }

    void setKeys(byte[] keyCE, byte[] ivCE, byte[] keyGW, byte[] ivGW) {
        this.keyCE = keyCE;
        this.ivCE = ivCE;
        this.keyGW = keyGW;
        this.ivGW = ivGW;
    }
}
