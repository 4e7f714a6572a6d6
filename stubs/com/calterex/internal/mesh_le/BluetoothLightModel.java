// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

import com.calterex.ixteno.PowerState;

public class BluetoothLightModel {
    public static int setRgb(int deviceId, int red, int green, int blue, int level, int duration, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 4, ack ? 207 : -1, null, red, green, blue, level, duration);
    }

    public static int getState(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 5, 207, null);
    }

    public static int setColorTemperature(int deviceId, int temperature, int duration) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 6, 207, null, temperature, duration);
    }

    public static int setLevel(int deviceId, int level, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 7, ack ? 207 : -1, null, level);
    }

    public static int setPowerLevel(int deviceId, PowerState power, int level, int levelDuration, int sustain, int decay, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 8, ack ? 207 : -1, null, power.ordinal(), level, levelDuration, sustain, decay);
    }

    public static int setWhite(int deviceId, int level, int duration, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 9, ack ? 231 : -1, null, level, duration);
    }

    public static int getWhite(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 10, 231, null);
    }
}
