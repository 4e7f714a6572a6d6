/*
 * Runs the add-device screen under Robolectric against the simulated mesh bridge and an account on
 * the backend, from the scan list to a stored, associated fan. The @BeforeClass method creates the
 * owner account and its place P1 once; the static owner is shared by both tests. @Before stores
 * that place locally, connects the bridge, opens the screen with Zone's intent and taps the BLE
 * button so the scan list fills. pick() then selects a row by its exact name and taps Next. The
 * tests check the toast, whether the screen finishes, the local tables and the simulated fan's new
 * id, and the first test also checks the backend sync after Home starts.
 */
package com.valbelix.scanner.detection;

import static com.valbelix.lcon.testsupport.MeshBridgeUp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calterex.internal.mesh_le.MeshBridge;
import com.google.gson.Gson;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.MeshBridgeUp;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** J8: add a Bluetooth fan from the add-device screen that Zone opens, over the mesh stand-in; Home sends it to the backend. */
@RunWith(RobolectricTestRunner.class)
public class AddSmartDeviceActivityTest {
    @org.junit.After
    public void meshDown() {
        MeshBridgeUp.down();
    }

    /**
     * Gives the tests direct access to the simulated devices; index 1 is the Fan in the order
     * MeshBridge builds them, and the retry test changes its id.
     */
    private MeshBridge bridge;
    private AddSmartDeviceActivity activity;
    private static Account owner;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.up();
        // The place JSON gives P1 one floor with one room of type Smart Loads, which the added fan
        // can go into.
        owner = new Account("9811000080").create("{\"uuid\":\"P1\",\"name\":\"Home\",\"floors\":[{\"name\":\"Ground Floor\","
                + "\"rooms\":[{\"name\":\"Smart Loads\",\"roomType\":\"Smart Loads\"}]}]}");
    }

    @Before
    public void openAddDeviceScreen() throws Exception {
        MeshBridgeUp.database();
        // The place as signing in stores it.
        PlaceTable.savePlaceDetails(new Gson().fromJson(owner.call("GET", "place/P1/details", null), Place.class));
        bridge = MeshBridgeUp.connect();
        // The intent ZoneActivity.addDevice() starts from the smart-device tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSmartDeviceActivity.class)
                .putExtra("FROM_SCREEN", "Fan").putExtra("ADD_ANOTHER", false)
                .putExtra("isSmartDeviceScreen", true).putExtra("place_uid", "P1");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the button is tapped.
        activity = Robolectric.buildActivity(AddSmartDeviceActivity.class, intent).setup().get();
        idle(0);
        // This tap is what fills the discovered-device list that pick() and the count assertion
        // read.
        activity.findViewById(R.id.btn_add_ble_device).performClick();
        idle(200);
    }

    private void pick(String name) {
        RecyclerView list = activity.findViewById(R.id.rcv_discover_devices);
        // A RecyclerView creates row views only when it is laid out, so without measure and layout
        // getChildCount() would be 0 and no row could be clicked; only rows that fit in the
        // 1000-pixel height become children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The match is exact, so "Fan" does not match "Fan 1"; each matching row is clicked,
            // and Next is tapped even when no row matched.
            if (((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(name)) {
                row.findViewById(R.id.llSmartDeviceItemView).performClick();
            }
        }
        activity.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void scannedFanIsAssociatedStoredAndSent() throws Exception {
        RecyclerView list = activity.findViewById(R.id.rcv_discover_devices);
        // getItemCount() counts adapter items, not only the rows that have been laid out.
        assertEquals(2, list.getAdapter().getItemCount()); // the fan and the batten; the switch is no smart load
        pick("Fan");
        idle(3000);
        assertEquals("Association completed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        SmartDevice stored = SmartDeviceTable.findByDeviceId("P1", 32769);
        assertEquals("Fan 1", stored.getName());
        assertEquals("FAN", stored.getDeviceType());
        assertEquals(32769, stored.getDeviceId());
        // The simulated fan takes the device id sent in the association request, so this shows
        // that the app and the device agree on 32769.
        assertEquals(32769, bridge.devices.get(1).deviceId);
        SmartFan fan = DatabaseManager.findSmartFanByUid(stored.getUid(), "P1");
        // The fan record must belong to the account created in @BeforeClass.
        assertEquals(owner.uuid, fan.getUserUid());
        assertEquals(32769, fan.getDeviceId());

        // Home shows again and syncs the new device to the backend.
        PrefUtils prefs = new PrefUtils(activity);
        // Home is started as a signed-in session of the owner, with its token and place, so its
        // sync goes to that account's place P1.
        prefs.setLoggedIn(true);
        prefs.setAccessToken(owner.token);
        prefs.setPlaceUid("P1");
        prefs.save(PrefUtils.KEY_USER_UID, owner.uuid);
        Robolectric.buildActivity(ZoneActivity.class, new Intent().putExtra("place_uid", "P1")).setup();
        // Polls at most 50 times, idling 100 ms and sleeping 100 ms of real time on each pass,
        // about 5 seconds of each in all, and stops as soon as the backend's place details contain
        // the new uid.
        for (int i = 0; i < 50 && !owner.call("GET", "place/P1/details", null).toString().contains(stored.getUid()); i++) {
            idle(100);
            Thread.sleep(100);
        }
        // Checks again after the loop, so a timeout fails here instead of passing quietly.
        assertTrue(owner.call("GET", "place/P1/details", null).toString().contains(stored.getUid()));
    }

    @Test
    public void failedAssociationCanBeRetriedInTheSameScreen() {
        // The bridge lets a device answer discovery and association only while its id is 0, so any
        // nonzero id keeps the fan silent.
        bridge.devices.get(1).deviceId = 0x9000; // the fan left association mode: no answer
        pick("Fan");
        idle(6000);
        assertEquals("Association failed", ShadowToast.getTextOfLatestToast());
        // After a failure the screen stays open, which is what lets the second pick run in the
        // same activity.
        assertTrue(!activity.isFinishing());
        // Back at id 0, the fan answers discovery and association again.
        bridge.devices.get(1).deviceId = 0;
        pick("Fan");
        idle(3000);
        assertEquals("Association completed", ShadowToast.getTextOfLatestToast());
        // The retried association stores the fan under the same name and id that a first-time
        // association gives.
        assertEquals("Fan 1", SmartDeviceTable.findByDeviceId("P1", 32769).getName());
    }
}
