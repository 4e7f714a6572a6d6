/*
 * Mutable pair of ssid and password strings, with no validation.
 */
package com.valbelix.lcon.models;

public class WifiCredentials {
    public String ssid;
    public String password;
}
