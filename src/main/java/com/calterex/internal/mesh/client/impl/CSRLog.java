/*
 * Passes each debug, verbose or error message with its tag straight to the matching
 * android.util.Log method; the private constructor stops instances.
 */
package com.calterex.internal.mesh.client.impl;

import android.util.Log;

/**
 * The library's log, on Android's log.
 */
public final class CSRLog {

    private CSRLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
