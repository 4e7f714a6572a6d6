/*
 * Holds one place uid, fixed at construction.
 */
package com.valbelix.lcon.mqtt;

public class DeviceUpdate {
    private final String placeUid;

    public DeviceUpdate( String placeUid) {
        this.placeUid = placeUid;
    }


}
