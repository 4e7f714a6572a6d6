// Stand-in for the app's REST backend: its link to the devices. It reaches the device stand-ins
// (standin.devices) through the MQTT broker at lcon.mqtt.url, in the shape of a cloud IoT hub:
//   devices/<id>/state                 retained device state, published by each device (and its
//                                      last will when it drops off): {"type":"WifiFan"|"SmartGateway",
//                                      "id","mac","connState":0|1,"firmwareVersion","diag":{...}}
//   devices/<id>/messages/devicebound  operations for a device: the request's inner payload
//                                      (DID, SID, MAC, TS, PL, OC, DT) plus "userUid"
//   devices/<id>/messages/events       the device's answers and reports: Payload JSON
//                                      (OC, PL, DID, DT, TS) plus "userUid" for gateway reports
// <id> is a fan's deviceMetaUid (from the IoTHub step) and a gateway's MAC without colons.
package standin.backend;

import static standin.backend.BackendServer.each;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.status;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

final class DeviceLink {
    private static final long ANSWER_TIMEOUT_MS = 5000;

    private final BackendServer backend;
    final Usage usage = new Usage();
    private final Map<String, JsonObject> states = new ConcurrentHashMap<>();        // device id -> state
    private final Map<String, JsonObject> lastPayload = new ConcurrentHashMap<>();   // device id -> last answer
    private final Map<String, CompletableFuture<JsonObject>> waiting = new ConcurrentHashMap<>();
    private MqttClient mqtt;

    DeviceLink(BackendServer backend) {
        this.backend = backend;
    }

