package com.valbelix.lcon.events;

/**
 * Whether the gateway is reachable over MQTT.
 */
public class GatewayMode {

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
