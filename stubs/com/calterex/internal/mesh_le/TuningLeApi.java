// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class TuningLeApi {
    public static final int MODEL_NUMBER = 17;

    public static void getStats(int deviceId, int part) {
        MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 24, 233, null, part);
    }

    public static int setConfig(int deviceId, int highRatio, int normalRatio, int denominator, int normalGoal, int highGoal, int scanDutyCycle, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 25, ack ? 238 : -1, null, highRatio, normalRatio, denominator, normalGoal, highGoal, scanDutyCycle);
    }
}
