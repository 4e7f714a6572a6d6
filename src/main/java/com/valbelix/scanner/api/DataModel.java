package com.valbelix.scanner.api;

import com.calterex.internal.mesh_le.DataLeApi;

/** Data model: a block of bytes to a device; its answer comes as DATA_RECEIVE_BLOCK. */
public class DataModel {

    public static int sendData(int deviceId, byte[] data, boolean acknowledged) {
        return DataLeApi.sendData(deviceId, data, acknowledged);
    }
}
