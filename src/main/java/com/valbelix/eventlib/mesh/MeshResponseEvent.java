package com.valbelix.eventlib.mesh;

import android.os.Bundle;

/**
 * A reply or outcome from the mesh: data from a device, errors and timeouts, and the steps of
 * discovering and associating a device. Values travel in the inherited bundle.
 */
public class MeshResponseEvent extends MeshEvent {
    public ResponseEvent what;

    public MeshResponseEvent(ResponseEvent what) {
        this.what = what;
    }

    public MeshResponseEvent(ResponseEvent what, Bundle data) {
        this.what = what;
        super.data = data;
    }

    public enum ResponseEvent {
        DATA_RECEIVE_BLOCK, ERROR, LOCAL_DEVICE_FAILED, TIMEOUT, DEVICE_UUID, DEVICE_APPEARANCE,
        ASSOCIATION_PROGRESS, GROUP_NUMBER_OF_MODEL_GROUPIDS, DEVICE_ASSOCIATED, CONFIG_INFO
    }
}
