/*
 * Holds an address, an SSID as text and as bytes, and a BSSID; each starts null.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import java.net.InetAddress;

public class StateResult {

    public InetAddress address = null;
    public String ssid = null;
    public byte[] ssidBytes = null;
    public String bssid = null;
}
