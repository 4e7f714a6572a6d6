/*
 * Checks and requests the two location permissions in MANDATORY_PERMISSIONS. An instance wraps an
 * Activity for requestForAllMandatoryPermissions, which asks only for the ones still missing under
 * REQUEST_MANDATORY_PERMISSIONS. validatePermissions and isPermissionGranted are static checks
 * that other code, such as LocationService, runs before location work.
 */
package com.valbelix.lcon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Run-time permissions the app cannot work without: location, which the Bluetooth scan and the
 * Wi-Fi name lookup need.
 */
public class PermissionUtils {

    /**
     * The Activity's onRequestPermissionsResult compares against this code to tell this request's
     * answer from any other permission request.
     */
    public static final int REQUEST_MANDATORY_PERMISSIONS = 101;

    private static final String[] MANDATORY_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }

    /** Asks for each mandatory permission not granted yet. */
    public void requestForAllMandatoryPermissions() {
        // Only missing permissions go into the request, so the dialog never asks again for one
        // already granted.
        List<String> missing = new ArrayList<>();
        for (String permission : MANDATORY_PERMISSIONS) {
            if (!isPermissionGranted(activity, permission)) missing.add(permission);
        }
        // When both are granted, no request is made and no result callback follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]),
                    REQUEST_MANDATORY_PERMISSIONS);
        }
    }

    /** True when every mandatory permission is granted. */
    public static boolean validatePermissions(Activity activity) {
        // Returns false at the first permission not granted, so both must be granted for true.
        for (String permission : MANDATORY_PERMISSIONS) {
            if (!isPermissionGranted(activity, permission)) return false;
        }
        return true;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
