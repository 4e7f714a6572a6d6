// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

import com.calterex.ixteno.SensorValue;

public class SensorLeApi {
    public static final int MODEL_NUMBER = 4;

    public static int getValue(int deviceId, SensorValue.SensorType type1, SensorValue.SensorType type2) {
        return type2 == null
                ? MeshEngine.request(deviceId, MeshBridge.OP_SENSOR_GET_VALUE, 217, null, type1.ordinal())
                : MeshEngine.request(deviceId, MeshBridge.OP_SENSOR_GET_VALUE, 217, null, type1.ordinal(), type2.ordinal());
    }

    public static int setValue(int deviceId, int type1, byte[] value1, Integer type2, byte[] value2, boolean ack) {
        int expected = ack ? 217 : -1;
        if (type2 == null) {
            return MeshEngine.request(deviceId, MeshBridge.OP_SENSOR_SET_VALUE, expected, value1, type1);
        }
        byte[] both = new byte[value1.length + value2.length];
        System.arraycopy(value1, 0, both, 0, value1.length);
        System.arraycopy(value2, 0, both, value1.length, value2.length);
        return MeshEngine.request(deviceId, MeshBridge.OP_SENSOR_SET_VALUE, expected, both, type1, type2);
    }

    public static int getTypes(int deviceId, SensorValue.SensorType firstType) {
        return MeshEngine.request(deviceId, MeshBridge.OP_SENSOR_GET_TYPES, 218, null, firstType.ordinal());
    }

    public static int getState(int deviceId, SensorValue.SensorType type) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 17, 219, null, type.ordinal());
    }

    public static int setState(int deviceId, SensorValue.SensorType type, int repeatInterval) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 18, 219, null, type.ordinal(), repeatInterval);
    }
}
