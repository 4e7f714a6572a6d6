/*
 * Checks that Home keeps gateway mode on for more than a minute once a gateway nested in a
 * switchboard is reported live, and that the room's turn-on-everything action still reaches the
 * light. The place is PUT to the backend with the gateway's MAC taken from StandIns.gateway.mac,
 * then saved again from the configuration screen to show the upload keeps the gateway. The test
 * then drains started services until Home's MQTTConHandler appears and builds it by hand. With
 * PrefUtils as the state it reads, it watches isGatewayMode and getGatewayLastTime while the
 * looper advances.
 */
package com.valbelix.lcon.component.control.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.config.ConfigurationActivity;
import com.valbelix.lcon.component.zone.BottomSheetRoomFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J17, J18: a gateway as the backend hands it out (nested in its board, no keys of its own); Home stays in gateway mode with the live link up. */
@RunWith(RobolectricTestRunner.class)
public class GatewayLiveLinkTest {
    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.up();
    }

    @Test
    public void homeStaysInGatewayModeWithTheLiveLinkAndReachesTheSwitches() throws Exception {
        // create(null) makes the account without a place, and the place is then added through the
        // API below.
        Account account = new Account("9811010019").create(null);
        // Both the board and the gateway carry the account's uuid as their userUid.
        String owner = "userUid:'" + account.uuid + "'";
        // The PUT answers with the new place's entityUid, which is kept on the account for the GET
        // below.
        account.placeUid = account.call("PUT", "place", "{name:'Home',floors:[{uuid:'f19',name:'Ground Floor',rooms:["
                + "{uuid:'r19',name:'Hall',roomType:'Living Room',switchboards:[{uid:'sb19',name:'Board',deviceId:32771,roomUid:'r19',floorUid:'f19'," + owner + ","
                + "devices:[{uuid:'d19',name:'Light',deviceType:'light',ordinal:1,identifier:1,status:0,deviceId:32771,switchboardUid:'sb19',roomUid:'r19',floorUid:'f19',active:1}],"
                + "smartGateways:[{uuid:'g19',name:'HW_GW',deviceId:32768,active:1,gatewayStatus:1,macAddress:'"
                + StandIns.gateway.mac + "'," + owner + "}]}]}]}]}").get("entityUid").getAsString();
        ZoneActivity zone = Screens.home(account);
        PrefUtils prefs = new PrefUtils(zone);
        assertTrue(prefs.isGatewayMode()); // the live status reports the gateway
        zone.findViewById(R.id.action_settings).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        zone.findViewById(R.id.llConfig).performClick();
        // nextScreen returns the Intent Home started, and the configuration screen is built from
        // it.
        Activity config = Robolectric.buildActivity(ConfigurationActivity.class, Screens.nextScreen(zone)).setup().get();
        config.findViewById(R.id.llSaveConfiguration).performClick(); // the app's place upload keeps the gateway
        Screens.waitFor(() -> "Successfully saved to cloud".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The saved place's details must still list the gateway by its uuid.
        assertTrue(account.call("GET", "place/" + account.placeUid + "/details", null).toString().contains("\"uuid\":\"g19\""));
        config.finish();
        zone.findViewById(R.id.action_zone).performClick();
        // Home starts the live link itself once the live status reports the gateway and its own MQTT link is up.
        Intent service = null;
        // Up to 30 looper seconds. Each pass drains every queued started service, passing over the
        // earlier one, until an MQTTConHandler Intent turns up.
        for (int second = 0; second < 30 && service == null; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
            for (Intent i; service == null && (i = shadowOf(zone).getNextStartedService()) != null; ) { // the mesh service was started before
                if (MQTTConHandler.class.getName().equals(i.getComponent().getClassName())) service = i;
            }
        }
        assertNotNull("Home started no live link", service);
        // Created by hand from the recorded Intent and given one start command.
        MQTTConHandler link = Robolectric.buildService(MQTTConHandler.class, service).create().startCommand(0, 1).get();
        try {
            // The last-report time before the watch window, so a larger value afterwards shows
            // that answers arrived.
            long before = prefs.getGatewayLastTime();
            TextView date = zone.findViewById(R.id.tv_gateway_date);
            // Mode is checked after each one-second step, so a failure names the second at which
            // it turned off.
            for (int second = 0; second < 70; second++) { // heartbeats every 20 s; Home checks the gateway every 5 s
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                Thread.sleep(30);
                assertTrue("gateway mode off after " + second + " s", prefs.isGatewayMode());
            }
            assertTrue(prefs.getGatewayLastTime() > before); // the heartbeats' answers
            assertTrue(date.isShown()); // Home's header: the gateway's last report

            zone.findViewById(R.id.tvSmartSwitch).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            RecyclerView rooms = zone.findViewById(R.id.rv_devices_list);
            rooms.measure(0, 0);
            rooms.layout(0, 0, 1000, 1000);
            // Row 0 is the Hall. Its dots open a BottomSheetRoomFragment, which is found by type
            // because other fragments may be attached.
            rooms.getChildAt(0).findViewById(com.valbelix.lcon.batten.R.id.ivDots).performClick(); // the Hall's sheet
            ShadowLooper.idleMainLooper();
            Fragment sheet = zone.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof BottomSheetRoomFragment).findFirst().get();
            TextView everything = sheet.requireView().findViewById(R.id.tvTurnOffEverything);
            // The light starts off, so the sheet offers to turn everything on.
            assertEquals("Turn on everything", everything.getText().toString());
            everything.performClick();
            // Confirming the prompt sends the command, and waitFor polls until the light's row
            // reads on.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_button2).performClick();
            Screens.waitFor(() -> DeviceTable.findByUid("d19").status == 1);
        } finally {
            // The service was built by hand, so it is destroyed even when an assertion fails.
            link.onDestroy();
        }
    }
}
