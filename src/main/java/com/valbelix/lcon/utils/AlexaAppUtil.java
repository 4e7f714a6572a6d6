package com.valbelix.lcon.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App-to-app account linking needs the Alexa app installed at a version that supports it.
 */
public class AlexaAppUtil {

    static final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /** First Alexa app version code with app-to-app linking. */
    static final int REQUIRED_MINIMUM_VERSION_CODE = 866607211;

    public static boolean doesAlexaAppSupportAppToApp(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(ALEXA_PACKAGE_NAME, 0);
            return info.versionCode > REQUIRED_MINIMUM_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
