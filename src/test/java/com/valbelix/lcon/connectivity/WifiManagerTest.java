/*
 * Feeds MQTT messages straight into a WifiManager through onMqttMessage and checks what it makes
 * of the user's GW_STATES and STATUS topics. Calls on its InternetConnectivityListener are
 * recorded by method name through a dynamic proxy, while the test listens on EventBus for gateway
 * responses and loopback events. A gateway state counts only when its timestamp is recent, and
 * each well-formed STATUS message posts one event.
 */
package com.valbelix.lcon.connectivity;

import android.app.Activity;

import com.valbelix.lcon.component.control.gateway.wifi.LoopbackTestEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.testsupport.Device13;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What WifiManager makes of the messages on the user's topics. */
@RunWith(RobolectricTestRunner.class)
public class WifiManagerTest {
    /**
     * Both subscribers append here in delivery order, so indexes 0 to 2 follow the order the
     * STATUS messages are sent.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(GatewayOperationResponseEvent e) {
        posted.add(e);
    }

    @Subscribe
    public void on(LoopbackTestEvent e) {
        // Only the event's inner value is kept; it is compared with 3 at the end.
        posted.add(e.event);
    }

    @Test
    public void gatewayStatesCountWhileFreshAndBothOpCodeFormsAreAnswered() throws Exception {
        Device13.up("user31", null);
        List<String> calls = new CopyOnWriteArrayList<>();
        // Each listener call is recorded by name and answered with null, which holds only for
        // methods returning void or a reference type.
        InternetConnectivityListener listener = (InternetConnectivityListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InternetConnectivityListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        MqttManager.Companion.setMqttManagerInstance(null);
        WifiManager wifi = new WifiManager(listener);
        wifi.connect(Robolectric.buildActivity(Activity.class).setup().get(), Collections.emptyList());
        // Seconds since the epoch, the unit of the timestamp field in the messages below.
        long now = System.currentTimeMillis() / 1000;

        // A state stamped now - 60 must not report the gateway connected; the same state stamped
        // now must.
        wifi.onMqttMessage("user31_GW_STATES", "{timestamp:" + (now - 60) + ",espState:'01'}");
        assertFalse(calls.toString(), calls.contains("onGatewayConnected"));
        wifi.onMqttMessage("user31_GW_STATES", "{timestamp:" + now + ",espState:'01'}");
        assertTrue(calls.toString(), calls.contains("onGatewayConnected"));

        // Registered only around the STATUS messages, so nothing caused by the GW_STATES messages
        // lands in posted.
        EventBus.getDefault().register(this);
        try {
            // opCode comes once as the number 1 and once as the boolean true; both forms must
            // produce a response carrying their destinationId, 7 and 8.
            wifi.onMqttMessage("user31_STATUS", "{opCode:1,destinationId:7,payload:'7e100101ffffffffffff'}");
            wifi.onMqttMessage("user31_STATUS", "{opCode:true,destinationId:8,payload:'7e100000ffffffffffff'}");
            wifi.onMqttMessage("user31_STATUS", "{opCode:3,usartStatus:'01'}");
            // A message that is not JSON must post nothing and must not throw, leaving exactly
            // three events.
            wifi.onMqttMessage("user31_STATUS", "not json");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(3, posted.size());
        assertEquals(7, ((GatewayOperationResponseEvent) posted.get(0)).getDeviceId());
        assertEquals(8, ((GatewayOperationResponseEvent) posted.get(1)).getDeviceId());
        assertEquals(3, posted.get(2));
    }
}
