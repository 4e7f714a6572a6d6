package com.valbelix.datamodellib.model;

/** The backend's answer to a Wi-Fi device operation: a code and the device's payload. */
public class WifiDeviceOperationResponse {
    private String code;
    private String payload;

    public String getCode() {
        return code;
    }

    public String getPayload() {
        return payload;
    }
}
