/*
 * Holds the four parts of a Wi-Fi device operation as strings, with a getter and setter for each
 * and no checks, so any part left unset stays null.
 */
package com.valbelix.datamodellib.model;

/** An operation sent to a Wi-Fi device through the backend. */
public class WifiDeviceOperationRequest {
    private String opType;
    private String deviceUid;
    private String entityType;
    /**
     * The payload is kept as an already formed string, not as a structured object.
     */
    private String payload;

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
