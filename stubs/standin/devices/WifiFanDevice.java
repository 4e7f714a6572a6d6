// Stand-in for the Wi-Fi fan device. In access-point mode it serves its own HTTP API under
// url() (what lcon.wifidevice.url points to): GET deviceid, POST WiFiCredential {ssid,password},
// GET Status, POST uuid {uuid}, POST IoTHub {deviceid,primarykey,hubname,secondarykey}, GET complete.
// After complete, with credentials and hub details given, it joins the cloud: an MQTT client of the
// broker at lcon.mqtt.url under the hub device id (topics in standin.backend.DeviceLink), taking
// operations OC 11 (frame a5 05 06 <value> <xor>: 0 off, 1-5 speed, 100 on at the last speed;
// a5 04 07 a6 00 queries), 13 self-diagnosis, 15 delete (back to access-point mode), 17 reboot,
// and answering each with its state frame a5 05 06 <speed> <xor>.
// Its MAC is standin.fan.mac (default 5C:CF:7F:A0:00:01).
package standin.devices;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public final class WifiFanDevice {
    /** The device id the app checks (WifiDeviceConfigPresenter), and its category and name. */
    private static final String DEVICE_ID = "Luminous";

    public final String mac = System.getProperty("standin.fan.mac", "5C:CF:7F:A0:00:01");
    private final HttpServer http;
    private String ssid = "", password = "", userUid = "", hubId = "", hubKey = "";
    private int speed = 0, lastSpeed = 5;
    private MqttClient mqtt;

    private WifiFanDevice(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::handle);
    }

    /** Starts the fan's HTTP API on 127.0.0.1:port (0 = a free port). */
    public static WifiFanDevice start(int port) throws IOException {
        WifiFanDevice fan = new WifiFanDevice(port);
        fan.http.start();
        return fan;
    }

    public static void main(String[] args) throws IOException {
        WifiFanDevice fan = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Wi-Fi fan stand-in " + fan.mac + " at " + fan.url());
    }

    /**
     * Base for lcon.wifidevice.url. It names the host "localhost", so that it differs from the
     * backend's 127.0.0.1 and lcon.firmware.host=localhost marks it as the device host.
     */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/api/";
    }

    public synchronized boolean inCloud() {
        return mqtt != null && mqtt.isConnected();
    }

    public void stop() throws MqttException {
        http.stop(0);
        leaveCloud();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        String method = ex.getRequestMethod();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject out;
        int httpCode = 200;
        if (method.equals("GET") && path.equals("deviceid")) {
            out = new JsonObject();
            out.addProperty("id", DEVICE_ID);
            out.addProperty("metaUid", hubId);
            out.addProperty("mac", mac);
            out.addProperty("name", "Smart_Fan");
            out.addProperty("category", "Fan");
            out.addProperty("type", "WifiFan");
            out.addProperty("ssid", ssid);
            out.addProperty("userUid", userUid);
            out.addProperty("provision", inCloud() ? "CLOUD" : "AP");
        } else if (method.equals("POST") && path.equals("WiFiCredential")) {
            ssid = text(in, "ssid");
            password = text(in, "password");
            out = ssid.isEmpty() ? status("400", "ssid is required") : status("200", "Credentials saved");
        } else if (method.equals("GET") && path.equals("Status")) {
            out = ssid.isEmpty() ? status("404", "Not connected to a Wi-Fi network") : status("200", "Connected to " + ssid);
        } else if (method.equals("POST") && path.equals("uuid")) {
            userUid = text(in, "uuid");
            out = userUid.isEmpty() ? status("400", "uuid is required") : status("200", "User saved");
        } else if (method.equals("POST") && path.equals("IoTHub")) {
            hubId = text(in, "deviceid");
            hubKey = text(in, "primarykey");
            out = hubId.isEmpty() || hubKey.isEmpty() ? status("400", "deviceid and primarykey are required") : status("200", "Hub details saved");
        } else if (method.equals("GET") && path.equals("complete")) {
            out = joinCloud() ? status("200", "Leaving access-point mode") : status("400", "Not configured");
        } else {
            out = status("404", "Not found: " + path);
            httpCode = 404;
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(httpCode, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private synchronized boolean joinCloud() {
        if (ssid.isEmpty() || hubId.isEmpty() || userUid.isEmpty()) return false;
        try {
            leaveCloud();
            mqtt = GatewayDevice.connect("standin-fan-" + hubId, "devices/" + hubId + "/state", state(0));
            mqtt.subscribe("devices/" + hubId + "/messages/devicebound", 1, (topic, message) ->
                    onOperation(JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject()));
            publish("state", state(1), true);
            System.out.println("Wi-Fi fan " + mac + ": joined " + ssid + " and the cloud as " + hubId);
            return true;
        } catch (MqttException e) {
            System.out.println("Wi-Fi fan: cloud not reached: " + e);
            return false;
        }
    }

    private synchronized void leaveCloud() throws MqttException {
        if (mqtt == null) return;
        if (mqtt.isConnected()) {
            publish("state", state(0), true);
            mqtt.disconnect();
        }
        mqtt.close();
        mqtt = null;
    }

    private synchronized void onOperation(JsonObject op) throws MqttException {
        int oc = op.get("OC").getAsInt();
        if (oc == 11) {
            String pl = op.has("PL") ? op.get("PL").getAsString() : "";
            if (pl.length() >= 8 && pl.startsWith("a50506")) {
                int value = Integer.parseInt(pl.substring(6, 8), 16);
                speed = value == 0 ? 0 : value <= 5 ? value : lastSpeed;
                if (speed > 0) lastSpeed = speed;
            }
            publish("messages/events", GatewayDevice.payload(11, mac, frame()), false);
            publish("state", state(1), true);
        } else if (oc == 13 || oc == 15 || oc == 17) {
            publish("messages/events", GatewayDevice.payload(oc, mac, ""), false);
            if (oc == 15) { // deleted: factory state, back in access-point mode (not from Paho's callback thread)
                new Thread(() -> {
                    synchronized (this) {
                        try {
                            leaveCloud();
                        } catch (MqttException e) {
                            System.out.println("Wi-Fi fan: " + e);
                        }
                        ssid = password = userUid = hubId = hubKey = "";
                        speed = 0;
                    }
                }).start();
            }
        }
    }

    /** The state frame a5 05 06 <speed> <xor of the bytes before>. */
    private String frame() {
        int[] b = {0xa5, 0x05, 0x06, speed};
        return String.format("a50506%02x%02x", speed, b[0] ^ b[1] ^ b[2] ^ b[3]);
    }

    private JsonObject state(int connState) {
        JsonObject o = new JsonObject();
        o.addProperty("type", "WifiFan");
        o.addProperty("id", hubId);
        o.addProperty("mac", mac);
        o.addProperty("connState", connState);
        o.addProperty("firmwareVersion", "1.0.0");
        o.add("payload", GatewayDevice.payload(11, mac, frame()));
        return o;
    }

    private void publish(String subTopic, JsonObject body, boolean retained) throws MqttException {
        mqtt.publish("devices/" + hubId + "/" + subTopic, body.toString().getBytes(StandardCharsets.UTF_8), 1, retained);
    }

    private static JsonObject status(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
