/*
 * Checks that stopping the zone screen starts MyService and that the service then stores the
 * place's configuration. The test signs in, creates a verification through the account API to
 * obtain a configuration uuid, and saves that uuid in PrefUtils before the zone screen is built.
 * After pause and stop it searches the started-services queue for MyService, starts it by hand,
 * and polls until PlaceAuthConfigTable holds the uuid.
 */
package com.valbelix.lcon.service;

import android.content.Intent;

import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** MyService, started when the zone screen goes away, stores the place's configuration status. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    @Test
    public void leavingTheZoneStartsThePollOfThePlaceConfiguration() throws Exception {
        // Index 1 of the result is used as the place uid and index 2 is passed to Account.call.
        String[] me = Device13.signedIn("9876513011", "{name:'Home',floors:[]}");
        String config = Account.call("POST", "user/verify", me[2], "{placeUid:'" + me[1] + "',electricianUid:'9876513099'}").get("uuid").getAsString();
        // Saved before the zone screen exists, so the service has the configuration uuid to look
        // up.
        new PrefUtils(RuntimeEnvironment.getApplication()).setPlaceAuthConfigUid(config);
        ActivityController<ZoneActivity> zone = Robolectric.buildActivity(ZoneActivity.class, new Intent().putExtra("place_uid", me[1])).setup();
        zone.pause().stop();
        Intent started;
        // Other services may be started first, so the queue is drained until the MyService Intent
        // or null.
        do {
            started = shadowOf(zone.get()).getNextStartedService();
        } while (started != null && !MyService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        // Robolectric does not run started services, so the service is created and started from
        // the recorded Intent.
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        waitUntil(() -> PlaceAuthConfigTable.findByUuid(config) != null);
    }
}
