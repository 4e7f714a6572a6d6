/*
 * Classifies a device name by upper-casing it and testing substrings in a fixed order, returning
 * the first matching type string, or the unknown type for a null or unmatched name.
 */
package com.valbelix.scanner.detection;

import com.valbelix.scanner.utils.Constants;

/**
 * Smart Dev Type Identification Class
 **
 */

public class SmartDeviceType {
    public static final String WIFI_FAN = "WifiFan";
    /**
     * Derives the smart device type from the device name.
     */
    public static String getDeviceTypeByName(String deviceName) {
        if (deviceName == null) {
            return Constants.TYPE_UNKNOWN;
        }
        String uDeviceName = deviceName.toUpperCase();
        // Order decides ties: "FAN LIGHT" contains "LIGHT" and becomes BATTEN before the fan check
        // runs.
        if(uDeviceName.contains(Constants.TYPE_BATTEN_LIGHT)){
            return Constants.TYPE_BATTEN;
        }
        if(uDeviceName.contains(Constants.TYPE_BATTEN)){
            return Constants.TYPE_BATTEN;
        }
        // Checked before plain FAN, so "MyWifiFan" yields "WIFIFAN" rather than "FAN".
        if (uDeviceName.contains(WIFI_FAN.toUpperCase())) {
            return WIFI_FAN.toUpperCase();
        }
        if (uDeviceName.contains(Constants.TYPE_FAN)) {
            return Constants.TYPE_FAN;
        }
        if (uDeviceName.contains("SWITCH")) {
            return "SWITCH";
        }
        return Constants.TYPE_UNKNOWN;
    }
}
