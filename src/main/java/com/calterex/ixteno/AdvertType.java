package com.calterex.ixteno;

/** Kind of advert seen in a scan: a mesh packet, a bridge offering a connection, or none. */
public enum AdvertType {
    NONE,
    MESH,
    BRIDGE
}
