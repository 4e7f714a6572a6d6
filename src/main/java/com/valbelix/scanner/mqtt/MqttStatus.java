/*
 * Holds a mutable integer connection state, matching the disconnected or connected codes.
 */
package com.valbelix.scanner.mqtt;

public class MqttStatus {
    public static final int DIS_CONNECTED = 0;
    public static final int CONNECTED = 1;
    public int status;

    public MqttStatus(int status) {
        this.status = status;
    }
}
