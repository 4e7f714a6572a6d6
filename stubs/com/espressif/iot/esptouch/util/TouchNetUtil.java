/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task). Network helpers for the task.
 */
package com.espressif.iot.esptouch.util;

public final class TouchNetUtil {

    private TouchNetUtil() {
    }

    /** "aa:bb:cc:dd:ee:ff" (any separator, or none) to its six bytes. */
    public static byte[] parseBssid2bytes(String bssid) {
        String digits = bssid.replaceAll("[^0-9A-Fa-f]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
