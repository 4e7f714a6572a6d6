/*
 * Mutable record of a Wi-Fi device's identity, network settings, and place, source and user
 * identifiers. Every field is a public string with no checks or defaults.
 */
package com.valbelix.lcon.models;

public class WifiDevice {
    public String id;
    public String metaUid;
    public String mac;
    public String name;
    public String category;
    public String type;
    public String bssid;
    public String ssid;
    public String password;
    public String placeUid;
    public String sourceUid;
    public String userUid;
    public String provision;
}
