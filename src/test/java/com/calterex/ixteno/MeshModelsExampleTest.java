/*
 * Binds MeshService with a Bluetooth bearer whose send callback accepts every packet, associates
 * the first device of MeshBridge as 0x8001, then sends one call per model API and checks the reply
 * taken from the Handler. Replies are kept in a SparseArray keyed by message what, and reply moves
 * the main looper's clock on before reading one. A second test parses an ActionParameter's bytes
 * into a SensorValue.
 */
package com.calterex.ixteno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.calterex.internal.mesh.client.api.model.LightSetLevelRequest;
import com.calterex.internal.mesh_le.MeshBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * J32 example: MeshService bound with a Bluetooth bearer; each model call the app doesn't use is
 * answered on the caller's Handler by a device of the stand-in bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeshModelsExampleTest {

    /**
     * A later reply under the same what replaces the earlier one; each what is read once in this
     * test.
     */
    private final SparseArray<Bundle> replies = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.put(msg.what, msg.getData());
        }
    };

    /**
     * Advances the fake clock 100 ms a single time, then requires that a reply under this what has
     * arrived. Nothing is removed, so the value stays readable.
     */
    private Bundle reply(int what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("no reply " + what, replies.get(what) != null);
        return replies.get(what);
    }

    @Test
    public void everyModelCallIsAnsweredOnTheCallersHandler() {
        // Resets the bridge's static state so that devices.get(0) is its initial first device.
        MeshBridge.reset();
        MeshService service = ((MeshService.LocalBinder) Robolectric.setupService(MeshService.class)
                .onBind(new Intent().putExtra(MeshService.EXTRA_START_NSD_FLAG, false))).getService();
        service.setHandler(handler);
        // The lambda returns true for every packet handed to the Bluetooth bearer.
        service.setBluetoothBearerEnabled(packet -> true);
        service.setNetworkPassPhrase("example network");
        // The device hash is derived from the bridge device's uuid, and 0x8001 is the id assigned;
        // reply 102 confirms it as DeviceIdSrc.
        service.associateDevice(MeshService.getDeviceHash31FromUuid(MeshBridge.get().devices.get(0).uuid), 0, false, 0x8001);
        assertEquals(0x8001, reply(102).getInt("DeviceIdSrc"));
        int id = 0x8001;

        LightModelApi.setLevel(id, 128, true);
        assertEquals(128, reply(207).getInt("Level"));
        AttentionModelApi.setState(id, true, 1000);
        assertTrue(reply(211).getBoolean("AttractAttention"));
        BatteryModelApi.getState(id);
        assertEquals(100, reply(222).getByte("BatteryLevel"));
        AssetModelApi.setState(id, 10, 1, 0x8000, 4, 3, 5);
        assertEquals(10, reply(248).getInt("AssetInterval"));

        // The two encoded bytes set here must come back unchanged from getValue under 217.
        SensorValue temperature = new SensorValue(SensorValue.SensorType.INTERNAL_AIR_TEMPERATURE);
        temperature.setEncodedValue(new byte[]{0x10, 0x01});
        SensorModelApi.setValue(id, temperature, null, false);
        SensorModelApi.getValue(id, SensorValue.SensorType.INTERNAL_AIR_TEMPERATURE, null);
        assertArrayEquals(new byte[]{0x10, 0x01}, ((SensorValue) reply(217).getParcelable("Value")).getEncodedValue());
        ActuatorModelApi.getTypes(id, SensorValue.SensorType.LIGHT_LEVEL);
        // Types come back as SensorType ordinals in an Integer list.
        assertEquals(SensorValue.SensorType.LIGHT_LEVEL.ordinal(), (int) reply(220).getIntegerArrayList("Types").get(0));

        LightSetLevelRequest level = new LightSetLevelRequest();
        level.setLevel(200);
        // A LightSetLevelRequest with level 200 is wrapped as a MeshAction and stored as action 1;
        // getAction returns it, and its model message still holds level 200.
        ActionModelApi.setAction(id, 1, MeshActionFactory.fromModelMessage(id, level), 60, 0, 0);
        assertEquals(1, reply(235).getInt("ActionId"));
        ActionModelApi.getAction(id, 1);
        MeshAction stored = reply(234).getParcelable("Action");
        assertEquals(200, (int) ((LightSetLevelRequest) stored.getRestModelMessage()).getLevel());

        BeaconModelApi.setStatus(id, BeaconType.IBEACON, 5, 10, 2, 4);
        assertEquals(5, reply(239).getByte("BeaconInterval"));
        TrackerModelApi.find(id, id);
        assertEquals(0, reply(250).getByte("TrackerZone"));
        TuningModelApi.setConfig(id, 1, 2, 3, 4, 5, 6, true);
        assertEquals(5, reply(238).getInt("HighGoalValue"));
        WatchdogModelApi.setInterval(id, 30, 5);
        assertEquals(30, reply(261).getInt("WatchdogInterval"));
    }

    @Test
    public void sensorParameterValueFollowsItsTwoTypeBytes() {
        // Type 1 (internal air temperature, little-endian), then its 2-byte value.
        SensorValue value = new ActionParameter(new byte[]{1, 0, 0x10, 0x01}, true).getSensorValue();
        assertEquals(SensorValue.SensorType.INTERNAL_AIR_TEMPERATURE, value.getType());
        assertArrayEquals(new byte[]{0x10, 0x01}, value.getEncodedValue());
    }
}
