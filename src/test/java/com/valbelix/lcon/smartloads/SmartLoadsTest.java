/*
 * Creates a user with a place, posts one fan and one batten switchboard to the backend, and opens
 * the smart loads screen from the Home tab. It checks each row's switch or bar, that tapping a row
 * starts the matching control screen with the right extras, that the room menu shows Done, and
 * that an open rename dialog survives a recreate. Rows are found by their shown name through row,
 * so the checks do not depend on row order.
 */
package com.valbelix.lcon.smartloads;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.batten.control.BattenControlActivity;
import com.valbelix.lcon.fan.contorl.FanControlActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartLoadsTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /** J21: Home's Smart Device tab opens the place's smart loads; each row shows its state and opens its control screen. */
    @Test
    public void smartDeviceTabListsTheLoadsAndOpensTheirScreens() throws Exception {
        Account account = new Account("9876500143").create(Screens.PLACE);
        String place = "placeUid:'" + account.placeUid + "'";
        // The fan has speed 70 and the batten intensity 30; the checks below use these numbers.
        account.call("POST", "place/" + account.placeUid + "/smartdevice", "[{uid:'SB7',deviceType:'FAN',name:'Fan',active:1,"
                + "smartFans:[{uuid:'F7',name:'Fan',deviceId:7,speed:70,active:1," + place + "}]},"
                + "{uid:'SB8',deviceType:'BATTEN',name:'Batten',active:1,smartBattens:[{uuid:'B8',name:'Batten',deviceId:8,intensity:30,active:1," + place + "}]}]");
        android.app.Activity zone = Screens.home(account);
        zone.findViewById(R.id.tvSmartLoads).performClick();
        // The smart loads screen is built from the Intent the Home screen started.
        ActivityController<SmartLoadsActivity> screen = Robolectric.buildActivity(SmartLoadsActivity.class, Screens.nextScreen(zone)).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SmartLoadsActivity loads = screen.get();
        RecyclerView list = loads.findViewById(R.id.rcv_smart_loads);
        // One row for each posted load.
        assertEquals(2, list.getChildCount());

        View fan = row(list, "Fan");
        assertTrue(((CompoundButton) fan.findViewById(R.id.switch_on_off)).isChecked());
        fan.findViewById(R.id.smart_load_itemview).performClick();
        Intent open = shadowOf(loads).getNextStartedActivity();
        assertEquals(FanControlActivity.class.getName(), open.getComponent().getClassName());
        // The fan row passes the fan's uuid F7, not the switchboard uid SB7, as device_uid.
        assertEquals("F7", open.getStringExtra("device_uid"));

        list.getAdapter().notifyDataSetChanged(); // a second bind still finds the batten's bar
        // Waits for the relayout so the rows read next are the rebound ones.
        Screens.waitFor(() -> !list.isLayoutRequested());
        View batten = row(list, "Batten");
        // The bar shows the inverse of the posted value: intensity 30 gives progress 70.
        assertTrue(batten.findViewById(R.id.sb_bulb).isShown());
        assertEquals(70, ((ProgressBar) ((ViewGroup) batten.findViewById(R.id.ll)).getChildAt(0)).getProgress()); // 100 - intensity
        batten.findViewById(R.id.smart_load_itemview).performClick();
        open = shadowOf(loads).getNextStartedActivity();
        assertEquals(BattenControlActivity.class.getName(), open.getComponent().getClassName());
        // The batten row passes its deviceId 8 as Device_id, where the fan row passed a uid.
        assertEquals(8, open.getIntExtra("Device_id", 0));

        // The room menu switches the list to edit mode, which shows Done.
        loads.findViewById(R.id.iv_room_menu).performClick();
        assertTrue(loads.findViewById(R.id.tvDone).isShown());

        // The rename dialog, open as the screen turns, is re-created by the system.
        Screens.waitFor(() -> !list.isLayoutRequested()); // the rows rebound in edit mode
        row(list, "Fan").findViewById(R.id.linear_for_edit).performClick();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity as a rotation does; the latest dialog must
        // still be showing afterwards.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the first laid-out child whose name text equals name, or fails the test; rows not
     * currently attached to the list are not searched.
     */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_smart_load_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }
}
