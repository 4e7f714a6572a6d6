/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served): a
 * crash-report service, so this plain replacement takes the user id and custom keys it is given
 * and keeps and sends nothing.
 */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setUserId(String id) {
    }

    public void setCustomKey(String key, String value) {
    }
}
