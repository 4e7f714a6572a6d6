// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class BleConfigModel {
    public enum InfoType { UUID_LOW, UUID_HIGH, MODEL_LOW, MODEL_HIGH, VID_PID_VERSION, APPEARANCE, LAST_ETAG, CONFORMANCE, STACK_VERSION }

    public static void discoverDevice(int deviceId) {
        MeshEngine.request(deviceId, MeshBridge.OP_CFG_DISCOVER, -1, null);
    }

    public static int getInfo(int deviceId, InfoType type) {
        return MeshEngine.request(deviceId, MeshBridge.OP_CFG_INFO, 209, null, type.ordinal());
    }

    public static void resetDevice(int deviceId, byte[] signature) {
        MeshEngine.request(deviceId, MeshBridge.OP_CFG_RESET, -1, signature);
    }

    public static int setDeviceId(int deviceId, long uuidHash, int newId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_CFG_SET_ID, 202, null, (int) uuidHash, (int) (uuidHash >>> 32), newId);
    }

    public static int getParameters(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC, 227, null);
    }

    public static int setParameters(int deviceId, int txInterval, int txDuration, int rxDutyCycle, int txPower, int ttl) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 1, 227, null, txInterval, txDuration, rxDutyCycle, txPower, ttl);
    }

    public static int getMessageParameters(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 2, 255, null);
    }

    public static int setMessageParameters(int deviceId, int queueSize, int relayRepeats, int deviceRepeats) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 3, 255, null, queueSize, relayRepeats, deviceRepeats);
    }
}
