/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task). A result as the task builds it.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

class EsptouchResult implements IEsptouchResult {

    private final boolean suc;
    private final String bssid;
    private final InetAddress address;
    private final boolean cancelled;

    EsptouchResult(boolean suc, String bssid, InetAddress address, boolean cancelled) {
        this.suc = suc;
        this.bssid = bssid;
        this.address = address;
        this.cancelled = cancelled;
    }

    @Override public boolean isSuc() { return suc; }
    @Override public String getBssid() { return bssid; }
    @Override public boolean isCancelled() { return cancelled; }
    @Override public InetAddress getInetAddress() { return address; }
}
