/*
 * Carries an integer event code and a text message as one mutable object.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

public class LoopbackTestEvent {

    public int event;
    public String message;

    public LoopbackTestEvent(int event, String message) {
        this.event = event;
        this.message = message;
    }
}
