/*
 * Drives a place with two rooms, one whose board holds a single light and one holding only a
 * gateway record, then switches that light three ways and checks each change lands in DeviceTable.
 * The account is created from PLACE and Home is opened. The looper is advanced so the connection
 * can come up, and the test waits on ConnectivityManager's singleton before touching any switch.
 * The room list, the room screen, the light's own sheet and the room's master then run in that
 * order on the same activity state.
 */
package com.valbelix.lcon.component.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J10: a room's switches through the gateway, when the live status says the gateway is online. */
@RunWith(RobolectricTestRunner.class)
public class GatewaySwitchControlTest {
    /**
     * Written as lenient JSON with single quotes and bare keys. Room r10 must come out as row 0 of
     * the room list, and its light d10 starts at status 0, so the first tap has to turn it on.
     */
    static final String PLACE = "{uuid:'P10',name:'Home',floors:[{uuid:'f10',name:'Ground Floor',rooms:["
            + "{uuid:'r10',name:'Hall',roomType:'Living Room',switchboards:[{uid:'sb10',name:'Board',deviceId:32771,roomUid:'r10',placeUid:'P10',"
            + "floorUid:'f10',devices:[{uuid:'d10',name:'Light',deviceType:'light',ordinal:1,identifier:1,status:0,deviceId:32771,"
            + "switchboardUid:'sb10',roomUid:'r10',floorUid:'f10',placeUid:'P10',active:1}]}]},"
            + "{uuid:'r11',name:'Store',roomType:'Living Room',switchboards:[{uid:'sb11',name:'Hub',roomUid:'r11',placeUid:'P10',floorUid:'f10',"
            + "devices:[],smartGateways:[{uuid:'g10',name:'HW_GW',deviceId:32768,active:1,gatewayStatus:2,"
            + "macAddress:'5C:CF:7F:B0:00:01',roomUid:'r11',placeUid:'P10',smartDeviceUid:'sb11'}]}]}]}]}";

    /**
     * Runs once for the whole class, before any test, so every test shares what StandIns.up()
     * brings up.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.up();
    }

    @Test
    public void aSwitchTapGoesThroughTheGatewayAndItsReplyUpdatesTheRoom() throws Exception {
        // Gson's JsonParser accepts the single-quoted text, and toString writes it back as strict
        // double-quoted JSON for Account.create.
        Account account = new Account("9811010010").create(com.google.gson.JsonParser.parseString(PLACE).toString());
        ZoneActivity zone = Screens.home(account);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the connect, 4 s after Home shows
        ConnectivityManager link = ConnectivityManager.Companion.getInstance();
        Screens.waitFor(() -> link.isGwExist() && link.isGWConnected()); // the live status: gateway online
        zone.findViewById(R.id.tvSmartSwitch).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rooms = zone.findViewById(R.id.rv_devices_list);
        // A RecyclerView creates no child views until it is measured and laid out, and nothing
        // draws it here, so getChildAt(0) depends on these two calls.
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 1000);
        rooms.getChildAt(0).findViewById(R.id.ll_room_view).performClick();
        // The room tap only records an Intent in the shadow, and the test reads it back instead of
        // letting the next screen start.
        Intent hall = shadowOf(zone).getNextStartedActivity();
        assertEquals("r10", hall.getStringExtra("room_uid"));

        // Built from the same Intent, so the room screen receives the room_uid extra just checked.
        DeviceControlActivity room = Robolectric.buildActivity(DeviceControlActivity.class, hall).setup().get();
        RecyclerView grid = room.findViewById(R.id.rcvRooms);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).findViewById(R.id.ll_room_view).performClick(); // the Light
        // The light's reply arrives asynchronously, so waitFor polls DeviceTable until status
        // reads 1.
        Screens.waitFor(() -> DeviceTable.findByUid("d10").status == 1);
        assertEquals("1 Active /  1 Devices", ((TextView) room.findViewById(R.id.tvDeviceCount)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.ivNav).performClick(); // the switch's own sheet
        ShadowLooper.idleMainLooper();
        // The sheet opens as a dialog, and its on/off icon turns the now-lit light back off,
        // returning status to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.turnOnOffIcon).performClick();
        Screens.waitFor(() -> DeviceTable.findByUid("d10").status == 0);

        room.findViewById(R.id.ivRoomOnOff).performClick(); // the room's master: turn on everything
        // The second button confirms the master's prompt and turns every device in the room on;
        // with a single device the count returns to 1 of 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_button2).performClick();
        Screens.waitFor(() -> DeviceTable.findByUid("d10").status == 1);
        assertEquals("1 Active /  1 Devices", ((TextView) room.findViewById(R.id.tvDeviceCount)).getText().toString());
    }
}
