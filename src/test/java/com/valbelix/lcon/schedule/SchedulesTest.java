/*
 * Walks the schedule flow screen by screen, from the zone screen's settings through the schedules
 * list, the room picker and the create form, then builds the list again and reads its texts.
 * Robolectric only records started activities, so each next screen is built from the Intent the
 * previous one started. Looper idling lets click handlers, toasts and backend replies land before
 * each check. StandIns.up runs once for the class before the test.
 */
package com.valbelix.lcon.schedule;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchedulesTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /**
     * J23: Settings -> Schedules -> add: a room picked in the tree, a name, two days and "ON" make a
     * schedule that the backend keeps and the list shows; a missing day or a short name is refused
     * with the form's own message.
     */
    @Test
    public void scheduleCreatedWithDaysAndRoomIsSentAndListed() throws Exception {
        ZoneActivity zone = Screens.zone("9876500142");
        zone.findViewById(R.id.action_settings).performClick();
        // Two seconds of main looper time let the settings view appear before its schedules row is
        // clicked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        zone.findViewById(R.id.ll_schedules).performClick();
        // The recorded Intent is used to build SchedulesActivity, which is not started on its own.
        Intent schedules = shadowOf(zone).getNextStartedActivity();
        SchedulesActivity list = Robolectric.buildActivity(SchedulesActivity.class, schedules).setup().get();
        // Waits until the empty-list message shows for this new user.
        Screens.waitFor(() -> list.findViewById(R.id.tv_no_schedule).isShown());

        list.findViewById(R.id.img_add_sc).performClick();
        PlaceDetailsSelectionActivity select = Robolectric.buildActivity(PlaceDetailsSelectionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Saving with nothing picked must show the toast and start no screen.
        select.findViewById(R.id.btn_save_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        assertEquals("Select at least one to proceed...", ShadowToast.getTextOfLatestToast());
        // findViewById returns the first matching checkbox, so exactly one room is picked; the
        // list later reports 1 Rooms.
        select.findViewById(R.id.checkBox).performClick();
        select.findViewById(R.id.btn_save_selection).performClick();
        Intent create = shadowOf(select).getNextStartedActivity();
        CreateScheduleActivity form = Robolectric.buildActivity(CreateScheduleActivity.class, create).setup().get();

        // With no day and no name entered, the day message is the one shown.
        form.findViewById(R.id.bt_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select day and proceed.", ShadowToast.getTextOfLatestToast());
        ViewGroup days = form.findViewById(R.id.day_picker);
        // Children 0 and 2 of the picker become MON and WED in the listed text.
        days.getChildAt(0).performClick();
        days.getChildAt(2).performClick();
        ((TextView) form.findViewById(R.id.et_sc_name)).setText("Ev");
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        form.findViewById(R.id.bt_save).performClick();
        // Idling after the save lets the refusal toast show before it is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(form.getString(R.string.error_schedule_name), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) form.findViewById(R.id.et_sc_name)).setText("Evening");
        // The switch sets the action to ON, shown after the days in the list.
        form.findViewById(R.id.switch_schedule).performClick();
        form.findViewById(R.id.bt_save).performClick();
        // Waits for the form to finish, the sign that the save went through.
        Screens.waitFor(form::isFinishing);

        // A fresh list screen built without an Intent, so it must fetch the new schedule itself.
        SchedulesActivity again = Robolectric.buildActivity(SchedulesActivity.class).setup().get();
        // The list shows before the backend's answer is bound into it.
        List<String> shown = Screens.waitFor(() -> {
            List<String> texts = Screens.texts(again.getWindow().getDecorView(), new ArrayList<>());
            return texts.contains("Evening") ? texts : null;
        });
        assertTrue(shown.toString(), shown.contains("MON, WED  - ON"));
        // No appliances and one room, matching the single checkbox picked.
        assertTrue(shown.toString(), shown.contains("0 Appliances, 1 Rooms"));
    }
}
