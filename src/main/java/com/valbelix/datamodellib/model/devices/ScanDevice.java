package com.valbelix.datamodellib.model.devices;

import com.valbelix.datamodellib.utils.DeviceConstants;

/**
 * An unassociated mesh device found by a scan: its UUID, hash, signal and, once reported, its
 * appearance. It offers no auth code.
 */
public class ScanDevice {
    public String uuid;
    public int rssi;
    public int uuidHash;
    public int ttl;
    private AppearanceDevice appearanceDevice;
    private long lastUpdate;

    public ScanDevice(String uuid, int rssi, int uuidHash, int ttl) {
        this.uuid = uuid;
        this.rssi = rssi;
        this.uuidHash = uuidHash;
        this.ttl = ttl;
        updated();
    }

    public void setAppearance(AppearanceDevice appearanceDevice) {
        this.appearanceDevice = appearanceDevice;
    }

    public AppearanceDevice getAppearanceDevice() {
        return appearanceDevice;
    }

    public boolean hasAppearance() {
        return appearanceDevice != null;
    }

    /** Marks the device as seen now. */
    public void updated() {
        lastUpdate = System.currentTimeMillis();
    }

    /** The reported short name, or the UUID until one is reported. */
    public String getName() {
        return hasAppearance() && appearanceDevice.getShortName() != null ? appearanceDevice.getShortName() : uuid;
    }

    public String getUid() {
        return uuid;
    }

    public int getUuidHash() {
        return uuidHash;
    }

    public long getAuthCode() {
        return DeviceConstants.INVALID_VALUE;
    }
}
