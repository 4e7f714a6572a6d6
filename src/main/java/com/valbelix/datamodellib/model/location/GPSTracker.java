/*
 * Reads the device's last known position from the GPS and network location providers. It also
 * turns coordinates into an Address and builds the prompts shown when location or Play services
 * are missing. Construction runs getLocation at once. That call checks both providers, registers
 * this object for updates with each enabled one, and caches the newest last-known fix in location,
 * latitude and longitude. The update callbacks are empty, so the cached fix changes only when
 * getLocation is called again. getLatitude and getLongitude read that cache, and stopUsingGPS
 * removes the registrations getLocation made.
 */
package com.valbelix.datamodellib.model.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valbelix.datamodellib.utils.ApplicationUtils;

import java.io.IOException;
import java.util.List;

public class GPSTracker extends Service implements LocationListener {

    /**
     * Context used for the location system service and for building the alert dialogs; getAddress
     * takes its own context instead.
     */
    private final Context mContext;

    // flag for GPS status
    boolean isGPSEnabled = false;

    // flag for network status
    boolean isNetworkEnabled = false;

    // flag for whether any location provider is enabled
    boolean canGetLocation = false;

    /**
     * Most recent last-known fix, or null when no enabled provider had one; getLatitude and
     * getLongitude prefer it over the two cached doubles.
     */
    Location location; // location
    /**
     * Stays 0.0 until a fix is found, and keeps its previous value when a later lookup finds none.
     */
    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10L;

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Runs getLocation immediately, so canGetLocation and the cached fix are set as soon as the
     * object exists; any failure there is printed, not thrown.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Reads whether each provider is enabled, registers for updates on each enabled one and
     * returns the chosen last-known fix, which may be null. Calling it again registers again and
     * refreshes the cache.
     */
    public Location getLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // canGetLocation becomes true here when either provider is enabled; nothing in this
            // method sets it back to false.
            if (isGPSEnabled || isNetworkEnabled) {
                this.canGetLocation = true;
                // If GPS enabled, get latitude/longitude using GPS Services
                if (isGPSEnabled) {
                    // Asks for updates at most every 60000 ms (1000 * 60 * 1) and 10 m of
                    // movement; the callbacks below ignore them.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("GPS Enabled", "GPS Enabled");
                    if (locationManager != null) {
                        // A null GPS fix makes location null but leaves latitude and longitude as
                        // they were, until the network branch possibly replaces them.
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null){
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
                // Then get location from Network Provider
                if (isNetworkEnabled) {
                    // The network provider is read second. When both providers are enabled, its
                    // last fix, if it has one, replaces the GPS one.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (networkLocation != null) {
                            location = networkLocation;
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                }
            }
            } catch(Exception e){
                // A missing location permission or any other error is only printed; the method
                // then returns whatever location holds, possibly null.
                e.printStackTrace();
            }
            return location;
        }

    /**
     * Left empty, so updates delivered after registration do not change the cached fix.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Provider on/off changes are ignored, so isGPSEnabled and canGetLocation reflect the state
     * seen at the last getLocation call.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Returns null, so clients get no interface when binding to this service.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        // Prefers the current fix; without one, returns the last cached value, which is 0.0 if no
        // fix was ever found.
        if(location != null){
            latitude = location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        // Same rule as getLatitude: the current fix first, else the cached value.
        if(location != null){
            longitude = location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * Function to check GPS/wifi enabled
     *
     * @return boolean
     * */
    public boolean canGetLocation() {
        return this.canGetLocation;
    }

    /**
     * Builds and shows a dialog asking the user to enable GPS and returns it so the caller can
     * dismiss it later. The caller's listeners decide what Settings and Cancel do, and the context
     * must be able to show a window, such as an Activity.
     */
    public AlertDialog showSettingsAlert(DialogInterface.OnClickListener _positiveButtonClickListener, DialogInterface.OnClickListener _negativeButtonClickListener) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("GPS settings");

