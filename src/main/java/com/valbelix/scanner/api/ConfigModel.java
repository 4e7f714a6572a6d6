/*
 * Static pass-throughs to ConfigModelApi; unlike Association they do not go through
 * MeshLibraryManager.service(), so nothing here checks that the service is bound.
 */
package com.valbelix.scanner.api;

import com.calterex.ixteno.ConfigModelApi;
import com.calterex.ixteno.DeviceInfo;

/** Config model: device information (CONFIG_INFO) and signed reset. */
public class ConfigModel {

    public static int getInfo(int deviceId, DeviceInfo info) {
        return ConfigModelApi.getInfo(deviceId, info);
    }

    public static void resetDevice(int deviceId, long deviceHash, byte[] resetKey) {
        ConfigModelApi.resetDevice(deviceId, deviceHash, resetKey);
    }
}
