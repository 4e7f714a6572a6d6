/*
 * Follows the fan's reconfigure screen from the home network to the fan's own network. Proceed
 * first asks the user to switch networks and opens the Wi-Fi settings for a result. Once the phone
 * has joined the fan's network, the returning result brings a confirmation, and confirming
 * finishes the screen with RESULT_OK so its caller can go on. Permissions, GPS and the first
 * network are set before the screen is built. The second joinWifi comes before receiveResult so
 * that the new network is already in place when the result arrives.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Device13;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.valbelix.lcon.testsupport.Device13.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15 re-configuration: the fan's screen lets the set-up go on once the phone is on the fan's own Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class WiFiDeviceReConfigTest {
    @Test
    public void theSetUpGoesOnOnceThePhoneJoinsTheFansWifi() throws Exception {
        Device13.up("user15", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // SSIDs are quoted, the form in which Android's WifiInfo reports them.
        Device13.joinWifi("\"HomeNet\"", "aa:bb:cc:dd:ee:ff", 2437);
        // As the fan's control sheet starts it (navigateToReConfig).
        Activity screen = Robolectric.buildActivity(WiFiDeviceReConfigActivity.class, new Intent().putExtra("DEVICE_NAME", "Smart_Fan")
                .putExtra("WIFI_DEVICE_META_UID", "META15").putExtra("FROM_SCREEN", "Fan")).setup().get();
        assertEquals("Reconfigure 'Smart_Fan'", ((TextView) screen.findViewById(R.id.deviceNameHintTV)).getText().toString());
        // While the phone is still on the home network, Proceed only asks the user to switch.
        screen.findViewById(R.id.btnProceed).performClick();
        assertEquals("Connect your phone to the fan's Wi-Fi network to continue", dialogMessage());
        // The dialog's first button opens the system Wi-Fi settings for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_button1).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());

        Device13.joinWifi("\"LUM_FAN_01\"", "5c:cf:7f:a0:00:01", 2437);
        // Settings answers with RESULT_CANCELED, as it does when the user backs out of it, and the
        // screen still goes on to ask the question below.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Did you connect to the device's Wi-Fi?", dialogMessage());
        // The second button confirms, and the screen finishes with RESULT_OK for its caller.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_button2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
