// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class BleBatteryModel {
    public static final int MODEL_NUMBER = 15;

    public static int getState(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 12, 222, null);
    }
}
