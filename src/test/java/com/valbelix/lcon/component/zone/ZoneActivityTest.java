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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {
    static final String PLACE = "{\"name\":\"Home\",\"floors\":[{\"uuid\":\"f1\",\"name\":\"Ground Floor\",\"rooms\":["
            + room("r1", "Hall", "sb1", 5, "[1,0]") + "," + room("r2", "Kitchen", "sb2", 6, "[1]") + "]}]}";

    static String room(String uuid, String name, String board, int deviceId, String states) {
        StringBuilder devices = new StringBuilder();
        String[] s = states.substring(1, states.length() - 1).split(",");
        for (int i = 0; i < s.length; i++) {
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

    @org.junit.Before
    public void device() {
        com.valbelix.lcon.AppStart.startProcess(RuntimeEnvironment.getApplication());
    }

    /** Types phone and password into the login screen and returns the screen it goes on to. */
    static Intent login(Account account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phoneno)).setText(account.phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(account.password);
        login.findViewById(R.id.btn_login).performClick();
        try {
            return waitFor(() -> shadowOf(login).getNextStartedActivity());
        } catch (AssertionError e) {
            throw new AssertionError(texts(login.getWindow().getDecorView(), new ArrayList<>()) + " "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    static <T> T waitFor(Supplier<T> what) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void homeShowsFloorsRoomsAndDeviceStatesOfTheLoggedInPlace() throws Exception {
        Account account = new Account("9876500001").create(PLACE);
        Intent zone = login(account);
        assertEquals(ZoneActivity.class.getName(), zone.getComponent().getClassName());
        ActivityController<ZoneActivity> controller = Robolectric.buildActivity(ZoneActivity.class, zone).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ZoneActivity activity = controller.get();
        activity.findViewById(R.id.tvSmartSwitch).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> shown = texts(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Ground Floor"));
        assertTrue(shown.toString(), shown.contains("2 Active /  3 Devices"));
        androidx.recyclerview.widget.RecyclerView rooms = activity.findViewById(R.id.rv_devices_list);
        assertEquals(2, rooms.getAdapter().getItemCount());
        // The stored token keeps the user on Home: nothing opens the login screen again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
