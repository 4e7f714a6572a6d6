package com.calterex.ixteno;

/** Beacon formats a device can send; the value is the format's number on the wire. */
public enum BeaconType {
    MESH(0),
    IBEACON(1),
    EDDYSTONE_URL(2),
    EDDYSTONE_UID(3);

    private final int value;

    BeaconType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
