package com.valbelix.eventlib.mesh;

import android.os.Bundle;

/**
 * State of the mesh service and its bridge: channel ready or not, bridge connected or not, service
 * shut down.
 */
public class MeshSystemEvent extends MeshEvent {
    public SystemEvent what;

    public MeshSystemEvent(SystemEvent what) {
        this.what = what;
    }

    public MeshSystemEvent(SystemEvent what, Bundle data) {
        this.what = what;
        super.data = data;
    }

    public enum SystemEvent {
        CHANNEL_READY, CHANNEL_NOT_READY, BRIDGE_CONNECTED, BRIDGE_DISCONNECTED, SERVICE_SHUTDOWN
    }
}
