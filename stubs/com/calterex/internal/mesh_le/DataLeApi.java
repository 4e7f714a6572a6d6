// Stand-in sender of the mesh engine (outside code): builds the request and hands it to MeshEngine.
package com.calterex.internal.mesh_le;

/** Data model: opaque blocks to a device; its answer comes back as a data block. */
public class DataLeApi {
    public static final int MODEL_NUMBER = 18;

    public static int sendData(int deviceId, byte[] data, boolean ack) {
        return MeshEngine.request(deviceId, MeshBridge.OP_DATA, ack ? MeshEngine.DATA_RECEIVE_BLOCK : -1, data);
    }
}
