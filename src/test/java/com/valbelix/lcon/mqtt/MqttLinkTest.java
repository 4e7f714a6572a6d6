package com.valbelix.lcon.mqtt;


import android.os.Looper;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.mqtt.DeviceStateHistory;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18: the live link to the broker, with the gateway stand-in on the other side. */
@RunWith(RobolectricTestRunner.class)
public class MqttLinkTest {
    private final List<GatewayOperationResponseEvent> replies = new CopyOnWriteArrayList<>();
    private final AtomicInteger beats = new AtomicInteger();
    private PrefUtils prefs;

    @Subscribe
    public void onReply(GatewayOperationResponseEvent event) {
        replies.add(event);
    }

    @Subscribe
    public void onBeat(DeviceStateHistory state) {
        if (state.getTimestamp() == null) beats.incrementAndGet(); // the app's own heartbeat, not the gateway's answer
    }

    @Before
    public void setUp() throws Exception {
        prefs = Device13.up("user13", null);
        prefs.setAppMode(1);
    }

    @Test
    public void heartbeatBringsTheGatewayStateAndSwitchCommandsAreAnswered() throws Exception {
        prefs.setGatewayMode(true);
        long before = System.currentTimeMillis() / 1000 * 1000;
        MQTTConHandler handler = Robolectric.buildService(MQTTConHandler.class).create().startCommand(0, 1).get();
        waitUntil(handler::isConnected);
        // The heartbeat on user13_GATEWAY_COMMUNICATION is answered on user13_GW_STATES; the app stores its time.
        waitUntil(() -> prefs.getGatewayLastTime() >= before);
        assertTrue(prefs.isGatewayMode());

        EventBus.getDefault().register(this);
        try {
            // As DeviceControlPresenter sends a switch frame: board 5, switch mask 01, on.
            GatewayOperation op = new GatewayOperation();
            op.opCode = 1;
            op.destinationId = 5;
            op.payload = "7e100101ffffffffffff";
            assertTrue(MQTTConHandler.getInstance().publish("user13_COMMAND", new com.google.gson.Gson().toJson(op)));
            waitUntil(() -> !replies.isEmpty());
            assertEquals(5, replies.get(0).getDeviceId());
            assertEquals("7e1001", replies.get(0).getPayload().substring(0, 6));

            // A device list on the status topic updates the stored devices.
            Device light = new Device();
            light.uuid = "D13";
            light.placeUid = "P13";
            light.status = 0;
            light.save();
            assertTrue(handler.publish("user13_STATUS", "[{uuid:'D13',status:1,lastUpdatedTime:" + System.currentTimeMillis() + "}]"));
            waitUntil(() -> DeviceTable.findByUid("D13").status == 1);

            // Just after a heartbeat the broker drops the link (a second client takes its id) and the
            // app is back within the heartbeat's 20 s: one heartbeat goes on, not two.
            beats.set(0);
            for (int i = 0; i < 250 && beats.get() == 0; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            new MqttClient(StandIns.broker.url(), MQTTConHandler.ClientID, new MemoryPersistence()).connect();
            waitUntil(() -> !handler.isConnected());
            beats.set(0);
            waitUntil(() -> beats.get() > 0); // back, with its first heartbeat
            beats.set(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
            assertEquals(2, beats.get());

            // Disconnected with the heartbeat still due: it stops instead of failing.
            handler.disconnect();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        } finally {
            EventBus.getDefault().unregister(this);
            handler.onDestroy();
        }
    }

    @Test
    public void aServiceDestroyedWhileLinkedLeavesNoHeartbeatPosted() throws Exception {
        prefs.setGatewayMode(true);
        MQTTConHandler handler = Robolectric.buildService(MQTTConHandler.class).create().startCommand(0, 1).get();
        waitUntil(handler::isConnected);
        handler.onDestroy();
        assertFalse(handler.h.hasCallbacks(handler.runnableCode));
    }
}
