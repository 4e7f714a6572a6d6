/*
 * Holds provisioning numbers and keys; device ids begin at MIN_DEVICE_ID, 0x8000 (32768), with
 * FIRST_ID_IN_RANGE one above at 0x8001 (32769).
 */
package com.valbelix.scanner.utils;

public class DeviceConstants {
    public static final int POWER_ON = 1;
    public static final int POWER_OFF = 0;
    public static final int FIRST_ID_IN_RANGE = 0x8001;
    public static final String EXTRA_DEVICE = "Device_extra";
    /**
     * Progress percentages: association reaches 50, and appearance and models reach 60.
     */
    public static final int ASSOCIATION_COMPLETE_PERCENT = 50;
    public static final int APPEARANCE_AND_MODELS_COMPLETE_PERCENT = 60;

    public static final String PLACE_NAME = "HOME";
    public static int MIN_DEVICE_ID = 0x8000;
    public static int INVALID_VALUE = -1;
    public static final String REPLACE_GW_RESP_STR = "?/=7e002031323334ffffffffffffffffffffffffffffffff50007e10";
}
