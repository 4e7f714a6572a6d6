// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class TimeLeApi {
    public static final int MODEL_NUMBER = 16;

    /** Sent to every device (destination 0); no reply. */
    public static void broadcastTime(long time, byte utcOffset, boolean master) {
        MeshEngine.request(0, MeshBridge.OP_TIME_BROADCAST, -1, null, (int) time, (int) (time >>> 32), utcOffset, master ? 1 : 0);
    }

    public static int getState(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 15, 232, null);
    }

    public static int setState(int deviceId, int interval) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 16, 232, null, interval);
    }
}
