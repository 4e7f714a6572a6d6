package com.valbelix.scanner.api;

import com.calterex.ixteno.TimeModelApi;

import java.util.TimeZone;

/** Time model: tells every device the current time and this phone's time zone. */
public class TimeModel {

    public static void broadcastTime() {
        long now = System.currentTimeMillis();
        int quarterHours = TimeZone.getDefault().getOffset(now) / (15 * 60 * 1000);
        TimeModelApi.broadcastTime(now, (byte) quarterHours, true);
    }
}
