/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task). What one smart-config attempt found: the device's BSSID and address.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    /** Whether a device took the credentials and answered. */
    boolean isSuc();

    /** The answering device's BSSID, 12 hex digits. */
    String getBssid();

    /** Whether the attempt was stopped by interrupt(). */
    boolean isCancelled();

    /** The answering device's address on the network it joined. */
    InetAddress getInetAddress();
}
