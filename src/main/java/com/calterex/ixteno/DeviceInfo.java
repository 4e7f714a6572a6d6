package com.calterex.ixteno;

/** Information fields of a device; the ordinal is the field's number on the wire. */
public enum DeviceInfo {
    UUID_LOW,
    UUID_HIGH,
    MODEL_LOW,
    MODEL_HIGH,
    VID_PID_VERSION,
    APPEARANCE,
    LAST_ETAG,
    CONFORMANCE,
    STACK_VERSION
}
