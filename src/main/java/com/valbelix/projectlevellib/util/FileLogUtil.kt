/*
 * Writes each log line both to Logcat and to a per-day text file on external storage. The
 * constructor fixes the file once, named from the day of construction, so an instance kept past
 * midnight keeps writing to the earlier day's file. logError and logInfo add a timestamp and pass
 * the line to appendLog, which opens, appends and closes the file on each call.
 */
package com.valbelix.projectlevellib.util

import android.content.Context
import android.os.Build
import android.os.Environment
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Date

class FileLogUtil(context: Context) {
    private val logFile: File

    init {
        val currentDay = DateTimeUtils.currentDate(Date()) + ".log"
        // From API 29 the app-specific external directory is used, older versions use the shared
        // storage root; a null getExternalFilesDir makes the path start with the text "null".
        logFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(
                context.getExternalFilesDir(null)?.absolutePath
                        + File.separator + "SSV2" + File.separator + "logs" + File.separator + currentDay
            )
        } else {
            File(
                Environment.getExternalStorageDirectory()?.absolutePath
                        + File.separator + "SSV2" + File.separator + "logs" + File.separator + currentDay
            )
        }

        // Failures only print a stack trace, so construction succeeds even when the file cannot be
        // made.
        if (!logFile.exists()) {
            try {
                val parent = logFile.parentFile
                parent?.mkdirs()
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Error logging
     *
     * @param tag
     * @param message
     */
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
        val dateTime = DateTimeUtils.dateAndTimeTime(Date().time)
        appendLog("$dateTime $tag $message")
    }

    /**
     * Info logging
     *
     * @param tag
     * @param message
     */
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
        val dateTime = DateTimeUtils.dateAndTimeTime(Date().time)
        appendLog("$dateTime $tag $message")
    }

    private fun appendLog(text: String) {
        if (text.isEmpty()) return

        // Repeats the creation step in case the file was deleted after construction.
        if (!logFile.exists()) {
            try {
                val parent = logFile.parentFile
                parent?.mkdirs()
                logFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        var buf: BufferedWriter? = null
        try {
            // Append mode keeps earlier lines; closing in finally writes out each line before the
            // call returns.
            buf = BufferedWriter(FileWriter(logFile, true))
            buf.append(text)
            buf.newLine()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            buf?.close()
        }
    }
}
