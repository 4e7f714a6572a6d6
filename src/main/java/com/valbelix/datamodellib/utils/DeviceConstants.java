/*
 * Holds -1 as the marker for an invalid device value.
 */
package com.valbelix.datamodellib.utils;

public class DeviceConstants {

    public static int  INVALID_VALUE  = -1;
}
