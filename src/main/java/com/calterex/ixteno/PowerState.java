package com.calterex.ixteno;

/** Power states of a light; the ordinal is the state's number on the wire. */
public enum PowerState {
    OFF,
    ON,
    STANDBY,
    ON_FROM_STANDBY
}
