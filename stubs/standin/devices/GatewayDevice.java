// Stand-in for the smart gateway device (Wi-Fi to BLE mesh bridge). It is an MQTT client of the
// broker at lcon.mqtt.url and keeps the on/off state of the mesh switchboards it bridges:
// - the app's topics: <userUid>_COMMAND (opCode 1 switch frame 7e10<mask><state>ff.., mask ff = all,
//   00 = query; opCode 3 loopback) is answered on <userUid>_STATUS with a GatewayOperation whose
//   payload is the state frame 7e10<on-mask><present-mask>ffffffffffff; the heartbeat on
//   <userUid>_GATEWAY_COMMUNICATION and each loopback are answered on <userUid>_GW_STATES;
// - the cloud side (see standin.backend.DeviceLink): operations on devices/<id>/messages/devicebound
//   (OC 1 switch, 13 self-diagnosis, 8 delete, 4 reboot), answers and switch reports on
//   devices/<id>/messages/events, retained state on devices/<id>/state; <id> is its MAC without colons;
// - ESPTouch: the device side of smart-config, see EspTouch.
// Its MAC is standin.gateway.mac (default 5C:CF:7F:B0:00:01).
package standin.devices;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public final class GatewayDevice {
    private static final String OK = "01";

    public final String mac = System.getProperty("standin.gateway.mac", "5C:CF:7F:B0:00:01");
    private final String id = mac.replace(":", "").toLowerCase();
    private final Map<Integer, Integer> switches = new ConcurrentHashMap<>(); // mesh device id -> on-mask
    private final EspTouch.Listener espTouch;
    private MqttClient mqtt;
    volatile String ssid = "";

    private GatewayDevice(int espTouchPort) throws IOException {
        espTouch = new EspTouch.Listener(espTouchPort, this);
    }

    /**
     * Starts the gateway: its ESPTouch listener on 127.0.0.1:espTouchPort (0 = a free port; the
     * port is also set as lcon.esptouch.port when that is unset) and its MQTT link to lcon.mqtt.url.
     */
    public static GatewayDevice start(int espTouchPort) throws IOException, MqttException {
        GatewayDevice gateway = new GatewayDevice(espTouchPort);
        if (System.getProperty("lcon.esptouch.port") == null) {
            System.setProperty("lcon.esptouch.port", String.valueOf(gateway.espTouch.port()));
        }
        gateway.mqtt = connect("standin-gateway-" + gateway.id, "devices/" + gateway.id + "/state", gateway.state(0));
        gateway.mqtt.subscribe("#", 1, (topic, message) -> {
            try {
                gateway.onMessage(topic, JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                System.out.println("gateway: ignored " + topic + ": " + e);
            }
        });
        gateway.publish("devices/" + gateway.id + "/state", gateway.state(1), true);
        return gateway;
    }

    public static void main(String[] args) throws Exception {
        GatewayDevice gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("gateway stand-in " + gateway.mac + ", ESPTouch on UDP " + gateway.espTouch.port());
    }

    public void stop() throws MqttException {
        espTouch.close();
        mqtt.disconnectForcibly(500);
        mqtt.close();
    }

    private void onMessage(String topic, com.google.gson.JsonElement body) throws MqttException {
        if (topic.endsWith("_COMMAND") && body.isJsonObject()) {
            String user = topic.substring(0, topic.length() - "_COMMAND".length());
            JsonObject op = body.getAsJsonObject();
            int opCode = op.get("opCode").getAsInt();
            if (opCode == 3) {
                JsonObject reply = gatewayOperation(user, 3, 0, "");
                publish(user + "_STATUS", reply, false);
                publish(user + "_GW_STATES", gwState(), false);
            } else if (opCode == 1) {
                int device = op.get("destinationId").getAsInt();
                report(user, device, apply(device, op.get("payload").getAsString()));
            }
        } else if (topic.endsWith("_GATEWAY_COMMUNICATION")) {
            publish(topic.substring(0, topic.length() - "_GATEWAY_COMMUNICATION".length()) + "_GW_STATES", gwState(), false);
        } else if (topic.equals("devices/" + id + "/messages/devicebound")) {
            JsonObject op = body.getAsJsonObject();
            int oc = op.get("OC").getAsInt();
            String user = op.has("userUid") ? op.get("userUid").getAsString() : "";
            if (oc == 1) {
                int device = op.get("DID").getAsInt();
                report(user, device, apply(device, op.get("PL").getAsString()));
            } else {
                if (oc == 8) { // deleted: back to unconfigured, the bridged state forgotten
                    ssid = "";
                    switches.clear();
                }
                publish("devices/" + id + "/state", state(1), true);
                publish("devices/" + id + "/messages/events", payload(oc, "0", ""), false);
            }
        }
    }

    /** Applies a switch frame to a mesh device and returns the state frame it answers with. */
    private String apply(int device, String frame) {
        int mask = Integer.parseInt(frame.substring(4, 6), 16);
        boolean on = Integer.parseInt(frame.substring(6, 8), 16) != 0;
        int state = switches.getOrDefault(device, 0);
        if (mask != 0) state = on ? state | mask : state & ~mask;
        switches.put(device, state);
        return String.format("7e10%02xffffffffffffff", state); // present-mask ff: every stored switch
    }

    /** Sends a switchboard's state to the app (<user>_STATUS) and the cloud (events). */
    private void report(String user, int device, String frame) throws MqttException {
        if (!user.isEmpty()) publish(user + "_STATUS", gatewayOperation(user, 1, device, frame), false);
        JsonObject event = payload(1, String.valueOf(device), frame);
        event.addProperty("userUid", user);
        publish("devices/" + id + "/messages/events", event, false);
    }

    private JsonObject gatewayOperation(String user, int opCode, int device, String frame) {
        JsonObject o = new JsonObject();
        o.addProperty("sourceId", device);
        o.addProperty("destinationId", device);
        o.addProperty("opCode", opCode);
        o.addProperty("payload", frame);
        o.addProperty("usartStatus", OK);
        o.addProperty("mqttStatus", OK);
        o.addProperty("espState", OK);
        o.addProperty("userUid", user);
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return o;
    }

    private JsonObject gwState() {
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.addProperty("espState", OK);
        o.addProperty("usartStatus", OK);
        o.addProperty("meshPing", OK);
        return o;
    }

    private JsonObject state(int connState) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "SmartGateway");
        o.addProperty("id", id);
        o.addProperty("mac", mac);
        o.addProperty("connState", connState);
        o.addProperty("firmwareVersion", "1.0.0");
        o.addProperty("ssid", ssid);
        JsonObject diag = new JsonObject();
        diag.addProperty("US", 1);
        diag.addProperty("BAS", 1);
        diag.addProperty("MP", 1);
        diag.addProperty("GWOOS", 1); // switched on
        o.add("diag", diag);
        return o;
    }

    static JsonObject payload(int oc, String did, String pl) {
        JsonObject o = new JsonObject();
        o.addProperty("OC", oc);
        o.addProperty("PL", pl);
        o.addProperty("DID", did);
        o.addProperty("DT", oc == 11 || oc == 13 || oc == 15 || oc == 17 ? 2 : 1);
        o.addProperty("TS", System.currentTimeMillis() / 1000);
        return o;
    }

    /** Called by the ESPTouch listener once the phone has sent the Wi-Fi credentials. */
    void joined(String newSsid) {
        ssid = newSsid;
        try {
            publish("devices/" + id + "/state", state(1), true);
        } catch (MqttException e) {
            System.out.println("gateway: state not published: " + e);
        }
    }

    private void publish(String topic, JsonObject body, boolean retained) throws MqttException {
        mqtt.publish(topic, body.toString().getBytes(StandardCharsets.UTF_8), 1, retained);
    }

    /** An MQTT client of the broker at lcon.mqtt.url, with a retained last will. */
    static MqttClient connect(String clientId, String willTopic, JsonObject will) throws MqttException {
        String url = System.getProperty("lcon.mqtt.url");
        if (url == null) throw new IllegalStateException("lcon.mqtt.url is not set");
        if (url.contains("?")) url = url.substring(0, url.indexOf('?'));
        MqttClient client = new MqttClient(url, clientId + "-" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setWill(willTopic, will.toString().getBytes(StandardCharsets.UTF_8), 1, true);
        client.connect(options);
        return client;
    }
}
