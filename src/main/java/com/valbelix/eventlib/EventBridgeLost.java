/*
 * Mutable holder of a dialog flag, a channel-ready flag and a progress value defaulting to zero.
 */
package com.valbelix.eventlib;

public class EventBridgeLost {

    public boolean callDialog = false;
    public boolean isChannelReady = false;
    public int progress;

}
