package com.valbelix.lcon.utils;

import android.util.Log;

import com.valbelix.datamodellib.model.Device;

import java.util.List;

/**
 * Records the switch states a smart device reports.
 */
public class AnalyticsHandler {

    private static final String TAG = "AnalyticsHandler";

    /** Logs, for the named device, each reported switch's ordinal and status. */
    public static void collectReceivedData(List<Device> deviceList, String name) {
        for (Device device : deviceList) {
            Log.d(TAG, name + " switch " + device.ordinal + " status " + device.status);
        }
    }
}
