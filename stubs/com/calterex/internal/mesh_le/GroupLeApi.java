// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

/** Group model: how many group ids a device keeps for a model. */
public class GroupLeApi {
    public static int getNumberOfModelGroupIds(int deviceId, int model) {
        return MeshEngine.request(deviceId, MeshBridge.OP_GROUP_NUM, 203, null, model);
    }
}
