// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class BleAttentionModel {
    public static int setState(int deviceId, boolean attract, int duration) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 11, 211, null, attract ? 1 : 0, duration);
    }
}
