package com.valbelix.lcon.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Asks the location providers for a fix once the screen starts, so that the Bluetooth scan and the
 * Wi-Fi name lookup, which need location on, find a current one. Does nothing without the
 * permission.
 */
public class LocationService implements LocationListener {

    public LocationService(Context context) {
        if (!PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String provider : manager.getProviders(true)) {
            try {
                manager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Only the request matters: it makes the providers take a current fix.
    }
}
