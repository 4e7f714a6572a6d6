/*
 * Drives a Bluetooth fan's control screen through the mesh helpers and checks the speeds kept in
 * SmartFanTable. The mesh database is set up, connected and associated with a fan at device id
 * 32770, and the matching SmartDevice and SmartFan rows are saved before the activity starts,
 * because the screen is opened by that id, place and device uid. idle gives the fan's replies time
 * to arrive before each assertion, and meshDown tears the mesh down after every test.
 */
package com.valbelix.lcon.fan.contorl;

import static com.valbelix.lcon.testsupport.MeshBridgeUp.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.lcon.batten.R;
import com.valbelix.lcon.fan.table.SmartFanTable;
import com.valbelix.lcon.testsupport.MeshBridgeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J12: a Bluetooth fan's screen sets its speed over the mesh and follows the fan's replies. */
@RunWith(RobolectricTestRunner.class)
public class FanControlActivityTest {
    @org.junit.After
    public void meshDown() {
        // Runs after each test so the next one does not start on this mesh.
        MeshBridgeUp.down();
    }


    @Test
    public void speedRepliesReachTheFanScreen() {
        MeshBridgeUp.database();
        MeshBridgeUp.connect();
        MeshBridgeUp.associate("Fan", 32770);
        // What association stored for the fan (AddSmartDevicePresenter).
        new Gson().fromJson("{uid:'SD2',deviceId:32770,placeUid:'P1',name:'Fan 2',deviceType:'FAN'}",
                SmartDevice.class).save();
        new Gson().fromJson("{uuid:'FN1',smartDeviceUid:'SD2',deviceId:32770,placeUid:'P1',name:'Fan 2'}",
                SmartFan.class).save();
        // The extras must match the saved rows: Device_id 32770, place P1 and device SD2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanControlActivity.class)
                .putExtra("Device_id", 32770).putExtra("place_uid", "P1").putExtra("device_uid", "SD2");
        FanControlActivity activity = Robolectric.buildActivity(FanControlActivity.class, intent).setup().get();
        idle(0);
        // The toolbar shows the saved fan's name, so the screen found the rows.
        assertEquals("Fan 2", ((TextView) activity.findViewById(R.id.tvToolbarName)).getText().toString());

        activity.findViewById(R.id.threeLL).performClick(); // the screen's speed 3
        idle(500);
        // After the reply, the speed the user chose is stored as 3.
        assertEquals(3, SmartFanTable.INSTANCE.findByDeviceIdAndPlace(32770, "P1").getUserSetSpeed());

        // Power off goes through FanControlUtils rather than the screen, yet the stored speed
        // still drops to 0 while the user-set speed stays at 3.
        FanControlUtils.INSTANCE.powerAction(FanControlUtils.INSTANCE.getPOWER_OFF(), 32770); // the smart-loads list's power
        idle(500);
        assertEquals(0, SmartFanTable.INSTANCE.findByDeviceIdAndPlace(32770, "P1").getSpeed());
        assertEquals(3, SmartFanTable.INSTANCE.findByDeviceIdAndPlace(32770, "P1").getUserSetSpeed());
    }
}
