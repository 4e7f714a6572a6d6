package com.valbelix.datamodellib.model;

/**
 * A device state report as the device sends it (JSON keys DID, PL, OC, DT, TS, MAC): device id,
 * payload, operation code, data type, timestamp and MAC address.
 */
public class Payload {
    private String DID;
    private String PL;
    private Integer OC;
    private Integer DT;
    private Long TS;
    private String MAC;

    public String getDID() {
        return DID;
    }

    public String getPL() {
        return PL;
    }

    public Integer getOC() {
        return OC;
    }

    public Integer getDT() {
        return DT;
    }

    public Long getTS() {
        return TS;
    }

    public String getMAC() {
        return MAC;
    }
}
