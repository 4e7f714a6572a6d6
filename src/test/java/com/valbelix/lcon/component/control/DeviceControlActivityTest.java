package com.valbelix.lcon.component.control;

import static com.valbelix.lcon.testsupport.MeshBridgeUp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.testsupport.MeshBridgeUp;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.api.MeshLibraryManager;
import com.valbelix.scanner.listeners.LogLevel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J9: a room's switches over the BLE mesh, from the room screen that Zone opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlActivityTest {
    static final String PLACE = "{uuid:'P1',userUid:'U1',name:'Home',floors:[{uuid:'F1',placeUid:'P1',name:'Ground',"
            + "rooms:[{uuid:'R1',floorUid:'F1',placeUid:'P1',name:'Hall',switchboards:[{uid:'SB1',deviceId:32769,"
            + "roomUid:'R1',floorUid:'F1',placeUid:'P1',name:'Switch 1',deviceType:'SWITCH',devices:["
            + "{uuid:'D1',name:'Light',deviceType:'light',ordinal:1,identifier:1,deviceId:32769,switchboardUid:'SB1',roomUid:'R1',floorUid:'F1',placeUid:'P1',active:1},"
            + "{uuid:'D2',name:'Fan',deviceType:'fan',ordinal:2,identifier:2,deviceId:32769,switchboardUid:'SB1',roomUid:'R1',floorUid:'F1',placeUid:'P1',active:1}]}]}]}]}";
    private DeviceControlActivity activity;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.up();
    }

    @Before
    public void openRoomOverTheBridge() {
        MeshBridgeUp.database();
        PlaceTable.savePlaceDetails(new Gson().fromJson(PLACE, Place.class));
        PrefUtils prefs = new PrefUtils(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(true);
        prefs.setPlaceUid("P1");
        prefs.setAccessToken("token");
        MeshBridgeUp.service();
        // What ZoneActivity does: start the mesh library, then connect 4 s after it shows.
        MeshLibraryManager.initInstance(RuntimeEnvironment.getApplication(),
                MeshLibraryManager.MeshChannel.BLUETOOTH, LogLevel.DEBUG, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceControlActivity.class)
                .putExtra("room_uid", "R1").putExtra("roomname", "Hall").putExtra("place_uid", "P1");
        activity = Robolectric.buildActivity(DeviceControlActivity.class, intent).setup().get();
        ConnectivityManager.Companion.getInstance().connect(activity, "P1");
        idle(2500);
        MeshBridgeUp.advertise();
        MeshBridgeUp.associate("Switch", 32769);
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.tvDeviceCount)).getText().toString();
    }

    @Test
    public void switchesAnswerOverTheMeshAndTheScreenFollows() {
        assertTrue(ConnectivityManager.Companion.getInstance().isBleChannelConnected());
        RecyclerView grid = activity.findViewById(R.id.rcvRooms);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.ll_room_view).performClick(); // the Light
        idle(500);
        assertEquals(1, DeviceTable.findByUid("D1").status);
        assertEquals("1 Active /  2 Devices", count());

        activity.findViewById(R.id.ivRoomOnOff).performClick(); // master: turn off everything
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_tv_button2).performClick();
        idle(500);
        assertEquals(0, DeviceTable.findByUid("D1").status);
        assertEquals("0 Active /  2 Devices", count());
    }
}
