// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

import com.calterex.ixteno.SensorValue;

public class BleActuatorModel {
    public static final int MODEL_NUMBER = 5;

    public static int setValue(int deviceId, int type, byte[] value, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTUATOR_SET, ack ? 221 : -1, value, type);
    }

    public static int getTypes(int deviceId, SensorValue.SensorType firstType) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTUATOR_TYPES, 220, null, firstType.ordinal());
    }

    public static int getValue(int deviceId, SensorValue.SensorType type) {
        return MeshEngine.request(deviceId, MeshBridge.OP_ACTUATOR_GET, 221, null, type.ordinal());
    }
}
