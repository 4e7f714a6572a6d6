// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

import com.calterex.ixteno.MeshAction;

public class BluetoothActionModel {
    public static final int MODEL_NUM = 21;

    /** Seconds of the 2015-01-01 epoch that absolute times use on the mesh. */
    private static final long CLOUD_EPOCH = 1420070400L;

    public static long fromCloudTime(long time) {
        return time + CLOUD_EPOCH;
    }

    public static long toCloudTime(long time) {
        return time - CLOUD_EPOCH;
    }

    public static int setAbsoluteAction(int deviceId, int slot, MeshAction action, long startTime, int period, int count) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTION_SET, 235, MeshEngine.get().actionUtils.encode(action),
                slot, period == 0 ? 2 : 3, (int) toCloudTime(startTime), period, count);
    }

    public static int setRelativeAction(int deviceId, int slot, MeshAction action, int seconds, int period, int count) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTION_SET, 235, MeshEngine.get().actionUtils.encode(action),
                slot, period == 0 ? 4 : 5, seconds, period, count);
    }

    public static int getStatus(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTION_STATUS, 237, null);
    }

    public static int deleteActions(int deviceId, int slotMask) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTION_DELETE, 236, null, slotMask);
    }

    public static int getAction(int deviceId, int slot) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTION_GET, 234, null, slot);
    }
}
