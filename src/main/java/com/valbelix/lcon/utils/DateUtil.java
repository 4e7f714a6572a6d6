package com.valbelix.lcon.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for labels and headers, in the device's time zone.
 */
public class DateUtil {

    /** Now, for the "last saved" label. */
    public static String getBackupDate() {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date());
    }

    /** The current week, Sunday to Saturday, as "first - last" in the given format. */
    public static String getCalculatedDate(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        Date first = calendar.getTime();
        calendar.add(Calendar.DAY_OF_YEAR, 6);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(first) + " - " + sdf.format(calendar.getTime());
    }

    /** Today in the given format. */
    public static String getDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** The current year's first and last month as "first - last" in the given format. */
    public static String getFirstAndLastDates(String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date first = calendar.getTime();
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(first) + " - " + sdf.format(calendar.getTime());
    }

    /** The time in milliseconds, day first. */
    public static String getDateWithStartWithDD(long timeInMillis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm:ss a", Locale.getDefault()).format(new Date(timeInMillis));
    }

    /** Now in seconds since the epoch. */
    public static long getTimeInSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
