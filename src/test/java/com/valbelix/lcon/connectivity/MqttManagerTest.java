package com.valbelix.lcon.connectivity;

import android.app.Activity;

import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.utils.ApplicationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;

/** The connectivity manager's MQTT link shares its broker connection with the gateway screens' MQTT service. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {
    @Test
    public void theLinkReportsItsLossWhenTheServiceSharingItsConnectionStops() throws Exception {
        Device13.up("user32", null);
        List<String> calls = new CopyOnWriteArrayList<>();
        MqttConnectivityListener listener = new MqttConnectivityListener() {
            public void onMqttConnected() { calls.add("connected"); }
            public void onMqttDisConnected() { calls.add("disconnected"); }
            public void onMqttTimeOut() { }
            public void onMqttMessage(String topic, String payload) { }
        };
        // As WifiManager connects it, with MQTTConHandler's client id: Paho's service gives both one connection.
        MqttManager.Companion.getInstance().connect(Robolectric.buildActivity(Activity.class).setup().get(),
                Collections.singletonList("user32_GW_STATES"), "user32_" + ApplicationUtils.getWifiMac(), listener);
        waitUntil(() -> calls.contains("connected"));
        // The service starts later, as on the zone screen (after the link's subscriptions are made).
        for (int i = 0; i < 80; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        MQTTConHandler handler = Robolectric.buildService(MQTTConHandler.class).create().startCommand(0, 1).get();
        waitUntil(handler::isConnected);
        // As the zone screen stops it once the Bluetooth bridge is up: Paho reports the shared link's loss with no cause.
        handler.onDestroy();
        waitUntil(() -> calls.contains("disconnected"));
    }
}
