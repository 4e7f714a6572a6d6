// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class WatchdogLeApi {
    public static int setMessage(int deviceId, int rspSize, byte[] randomData) {
        return MeshEngine.request(deviceId, MeshBridge.OP_WATCHDOG_MESSAGE, rspSize > 0 ? 262 : -1, randomData, rspSize);
    }

    public static int setInterval(int deviceId, int interval, int activeAfterTime) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 26, 261, null, interval, activeAfterTime);
    }
}