    /** Connects to the broker (at start, else on first use); false when lcon.mqtt.url is unset or unreachable. */
    synchronized boolean connected() {
        if (mqtt != null && mqtt.isConnected()) return true;
        String url = System.getProperty("lcon.mqtt.url");
        if (url == null) return false;
        try {
            if (url.contains("?")) url = url.substring(0, url.indexOf('?'));
            mqtt = new MqttClient(url, "standin-backend-" + UUID.randomUUID(), new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            mqtt.connect(options);
            mqtt.subscribe("devices/+/state", 1, (topic, m) -> states.put(topic.split("/")[1], parse(m)));
            mqtt.subscribe("devices/+/messages/events", 1, (topic, m) -> onEvent(topic.split("/")[1], parse(m)));
            return true;
        } catch (MqttException e) {
            System.out.println("backend: no MQTT broker at " + url + ": " + e);
            mqtt = null;
            return false;
        }
    }

    void close() {
        try {
            if (mqtt != null) mqtt.disconnectForcibly(500);
        } catch (MqttException ignored) {
            // closing anyway
        }
    }

    private static JsonObject parse(MqttMessage m) {
        return JsonParser.parseString(new String(m.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void onEvent(String id, JsonObject payload) {
        lastPayload.put(id, payload);
        CompletableFuture<JsonObject> f = waiting.remove(id);
        if (f != null) f.complete(payload);
        JsonObject state = states.get(id);
        usage.record(backend, state == null ? "" : str(state, "type"), id, payload);
    }

    /** Gives a fan or gateway row its cloud identity (the IoT hub details the device is sent). */
    void provision(JsonObject entity) {
        if (str(entity, "deviceMetaUid").isEmpty()) entity.addProperty("deviceMetaUid", UUID.randomUUID().toString());
        String meta = str(entity, "deviceMetaUid");
        if (str(entity, "hubName").isEmpty()) entity.addProperty("hubName", "standin-hub");
        if (str(entity, "hubDeviceUid").isEmpty()) entity.addProperty("hubDeviceUid", key("primary", meta));
        if (str(entity, "hubDeviceUid2").isEmpty()) entity.addProperty("hubDeviceUid2", key("secondary", meta));
    }

    private static String key(String kind, String meta) {
        return UUID.nameUUIDFromBytes((kind + ":" + meta).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The user's WifiFan / SmartGateway row with this uuid (or of the smart device with this uuid). */
    JsonObject findEntity(String me, String uuid, String entityType) {
        String list = "SmartGateway".equals(entityType) ? "smartGateways" : "wifiFans";
        for (JsonObject[] at : boards(backend, me)) {
            JsonObject board = at[3];
            boolean boardMatches = uuid.equals(str(board, "uuid")) || uuid.equals(str(board, "uid"));
            for (JsonObject e : each(board, list)) if (boardMatches || uuid.equals(str(e, "uuid"))) return e;
        }
        return null;
    }

    /** The id under which a device stand-in listens for this row. */
    private String deviceId(JsonObject entity, String entityType, String mac) {
        if (entity != null && !"SmartGateway".equals(entityType)) return str(entity, "deviceMetaUid");
        for (Map.Entry<String, JsonObject> e : states.entrySet()) {
            JsonObject s = e.getValue();
            if ("SmartGateway".equals(str(s, "type")) && (mac.isEmpty() || mac.equalsIgnoreCase(str(s, "mac")))) return e.getKey();
        }
        for (Map.Entry<String, JsonObject> e : states.entrySet()) {
            if ("SmartGateway".equals(str(e.getValue(), "type")) && str(e.getValue(), "connState").equals("1")) return e.getKey();
        }
        return null;
    }

    /** POST device: hands the operation to the device and answers with its reply payload. */
    JsonObject operate(JsonObject user, JsonObject request) {
        String me = str(user, "uuid");
        String entityType = str(request, "entityType");
        JsonObject payload = JsonParser.parseString(str(request, "payload")).getAsJsonObject();
        payload.addProperty("userUid", me);
        JsonObject entity = "Device".equals(entityType) ? null : findEntity(me, str(request, "deviceUid"), entityType);
        if (entity == null && !"Device".equals(entityType)) return status("404", "No such device");
        if (!connected()) return status("503", "Device cloud unavailable");
        String id = deviceId(entity, "Device".equals(entityType) ? "SmartGateway" : entityType, str(payload, "MAC"));
        JsonObject state = id == null ? null : states.get(id);
        if (state == null || !str(state, "connState").equals("1")) return status("503", "Device is offline");
        CompletableFuture<JsonObject> answer = new CompletableFuture<>();
        synchronized (waiting) { // one operation at a time, each waiting for its answer
            waiting.put(id, answer);
            try {
                mqtt.publish("devices/" + id + "/messages/devicebound", payload.toString().getBytes(StandardCharsets.UTF_8), 1, false);
                JsonObject reply = answer.get(ANSWER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                JsonObject s = status("200", "OK");
                s.addProperty("payload", reply.toString());
                return s;
            } catch (Exception e) {
                waiting.remove(id);
                return status("504", "Device did not answer");
            }
        }
    }

    /** GET device/status/{time}: the user's fans (by MAC) and gateway ("32768") as the cloud sees them. */
    JsonObject liveStatus(String me) {
        JsonObject map = new JsonObject();
        if (!connected()) return map;
        for (JsonObject[] at : boards(backend, me)) {
            for (JsonObject fan : each(at[3], "wifiFans")) {
                JsonObject s = states.get(str(fan, "deviceMetaUid"));
                if (s != null) map.add(str(s, "mac"), live(str(fan, "deviceMetaUid"), str(fan, "uuid"), s));
            }
            for (JsonObject gw : each(at[3], "smartGateways")) {
                String id = deviceId(gw, "SmartGateway", str(gw, "macAddress"));
                if (id != null) map.add("32768", live(str(gw, "deviceMetaUid"), str(gw, "uuid"), states.get(id)));
            }
        }
        return map;
    }

    private JsonObject live(String meta, String uuid, JsonObject state) {
        JsonObject o = obj("deviceMetaUid", meta, "deviceUid", uuid);
        o.addProperty("connState", state.get("connState").getAsInt());
        o.addProperty("diagPayload", state.has("diag") ? state.get("diag").toString() : "");
        JsonObject last = lastPayload.get(str(state, "id"));
        o.addProperty("payload", last != null ? last.toString() : state.has("payload") ? state.get("payload").toString() : "");
        return o;
    }

    /** GET device/{uuid}/type/{entityType}/status: the device's self-diagnosis as last reported. */
    JsonObject diagnostics(String me, String uuid, String entityType) {
        JsonObject entity = findEntity(me, uuid, entityType);
        String id = connected() ? deviceId(entity, entityType, entity == null ? "" : str(entity, "macAddress")) : null;
        JsonObject state = id == null ? null : states.get(id);
        if (entity == null || state == null) return new JsonObject();
        JsonObject o = obj("deviceId", str(state, "mac"), "firmwareVersion", str(state, "firmwareVersion"));
        o.addProperty("connState", state.get("connState").getAsInt());
        if (state.has("diag")) o.addProperty("diagPayload", state.get("diag").toString());
        return o;
    }

    /** Where a device row sits: place, floor, room and the row itself (for usage records). */
    static String[] locate(BackendServer backend, String userUid, String listName, String field, String value, int ordinal) {
        for (JsonObject[] at : boards(backend, userUid)) {
            JsonObject board = at[3];
            for (JsonObject d : each(board, listName)) {
                boolean hit = "devices".equals(listName)
                        ? value.equals(String.valueOf(board.has("deviceId") ? board.get("deviceId").getAsInt() : -1))
                        && d.has("ordinal") && d.get("ordinal").getAsInt() == ordinal
                        : value.equalsIgnoreCase(str(d, field));
                if (hit) {
                    return new String[]{str(at[0], "uuid"), str(at[1], "uuid"), str(at[1], "name"),
                            str(at[2], "uuid"), str(at[2], "name"), str(d, "uuid"), str(d, "name")};
                }
            }
        }
        return null;
    }

    /** Each switchboard in the places of userUid (in every place when userUid is empty): place, floor, room, board. */
    private static List<JsonObject[]> boards(BackendServer backend, String userUid) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject place : backend.places.values()) {
            if (!userUid.isEmpty() && !str(place, "userUid").equals(userUid)) continue;
            for (JsonObject floor : each(place, "floors")) {
                for (JsonObject room : each(floor, "rooms")) {
                    for (JsonObject board : each(room, "switchboards")) found.add(new JsonObject[]{place, floor, room, board});
                }
            }
        }
        return found;
    }
}
