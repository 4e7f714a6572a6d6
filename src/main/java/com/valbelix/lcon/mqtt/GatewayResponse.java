package com.valbelix.lcon.mqtt;

/**
 * Holds a device id and a payload; the constructor always replaces the "NA" default, even with
 * null.
 */
public class GatewayResponse {
    public String payload = "NA";
    public int deviceId;
    public GatewayResponse(int destinationId, String payload) {
        this.payload = payload;
        this.deviceId = destinationId;
    }
}
