// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class BeaconModel {
    public enum Type {
        MESH, IBEACON, EDDYSTONE_URL, EDDYSTONE_UID;

        public static Type fromValue(int value) {
            return values()[value];
        }
    }

    public static int getStatus(int deviceId, Type type) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 19, 239, null, type.ordinal());
    }

    public static int setStatus(int deviceId, Type type, byte interval, int meshInterval, byte meshTime, int txPower) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 20, 239, null, type.ordinal(), interval, meshInterval, meshTime, txPower);
    }

    public static int getTypes(int deviceId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 21, 242, null);
    }

    public static int setPayload(int deviceId, int payloadId, Type type, int offset, byte[] data) {
        return MeshEngine.request(deviceId, MeshBridge.OP_BEACON_SET_PAYLOAD, 240, data, payloadId, type.ordinal(), offset);
    }

    public static int getPayload(int deviceId, Type type) {
        return MeshEngine.request(deviceId, MeshBridge.OP_BEACON_GET_PAYLOAD, 243, null, type.ordinal());
    }
}
