// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class BleAssetModel {
    public static int getState(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 13, 248, null);
    }

    public static int setState(int deviceId, int interval, int sideEffects, int destinationId, int txPower, int numAnnounces, int announceInterval) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 14, 248, null, interval, sideEffects, destinationId, txPower, numAnnounces, announceInterval);
    }
}