        alertDialogBuilder.setMessage("Please enable GPS to use application.");
        alertDialogBuilder.setPositiveButton("Settings", _positiveButtonClickListener);
        alertDialogBuilder.setNegativeButton("Cancel",_negativeButtonClickListener);
        // Back presses and outside taps cannot dismiss it, so the user has to pick one of the two
        // buttons.
        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Same dialog shape and buttons as showSettingsAlert, with a message asking whether to turn
     * GPS off.
     */
    public AlertDialog showGPSOffSettingsAlert(DialogInterface.OnClickListener _positiveButtonClickListener, DialogInterface.OnClickListener _negativeButtonClickListener) {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialogBuilder.setTitle("GPS settings");

        // Setting Dialog Message
        alertDialogBuilder.setMessage("Do you want to turn off GPS?");
        // On pressing Settings button
        alertDialogBuilder.setPositiveButton("Settings", _positiveButtonClickListener);

        // On pressing cancel button
        alertDialogBuilder.setNegativeButton("Cancel", _negativeButtonClickListener);

        alertDialogBuilder.setCancelable(false);
        AlertDialog alertDialog = alertDialogBuilder.create();

        // Showing Alert Message
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Stop using GPS listener. Calling this function will stop receiving
     * location updates.
     * */
    public void stopUsingGPS(){
        if(locationManager != null){
            // Removes every registration this object made as a listener through getLocation, on
            // both providers.
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    /**
     * Reports the GPS state seen by the last getLocation call, not the live setting.
     */
    public boolean isGPSEnabled() {
        return isGPSEnabled;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For an error the user can resolve, the
     * library's error dialog is shown on the activity before false is returned.
     */
    public boolean isGooglePlayServicesAvailable(Activity _activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(_activity);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(_activity, status, 2404).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns null when there is no network. Otherwise it returns an Address, which stays empty
     * when the geocoder gives no result or fails, so callers see two different "no address"
     * outcomes.
     */
    public Address getAddress(Context context, double latitude, double longitude) {

        boolean isConnected = ApplicationUtils.isNetworkAvailable(context);
        if (!isConnected)
            return null;

        String strAddresFromLatLng = "";
        // Asked below for at most one result for the given coordinates; the lookup may throw
        // IOException when the geocoding service cannot be reached.
        Geocoder geocoder = new Geocoder(context);
        List<android.location.Address> addresses = null;
        Address addre = new Address();
        try {
            // Look up the address for the given latitude and longitude
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                android.location.Address addressResult = addresses
                        .get(0);

                // Each of the first four address lines is appended after a space, and a missing
                // line adds just the space; lines "A" and "B" with the rest null give " A B  ",
                // with a leading space.
                strAddresFromLatLng = strAddresFromLatLng
                        + " "
                        + (addressResult.getAddressLine(0) != null ? addressResult.getAddressLine(0) : "");
                strAddresFromLatLng = strAddresFromLatLng
                        + " "
                        + (addressResult.getAddressLine(1) != null ? addressResult.getAddressLine(1) : "");
                strAddresFromLatLng = strAddresFromLatLng
                        + " "
                        + (addressResult.getAddressLine(2) != null ? addressResult.getAddressLine(2) : "");
                strAddresFromLatLng = strAddresFromLatLng
                        + " "
                        + (addressResult.getAddressLine(3) != null ? addressResult.getAddressLine(3) : "");

                // All fields below come from the first result; any of them can be null when the
                // geocoder does not supply that part.
                addre.setAddress(addressResult
                        .getAddressLine(0));
                addre.setCity(addressResult
                        .getLocality());
                addre.setCountry(addressResult
                        .getCountryName());
                addre.setJoinAddress(strAddresFromLatLng);
                addre.setPostalCode(addressResult
                        .getPostalCode());
                addre.setKnownName(addressResult
                        .getFeatureName());
                addre.setState(addressResult
                        .getAdminArea());
                addre.setCountryCode(addressResult
                        .getCountryCode());
                // searchArea takes the second address line, which is null when the result has only
                // one line.
                addre.setSearchArea(addressResult
                        .getAddressLine(1));
                addre.setArea(addressResult.getSubLocality());

            }
        } catch (IOException e) {
            // Failures are printed and the Address built so far is still returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addre;

    }
}
