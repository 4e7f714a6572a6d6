package com.valbelix.lcon.batten.control;

import static com.valbelix.lcon.testsupport.MeshBridgeUp.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.lcon.batten.R;
import com.valbelix.lcon.batten.table.SmartBattenTable;
import com.valbelix.lcon.testsupport.MeshBridgeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11: a Bluetooth batten's brightness and power from its control screen, over the mesh stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BattenControlActivityTest {

    @Test
    public void dimmingAndPowerGoThroughTheMeshAndTheRepliesAreStored() {
        MeshBridgeUp.database();
        MeshBridgeUp.connect();
        MeshBridgeUp.associate("Batten", 32769);
        // What association stored for the batten (AddSmartDevicePresenter).
        new Gson().fromJson("{uid:'SD1',deviceId:32769,placeUid:'P1',name:'Batten 1',deviceType:'BATTEN'}",
                SmartDevice.class).save();
        new Gson().fromJson("{uuid:'B1',smartDeviceUid:'SD1',deviceId:32769,placeUid:'P1',name:'Batten 1'}",
                SmartBatten.class).save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattenControlActivity.class)
                .putExtra("Device_id", 32769).putExtra("place_uid", "P1");
        BattenControlActivity activity = Robolectric.buildActivity(BattenControlActivity.class, intent).setup().get();
        idle(0);
        assertEquals("Batten 1", ((TextView) activity.findViewById(R.id.tvToolbarName)).getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.sb_bulb);
        seekBar.setProgress(60);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(500);
        assertEquals(40, SmartBattenTable.INSTANCE.findByDeviceIdAndPlace(32769, "P1").getDimming());

        activity.findViewById(R.id.rel_device_on_off).performClick();
        idle(500);
        assertEquals(BattenControlUtils.INSTANCE.getBATTEN_OFF(), SmartBattenTable.INSTANCE.findByDeviceIdAndPlace(32769, "P1").getIntensity());
    }
}
