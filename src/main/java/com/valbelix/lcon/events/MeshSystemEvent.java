package com.valbelix.lcon.events;

import android.os.Bundle;

/**
 * A change of the mesh service or its channel.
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
