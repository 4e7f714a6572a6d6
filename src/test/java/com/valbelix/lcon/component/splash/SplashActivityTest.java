package com.valbelix.lcon.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J1: the app's start, from the splash screen to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity splash() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    /** Clicks the button with the given id in the dialog on screen. */
    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    @Test
    public void aFreshInstallAsksForLocationThenGoesToLogin() {
        SplashActivity cancelled = splash();
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_message);
        assertEquals(cancelled.getString(R.string.location_permission_reason), reason.getText().toString());
        click(R.id.dialog_tv_button1); // Cancel
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        SplashActivity accepted = splash();
        click(R.id.dialog_tv_button2); // OK
        assertEquals(LoginActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredLoginGoesToHouseNamingOrToTheZoneOfItsPlace() {
        PrefUtils prefs = new PrefUtils(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(HouseNamingActivity.class.getName(), shadowOf(splash()).getNextStartedActivity().getComponent().getClassName());

        prefs.setPlaceUid("place-1");
        Intent zone = shadowOf(splash()).getNextStartedActivity();
        assertEquals(ZoneActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("place-1", zone.getStringExtra("place_uid"));
    }

    @Test
    public void aRootedDeviceGetsTheAlertAndGoesNowhere() throws Exception {
        // The device's /system/xbin stand-in is on the tests' PATH (pom.xml): an su there roots it.
        File su = new File(System.getenv("PATH").replaceAll(".*:", ""), "su");
        su.getParentFile().mkdirs();
        assertTrue(su.createNewFile());
        SplashActivity activity;
        try {
            activity = splash();
        } finally {
            su.delete();
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.not_supported_rooted_device), message.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
