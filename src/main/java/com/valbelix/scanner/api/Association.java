/*
 * Static pass-throughs to the bound mesh service via MeshLibraryManager.service(), which throws
 * IllegalStateException until the service has connected.
 */
package com.valbelix.scanner.api;

/** Finding, associating and resetting devices (replies come as MeshResponseEvents). */
public class Association {

    public static void discoverDevices(boolean enabled) {
        MeshLibraryManager.service().setDeviceDiscoveryFilterEnabled(enabled);
    }

    /**
     * Returns the service's own result straight away; the outcome comes later as events.
     */
    public static int associateDevice(int uuidHash, long authCode, boolean authCodeKnown, int deviceId) {
        return MeshLibraryManager.service().associateDevice(uuidHash, authCode, authCodeKnown, deviceId);
    }

    public static void resetDevice(int deviceId, byte[] resetKey) {
        MeshLibraryManager.service().resetDevice(deviceId, resetKey);
    }
}
