// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

public class TrackerLeApi {
    public static int find(int deviceId, int assetId) {
        return MeshEngine.request(deviceId, MeshBridge.OP_TRACKER_FIND, 250, null, assetId);
    }

    public static void clearCache(int deviceId) {
        MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 23, -1, null);
    }

    public static void setProximityConfig(int deviceId, int zone0, int zone1, int zone2, int cacheDeleteInterval, int delayOffset, int delayFactor, int reportDest) {
        MeshEngine.request(deviceId, MeshBridge.OP_GENERIC + 22, -1, null, zone0, zone1, zone2, cacheDeleteInterval, delayOffset, delayFactor, reportDest);
    }
}
