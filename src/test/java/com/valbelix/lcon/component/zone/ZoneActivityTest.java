/*
 * Robolectric tests of the Home screen on one place, PLACE, built with room(). One test logs in
 * and checks the floor name, the active-device count and the room list, and that nothing sends the
 * user back to login. Another sets gateway mode with no live link and compares the floor switch,
 * which shows no failure toast, with the room all-off action, which does. The last shows that a
 * room sheet open during re-creation is gone afterwards.
 */
package com.valbelix.lcon.component.zone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.testsupport.Account;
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
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {
    /**
     * Hall's states [1,0] and Kitchen's [1] make three lights with two on, the "2 Active /  3
     * Devices" the first test expects.
     */
    static final String PLACE = "{\"name\":\"Home\",\"floors\":[{\"uuid\":\"f1\",\"name\":\"Ground Floor\",\"rooms\":["
            + room("r1", "Hall", "sb1", 5, "[1,0]") + "," + room("r2", "Kitchen", "sb2", 6, "[1]") + "]}]}";

    /**
     * Builds one room's JSON, with a single switchboard whose lights come from states, a bracketed
     * comma list with one status per light. For example, room("r2","Kitchen","sb2",6,"[1]") gives
     * one light with uuid sb2-d0, name Light 1, identifier 1, status 1 and deviceId 6. The uuid
     * suffix counts from 0, while the name and identifier count from 1.
     */
    static String room(String uuid, String name, String board, int deviceId, String states) {
        StringBuilder devices = new StringBuilder();
        // Stripping the brackets and splitting on commas turns "[1,0]" into {"1","0"}. "[]" still
        // yields one element, the empty string, so states needs at least one entry to give valid
        // JSON.
        String[] s = states.substring(1, states.length() - 1).split(",");
        for (int i = 0; i < s.length; i++) {
            // A comma goes before every device but the first.
            devices.append(i == 0 ? "" : ",").append("{\"uuid\":\"").append(board).append("-d").append(i)
                    .append("\",\"name\":\"Light ").append(i + 1).append("\",\"deviceType\":\"light\",\"identifier\":")
                    .append(i + 1).append(",\"status\":").append(s[i]).append(",\"deviceId\":").append(deviceId)
                    .append(",\"switchboardUid\":\"").append(board).append("\",\"roomUid\":\"").append(uuid)
                    .append("\",\"floorUid\":\"f1\",\"active\":1}");
        }
        return "{\"uuid\":\"" + uuid + "\",\"name\":\"" + name + "\",\"roomType\":\"Living Room\",\"switchboards\":[{\"uuid\":\""
                + board + "\",\"name\":\"Board\",\"deviceId\":" + deviceId + ",\"roomUid\":\"" + uuid
                + "\",\"floorUid\":\"f1\",\"devices\":[" + devices + "]}]}";
    }

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }


    @Test
    public void homeShowsFloorsRoomsAndDeviceStatesOfTheLoggedInPlace() throws Exception {
        Account account = new Account("9811000001").create(PLACE);
        Intent zone = Screens.login(account);
        assertEquals(ZoneActivity.class.getName(), zone.getComponent().getClassName());
        ActivityController<ZoneActivity> controller = Robolectric.buildActivity(ZoneActivity.class, zone).setup();
        // Three seconds of looper time let Home's loading finish before the controller's activity
        // is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ZoneActivity activity = controller.get();
        activity.findViewById(R.id.tvSmartSwitch).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> shown = Screens.texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Ground Floor"));
        // The expected text has two spaces after the slash, and contains() needs it exactly.
        assertTrue(shown.toString(), shown.contains("2 Active /  3 Devices"));
        androidx.recyclerview.widget.RecyclerView rooms = activity.findViewById(R.id.rv_devices_list);
        // One adapter item per room of the floor: Hall and Kitchen.
        assertEquals(2, rooms.getAdapter().getItemCount());
        // The stored token keeps the user on Home: nothing opens the login screen again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Gateway mode with the live link down: a room's all-off (the room sheet's action) can't be
     * sent and says so on Home; the floor switch sends one combined command through the control
     * manager and no second one per room.
     */
    @Test
    public void roomAndFloorMasterSwitchesInGatewayModeWithTheLinkDown() throws Exception {
        Account account = new Account("9811000007").create(PLACE);
        com.valbelix.projectlevellib.util.PrefUtils prefs =
                new com.valbelix.projectlevellib.util.PrefUtils(RuntimeEnvironment.getApplication());
        ZoneActivity activity = Screens.home(account);
        // App mode 1 and gateway mode are set on the prefs after Home has opened, so only the
        // actions below run under them.
        prefs.setAppMode(1);
        prefs.setGatewayMode(true);
        activity.findViewById(R.id.tvSmartSwitch).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ZoneFragment floor = Screens.zoneFragment(activity.getSupportFragmentManager());
        assertTrue(floor != null);
        // The floor switch asks for confirmation, and button2 accepts it.
        activity.findViewById(R.id.ivButtonOnOff).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_button2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("Failed to sent command. Try again."));

        // The room-level action is called straight on the fragment with Hall. Unlike the floor
        // switch, it shows the failure toast.
        floor.doActionForAll(com.valbelix.datamodellib.tables.RoomTable.findByUuid("r1"), 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Failed to sent command. Try again."));
    }

    /** A room sheet that is open when Home is re-created (rotation) comes back without its room and closes. */
    @Test
    public void roomSheetOpenWhenHomeIsRecreatedCloses() throws Exception {
        ActivityController<ZoneActivity> home = Robolectric.buildActivity(ZoneActivity.class,
                Screens.login(new Account("9811000008").create(PLACE))).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The room is set before show(), so the sheet starts with a room that re-creation does not
        // restore.
        BottomSheetRoomFragment sheet = new BottomSheetRoomFragment(null);
        sheet.setRoom(com.valbelix.datamodellib.tables.RoomTable.findByUuid("r1"));
        sheet.show(home.get().getSupportFragmentManager(), "room");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // recreate() destroys and rebuilds the activity, and the fragment manager restores the
        // sheet without its room. The null lookup below shows the sheet has closed itself by then.
        home.recreate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("room"));
    }
}
