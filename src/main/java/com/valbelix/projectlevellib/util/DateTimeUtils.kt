/*
 * Formats epoch milliseconds as text in fixed patterns and parses two patterns back, with one
 * shared SimpleDateFormat per pattern in the default locale and time zone. FileLogUtil uses
 * currentDate for log file names and dateAndTimeTime for line timestamps.
 */
package com.valbelix.projectlevellib.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtils {

    /**
     * hh is the 12-hour clock, so 13:05 prints as 01:05 PM.
     */
    private val timeFormat = SimpleDateFormat("hh:mm a")
    private val dayMonthFormat = SimpleDateFormat("dd MMM yyyy")
    private val dayMonthNumericFormat = SimpleDateFormat("ddMMyyyy")
    private val fullDate = SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS zzz")
    private val dateFormat1 = SimpleDateFormat("dd MMM hh:mm:ss a")
    private val FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val dateTime = SimpleDateFormat("yyyy-MM-dd HH:mm")

    fun currentDate(date: Date): String = dayMonthFormat.format(date)

    fun timeFormat(timeInMillis: Long): String = timeFormat.format(timeInMillis)

    fun dateFormat1(timeInMillis: Long): String = dateFormat1.format(timeInMillis)

    fun dateTime(timeInMillis: Long): String = dateTime.format(timeInMillis)

    fun dateAndTimeTime(timeInMillis: Long): String = fullDate.format(timeInMillis)

    @Throws(ParseException::class)
    fun getEpochTime(date: String): Long = FORMAT.parse(date)?.time!!

    @Throws(ParseException::class)
    fun getCurrentDay(time: Long): Long {
        val dauformatWithoutTime = dayMonthFormat.format(time)
        val currentDay = dayMonthFormat.parse(dauformatWithoutTime)?.time!!
        return currentDay
    }

    /**
     * Returns milliseconds, not seconds.
     */
    fun getCurrentSeconds(): Long = System.currentTimeMillis()
}
