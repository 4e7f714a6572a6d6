package com.valbelix.lcon.component.authorize;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AuthorizeActivityTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void electricianPhoneGetsAnOtpThatTheOwnerSees() throws Exception {
        Account owner = new Account("9811000028").create("{\"name\":\"Home\",\"floors\":[]}");
        ProjectLevelApp.Companion.setConfigStatusRunning(false); // as at the app's start
        Activity home = Screens.home(owner);
        // As Home, Settings and Configuration start it for the electrician flow.
        Activity authorize = Robolectric.buildActivity(AuthorizeActivity.class,
                new Intent().putExtra("place_uid", owner.placeUid)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) authorize.findViewById(R.id.etPhoneNumber)).setText("9123400028");
        authorize.findViewById(R.id.btnGenerateOtp).performClick();
        String otp = Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            TextView shown = authorize.findViewById(R.id.tvOtp);
            return shown != null && shown.getText().length() > 0 ? shown.getText().toString() : null;
        });
        assertEquals(BackendServer.lastOtp("9123400028"), otp);
        assertEquals("9123400028", ((TextView) authorize.findViewById(R.id.tvElectricianPhone)).getText().toString());
        PrefUtils prefs = new PrefUtils(authorize);
        assertEquals(otp, owner.call("GET", "place/placeauthconfig/" + prefs.getPlaceAuthConfigUid(), null).get("otp").getAsString());
        // Home, open underneath, hears of the OTP: it asks for the configuration status, and the
        // backend's answer (1, waiting for the electrician) replaces the 2 the OTP screen stored.
        Screens.waitFor(() -> prefs.getConfigStatus() == 1);
        // and it shows the configuration's progress row while it polls that status
        assertEquals(View.VISIBLE, home.findViewById(R.id.configProgressLL).getVisibility());
    }
}
