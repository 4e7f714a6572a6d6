/*
 * Robolectric tests of the checks WifiDeviceConfigActivity makes when proceed is pressed, and of
 * GPSTracker's choice of fix. proceed() joins a network, opens a new screen with a category and an
 * optional MAC, presses proceed and returns the dialog message that replaces the one before. A
 * different network, a category other than Fan, and a MAC other than the joined BSSID each get
 * their own message. The location test sets a last fix for GPS only, with the network provider on,
 * and expects GPSTracker to return the GPS latitude.
 */
package com.valbelix.lcon.component.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.valbelix.datamodellib.model.location.GPSTracker;
import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Device13;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valbelix.lcon.testsupport.Device13.dialogMessage;
import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The checks before a Wi-Fi fan gets its credentials: the phone's network and the device that answers. */
@RunWith(RobolectricTestRunner.class)
public class WifiSetUpChecksTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts with user15 set up through Device13, both location permissions granted
        // and the GPS provider enabled.
        Device13.up("user15", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static String proceed(String network, String category, String mac) throws InterruptedException {
        // The joined BSSID is always 5c:cf:7f:a0:00:01, the address the MAC case compares against.
        Device13.joinWifi("\"" + network + "\"", "5c:cf:7f:a0:00:01", 2437);
        Activity screen = Robolectric.buildActivity(WifiDeviceConfigActivity.class, new Intent().putExtra("SOURCE", "SDU").putExtra("SOURCE_USER_UUID", "user15")
                .putExtra("WIFI_DEVICE_META_UID", "META").putExtra("DEVICE_CATEGORY", category).putExtra("DEVICE_NAME", "Smart_Fan")
                .putExtra("WIFI_DEVICE_MAC", mac).putExtra("FROM_SCREEN", "SmartDevice")).setup().get();
        // The earlier message is captured so a dialog left from a previous call is not taken as
        // this call's answer. The wait ends only on a different text, so two calls giving the same
        // message in a row would never end it.
        String before = dialogMessage();
        screen.findViewById(R.id.btn_proceed).performClick();
        waitUntil(() -> dialogMessage() != null && !dialogMessage().equals(before));
        return dialogMessage();
    }

    @Test
    public void anotherNetworkAnotherCategoryOrAnotherDeviceIsTurnedAway() throws Exception {
        assertEquals("Connect your phone to the fan's Wi-Fi network to continue", proceed("HomeNet", "Fan", null));
        assertEquals("Error: Category mismatch!", proceed("LUM_FAN_01", "HW_GW", null));
        // The given MAC differs from the joined BSSID in its last byte (99 against 01), and is
        // written in upper case.
        assertEquals("Make sure connected device and selected device should be same", proceed("LUM_FAN_01", "Fan", "5C:CF:7F:A0:00:99"));
    }

    @Test
    public void theGpsFixStandsWhenTheNetworkProviderHasNone() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is on but has no last location, so the GPS fix is the only one
        // available.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Location found = new GPSTracker(RuntimeEnvironment.getApplication()).getLocation();
        // A delta of 0 demands the exact latitude set on the fix.
        assertEquals(12.97, found.getLatitude(), 0);
    }
}
