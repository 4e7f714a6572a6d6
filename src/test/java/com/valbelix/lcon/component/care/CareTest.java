/*
 * Covers adding to Care from two places: a room's menu on Home, and a switch's sheet on the room
 * screen. Each test logs a new account into ZoneActivity and triggers the add. It builds the
 * AddedToCareActivity from the intent Home or the room screen started, and checks the confirmation
 * texts. It then opens the Care tab and checks that the item is listed. Last, it opens the item's
 * sheet, re-creates the activity as a screen turn would, and asserts that the latest dialog is not
 * showing. Each step runs the main looper for a set time before it reads any views.
 */
package com.valbelix.lcon.component.care;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.component.control.DeviceControlActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CareTest {
    /**
     * Runs once, before both tests.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /** J19: a room added to care from its menu on Home is confirmed, then listed on the Care tab. */
    @Test
    public void roomAddedToCareFromHomeIsConfirmedAndListedInCare() throws Exception {
        // The controller is kept, not just the activity, so home.recreate() can be called at the
        // end.
        ActivityController<ZoneActivity> home = Robolectric.buildActivity(ZoneActivity.class,
                Screens.login(new com.valbelix.lcon.testsupport.Account("9876500141").create(Screens.PLACE))).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ZoneActivity zone = home.get();
        // The room row's menu, as the Home list's adapter calls it on the row's dots.
        Screens.zoneFragment(zone.getSupportFragmentManager()).onItemMenuClick(RoomTable.findByUuid("r1"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogFragment sheet = null;
        // Keeps the last DialogFragment in the manager's list. If none is present, sheet stays
        // null and the next line throws.
        for (Fragment f : zone.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        sheet.getDialog().findViewById(R.id.tvAddToCare).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // getNextStartedActivity removes the intent it returns. Robolectric does not launch it, so
        // the confirmation screen is built by hand on the next lines.
        Intent added = shadowOf(zone).getNextStartedActivity();
        assertEquals(AddedToCareActivity.class.getName(), added.getComponent().getClassName());
        AddedToCareActivity confirm = Robolectric.buildActivity(AddedToCareActivity.class, added).setup().get();
        List<String> shown = Screens.texts(confirm.getWindow().getDecorView(), new ArrayList<>());
        // The whole list of collected texts is the failure message. The expected entry joins the
        // room name with the confirmation sentence.
        assertTrue(shown.toString(), shown.contains("Hall room You added it to Care"));

        zone.findViewById(R.id.action_care).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shown = Screens.texts(zone.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Hall"));
        // The Care tab's empty-state text must be absent once the room is listed.
        assertFalse(shown.toString(), shown.contains("No rooms in Care"));

        // Its sheet in Care, open as the screen turns, is re-created by the system and closes.
        RecyclerView rooms = Screens.waitFor(() -> {
            for (Fragment f : zone.getSupportFragmentManager().getFragments())
                for (Fragment tab : f.getChildFragmentManager().getFragments())
                    if (tab instanceof RoomCareFragment && tab.getView() != null) return tab.requireView().findViewById(R.id.rv_devices_list);
            return null;
        });
        // A fixed 1000 by 1000 measure and layout pass makes the RecyclerView create its rows, so
        // getChildCount and getChildAt have rows to return.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 1000);
        // Header rows have no ivDots and are skipped. Every row that has dots is clicked.
        for (int i = 0; i < rooms.getChildCount(); i++) { // the room's row, below its floor's header
            View dots = rooms.getChildAt(i).findViewById(R.id.ivDots);
            if (dots != null) dots.performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // recreate destroys the activity and builds it again, as a configuration change does.
        home.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the most recent dialog is checked, and it must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** J19: a switch added to care from its sheet on the room screen is confirmed, then listed under Appliances. */
    @Test
    public void deviceAddedToCareFromItsSheetIsListedUnderAppliances() throws Exception {
        // Uses a different phone number from the first test, on the same PLACE layout.
        ActivityController<ZoneActivity> home = Robolectric.buildActivity(ZoneActivity.class,
                Screens.login(new com.valbelix.lcon.testsupport.Account("9876500145").create(Screens.PLACE))).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ZoneActivity zone = home.get();
        // Opening room r1 starts the room screen. Its intent is taken from zone's started
        // activities and used to build DeviceControlActivity.
        Screens.zoneFragment(zone.getSupportFragmentManager()).onItemClick(RoomTable.findByUuid("r1"));
        ActivityController<DeviceControlActivity> roomScreen = Robolectric.buildActivity(DeviceControlActivity.class,
                shadowOf(zone).getNextStartedActivity()).setup();
        DeviceControlActivity room = roomScreen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView grid = room.findViewById(R.id.rcvRooms);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // The first cell's nav icon opens that switch's sheet.
        grid.getChildAt(0).findViewById(R.id.ivNav).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each click opens a new dialog, so each step looks up the latest one: first the sheet's
        // dots, then the add-to-Care action.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ivDots).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToCare).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The add must set the favourite flag on device d1 in DeviceTable.
        assertTrue(DeviceTable.findByUid("d1").favourite);
        AddedToCareActivity confirm = Robolectric.buildActivity(AddedToCareActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        List<String> shown = Screens.texts(confirm.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Light 1 You added it to Care"));
        // The switch's sheet, open as the room screen turns, is re-created by the system and closes.
        grid.getChildAt(0).findViewById(R.id.ivNav).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // roomScreen's controller re-creates the room screen, and home is left as it is.
        roomScreen.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        zone.findViewById(R.id.action_care).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((ViewPager) zone.findViewById(R.id.viewpager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shown = Screens.texts(zone.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Light 1"));

        // Its sheet in Care, open as the screen turns, is re-created by the system and closes.
        RecyclerView appliances = Screens.waitFor(() -> {
            for (Fragment f : zone.getSupportFragmentManager().getFragments())
                for (Fragment tab : f.getChildFragmentManager().getFragments())
                    if (tab instanceof DeviceCareFragment && tab.getView() != null) return tab.requireView().findViewById(R.id.rv_devices_list);
            return null;
        });
        appliances.measure(0, 0);
        appliances.layout(0, 0, 1000, 1000);
        // Header rows have no ivDots. Every device row's dots are clicked.
        for (int i = 0; i < appliances.getChildCount(); i++) { // the device's row, below its room's header
            View dots = appliances.getChildAt(i).findViewById(R.id.ivDots);
            if (dots != null) dots.performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Care lives inside Home, so Home is the activity re-created here.
        home.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
