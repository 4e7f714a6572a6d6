package com.valbelix.eventlib.bt;

/** Whether the Bluetooth mesh channel is ready. */
public class BLEMeshSystemEvent {
    public BLEMeshEvent what;

    public BLEMeshSystemEvent(BLEMeshEvent what) {
        this.what = what;
    }

    public enum BLEMeshEvent {
        CHANNEL_READY, CHANNEL_NOT_READY
    }
}
