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

/** J12: a Bluetooth fan's screen follows the speed replies of the fan on the mesh stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FanControlActivityTest {
    @org.junit.After
    public void meshDown() {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanControlActivity.class)
                .putExtra("Device_id", 32770).putExtra("place_uid", "P1").putExtra("device_uid", "SD2");
        FanControlActivity activity = Robolectric.buildActivity(FanControlActivity.class, intent).setup().get();
        idle(0);
        assertEquals("Fan 2", ((TextView) activity.findViewById(R.id.tvToolbarName)).getText().toString());

        FanControlUtils.INSTANCE.onSpeedChange((byte) 60, 32770); // a speed button of the smart-loads list
        idle(500);
        assertEquals(60, SmartFanTable.INSTANCE.findByDeviceIdAndPlace(32770, "P1").getUserSetSpeed());
    }
}
