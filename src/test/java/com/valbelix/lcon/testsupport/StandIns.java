package com.valbelix.lcon.testsupport;

import standin.backend.BackendServer;
import standin.devices.GatewayDevice;
import standin.devices.WifiFanDevice;

/**
 * What the app talks to, brought up once for the test JVM as ./start does it: the MQTT broker,
 * the REST backend, the gateway and the Wi-Fi fan stand-ins, each on a free 127.0.0.1 port, with
 * the app's address settings pointing at them. Call {@link #up()} before the app starts.
 */
public final class StandIns {
    public static Broker broker;
    public static BackendServer backend;
    public static GatewayDevice gateway;
    public static WifiFanDevice fan;

    private StandIns() {
    }

    public static synchronized void up() throws Exception {
        if (backend != null) {
            return;
        }
        broker = Broker.start();
        System.setProperty("lcon.mqtt.url", broker.url());
        backend = BackendServer.start(0);
        System.setProperty("lcon.api.url", backend.url());
        System.setProperty("lcon.token.url", backend.tokenUrl());
        System.setProperty("lcon.alexa.url", backend.url());
        gateway = GatewayDevice.start(0);
        fan = WifiFanDevice.start(0);
        System.setProperty("lcon.wifidevice.url", fan.url());
        System.setProperty("lcon.firmware.host", "localhost");
        System.setProperty("lcon.ping.host", "127.0.0.1");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                fan.stop();
                gateway.stop();
                backend.stop();
                broker.close();
            } catch (Exception ignored) {
                // the JVM is going away
            }
        }));
    }
}
