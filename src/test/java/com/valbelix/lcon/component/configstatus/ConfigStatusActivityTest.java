/*
 * Follows a configuration from handover to completion. The owner generates an OTP for an
 * electrician's phone on AuthorizeActivity, which stores a place-auth-config uid in PrefUtils.
 * Acting as the electrician, the test verifies with that uid and OTP and puts a room into place
 * P14. Home's view-details action opens ConfigStatusActivity, which must reach the setup-complete
 * header and store the room locally. The test then polls the backend until the config's status is
 * 4, and re-creates the screen to check that it shows completion again.
 */
package com.valbelix.lcon.component.configstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.authorize.AuthorizeActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/** J14: the configuration's status screen takes in what the electrician configured and ends the run. */
@RunWith(RobolectricTestRunner.class)
public class ConfigStatusActivityTest {
    /**
     * Runs once, before the test.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void statusScreenDownloadsTheElectriciansConfiguration() throws Exception {
        // The place uid P14 and floor F14 are fixed in the JSON. The floor starts with no rooms,
        // so any room found later came from the electrician.
        Account owner = new Account("9811000140").create("{uuid:'P14',name:'Home',floors:[{uuid:'F14',name:'Ground',rooms:[]}]}");
        Intent signedIn = Screens.login(owner);
        // The owner hands the place to an electrician (the Authorize screen, from the configuration).
        Activity authorize = Robolectric.buildActivity(AuthorizeActivity.class, new Intent().putExtra("place_uid", "P14")).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) authorize.findViewById(R.id.etPhoneNumber)).setText("9123400140");
        authorize.findViewById(R.id.btnGenerateOtp).performClick();
        // Each check runs the main looper for 300 ms first, so the OTP request's answer can be
        // handled before the uid is read.
        String config = Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            String uid = new PrefUtils(authorize).getPlaceAuthConfigUid();
            return uid.isEmpty() ? null : uid; // empty until the backend's answer is stored
        });
        // Home is built only after the config uid is stored.
        ZoneActivity home = Robolectric.buildActivity(ZoneActivity.class, signedIn).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // On the electrician's phone: the OTP, then the place's rooms.
        String otp = BackendServer.lastOtp("9123400140");
        // The electrician's account is created with null in place of a place's JSON.
        Account electrician = new Account("9123400140").create(null);
        // The body pairs the config uid from the owner's preferences with the OTP the backend last
        // issued for this phone.
        electrician.call("PUT", "user/verify", "{\"uuid\":\"" + config + "\",\"otp\":\"" + otp + "\"}");
        // Adds Kitchen as R14 under floor F14. The uuid R14 is what the local lookup below
        // searches for.
        electrician.call("PUT", "place", "{\"uuid\":\"P14\",\"name\":\"Home\",\"floors\":[{\"uuid\":\"F14\",\"name\":\"Ground\","
                + "\"rooms\":[{\"uuid\":\"R14\",\"name\":\"Kitchen\",\"floorUid\":\"F14\"}]}]}");
        home.findViewById(R.id.viewDetailsTV).performClick(); // Home's "view details" of the configuration
        Intent details = shadowOf(home).getNextStartedActivity();
        // The controller is kept so the screen can be re-created at the end.
        org.robolectric.android.controller.ActivityController<ConfigStatusActivity> screen = Robolectric.buildActivity(ConfigStatusActivity.class, details).setup();
        ConfigStatusActivity status = screen.get();
        // contentEquals compares the header's CharSequence with the setup_complete string,
        // whatever text class the view holds.
        Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            TextView header = status.findViewById(R.id.tvHeader);
            return header != null && status.getString(R.string.setup_complete).contentEquals(header.getText());
        });
        // R14 in the local table shows the screen downloaded the electrician's room.
        assertEquals("Kitchen", RoomTable.findByUuid("R14").getName());
        int ended = 0; // the screen's PUT place/{uuid}/status/4 runs beside the download
        // Reads the status up to 50 times and sleeps 100 ms after each read, about five seconds in
        // all. For example, if the third read returns 4, the loop stops after two sleeps.
        for (int i = 0; i < 50 && ended != 4; i++, Thread.sleep(100)) {
            ended = owner.call("GET", "place/placeauthconfig/" + config, null).get("status").getAsInt();
        }
        // Fails if none of the 50 reads returned 4.
        assertEquals(4, ended);
        // Turned: the re-created screen asks for the status again and shows it.
        ConfigStatusActivity turned = screen.recreate().get();
        Screens.waitFor(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            TextView header = turned.findViewById(R.id.tvHeader);
            return header != null && turned.getString(R.string.setup_complete).contentEquals(header.getText());
        });
    }
}
