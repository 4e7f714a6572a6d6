package com.valbelix.datamodellib.model.mqtt;

/** A gateway's state report over MQTT: ESP and USART state, mesh ping and when it was taken. */
public class DeviceStateHistory {
    private String espState;
    private String usartStatus;
    private String meshPing;
    private Long timestamp;

    public String getEspState() {
        return espState;
    }

    public String getUsartStatus() {
        return usartStatus;
    }

    public String getMeshPing() {
        return meshPing;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
