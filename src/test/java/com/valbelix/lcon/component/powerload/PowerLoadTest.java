/*
 * Checks the Power Load entry on the Smart Loads screen. A place from Screens.PLACE gets one
 * batten posted to the backend, and the home and Smart Loads screens are opened through Screens.
 * Tapping Power Load must start a screen with count_device 1 whose list shows the two expected
 * rows.
 */
package com.valbelix.lcon.component.powerload;

import android.content.Intent;
import android.view.View;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.smartloads.SmartLoadsActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PowerLoadTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /** J22: Home -> Smart Loads -> Power Load: the count of listed loads picks the power load list (one load: the Bath's). */
    @Test
    public void smartLoadCountPicksThePowerLoadList() throws Exception {
        Account account = new Account("9876500146").create(Screens.PLACE);
        // The post adds one batten device to the place before the home screen is opened.
        account.call("POST", "place/" + account.placeUid + "/smartdevice", "[{uid:'SB9',deviceType:'BATTEN',name:'Batten',active:1,"
                + "smartBattens:[{uuid:'B9',name:'Batten',deviceId:9,active:1,placeUid:'" + account.placeUid + "'}]}]");
        ZoneActivity zone = Screens.home(account);
        SmartLoadsActivity loads = Screens.smartLoads(zone);

        loads.findViewById(R.id.tvPowerLoad).performClick();
        Intent open = shadowOf(loads).getNextStartedActivity();
        // The count arrives as a string extra, so it is compared as "1" and not as an int.
        assertEquals("1", open.getStringExtra("count_device"));
        PowerLoadActivity screen = Robolectric.buildActivity(PowerLoadActivity.class, open).setup().get();
        View list = screen.findViewById(R.id.rcv_power_load);
        // The list's texts are compared in order, so a reordered list fails.
        assertEquals(List.of("Geyser (geyser)", "Bath"), Screens.texts(list, new ArrayList<>()));
    }
}
