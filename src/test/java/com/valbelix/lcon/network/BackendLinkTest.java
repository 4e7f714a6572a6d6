package com.valbelix.lcon.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelix.lcon.models.AccessTokenResponse;
import com.valbelix.lcon.mqtt.GatewayOperation;
import com.valbelix.lcon.testsupport.Broker;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.backend.BackendServer;
import standin.devices.GatewayDevice;

/**
 * What the app's sign-up, log-in and gateway jobs rest on, as the app sees it on the wire: the
 * answers the backend gives the OTP and token calls, and a switch command that goes over the broker
 * to the gateway and comes back on the app's topic.
 */
public class BackendLinkTest {
    private static final MediaType JSON = MediaType.get("application/json");
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private static Broker broker;
    private static BackendServer backend;
    private static GatewayDevice gateway;

    @BeforeClass
    public static void up() throws Exception {
        broker = Broker.start();
        System.setProperty("lcon.mqtt.url", broker.url());
        backend = BackendServer.start(0);
        gateway = GatewayDevice.start(0);
    }

    @AfterClass
    public static void down() throws Exception {
        gateway.stop();
        backend.stop();
        broker.close();
    }

    private static Response call(String url, String method, RequestBody body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(url).method(method, body);
        if (token != null) b.header("Authorization", "Bearer " + token);
        return HTTP.newCall(b.build()).execute();
    }

    private static JsonObject json(Response r) throws Exception {
        try (Response response = r) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static RequestBody tokenForm(String phone, String password) {
        return new FormBody.Builder().add("grant_type", "password").add("username", phone).add("password", password).build();
    }

    @Test
    public void signUpNeedsTheSentOtpAndLogInGivesABearerToken() throws Exception {
        String api = backend.url();
        String phone = "9812345670";
        JsonObject registered = json(call(api + "user", "POST", RequestBody.create(
                "{\"contactNumber\":\"" + phone + "\",\"firstName\":\"Asha\",\"password\":\"5ha\",\"tenantUid\":\"smarthome\"}", JSON), null));
        assertEquals("200", registered.get("code").getAsString());
        String uuid = registered.get("entityUid").getAsString();
        String sent = BackendServer.lastOtp(phone);

        String wrong = sent.equals("0000") ? "1111" : "0000";
        JsonObject rejected = json(call(api + "user/smartglo/verify", "PUT",
                RequestBody.create("{\"uuid\":\"" + uuid + "\",\"otp\":\"" + wrong + "\"}", JSON), null));
        assertTrue(!rejected.get("code").getAsString().equals("200"));
        JsonObject verified = json(call(api + "user/smartglo/verify", "PUT",
                RequestBody.create("{\"uuid\":\"" + uuid + "\",\"otp\":\"" + sent + "\"}", JSON), null));
        assertEquals("200", verified.get("code").getAsString());

        // LoginPresenter and OTPPresenter take "HTTP 401" for a number not registered; a wrong
        // password is another error (400 invalid_grant), shown as invalid credentials.
        try (Response badPassword = call(backend.tokenUrl() + "token", "POST", tokenForm(phone, "other"), null)) {
            assertEquals(400, badPassword.code());
        }
        try (Response denied = call(backend.tokenUrl() + "token", "POST", tokenForm("9811111111", "5ha"), null)) {
            assertEquals(401, denied.code());
            assertEquals("Unauthorized", denied.message());
        }
        AccessTokenResponse token = GSON.fromJson(json(call(backend.tokenUrl() + "token", "POST", tokenForm(phone, "5ha"), null)),
                AccessTokenResponse.class);
        try (Response anonymous = call(api + "user", "GET", null, null)) {
            assertEquals(401, anonymous.code());
        }
        JsonObject user = json(call(api + "user", "GET", null, token.getAccessToken()));
        assertEquals(uuid, user.get("uuid").getAsString());
        assertEquals(1, user.get("status").getAsInt());
    }

    @Test
    public void aSwitchCommandReachesTheGatewayAndItsStateComesBackOnTheAppTopic() throws Exception {
        String userUid = "u-" + System.nanoTime();
        BlockingQueue<String> status = new ArrayBlockingQueue<>(4);
        MqttClient app = new MqttClient(broker.url(), userUid + "_app", new MemoryPersistence());
        app.connect();
        try {
            app.subscribe(userUid + "_STATUS", 1, (topic, message) -> status.add(new String(message.getPayload())));
            GatewayOperation command = new GatewayOperation();
            command.sourceId = 0x8000;
            command.destinationId = 0x8001;
            command.opCode = 1;
            command.payload = "7e1004" + "01ffffffffffff"; // switch 3 on
            command.userUid = userUid;
            app.publish(userUid + "_COMMAND", GSON.toJson(command).getBytes(), 1, false);

            String reply = status.poll(5, TimeUnit.SECONDS);
            assertNotNull(reply);
            GatewayOperation answer = GSON.fromJson(reply, GatewayOperation.class);
            assertEquals(1, answer.opCode);
            assertEquals(0x8001, answer.destinationId);
            assertEquals(0x04, Integer.parseInt(answer.payload.substring(4, 6), 16)); // byte 2: the on-mask
        } finally {
            app.disconnect();
            app.close();
        }
    }

    @Test
    public void aSwitchCommandThroughTheBackendIsAnsweredWithTheGatewaysStateAndReportedToTheApp() throws Exception {
        String phone = "9800000001";
        JsonObject registered = json(call(backend.url() + "user", "POST",
                RequestBody.create("{\"contactNumber\":\"" + phone + "\",\"password\":\"p\"}", JSON), null));
        String userUid = registered.get("entityUid").getAsString();
        String token = json(call(backend.tokenUrl() + "token", "POST", tokenForm(phone, "p"), null)).get("access_token").getAsString();
        BlockingQueue<String> status = new ArrayBlockingQueue<>(4);
        MqttClient app = new MqttClient(broker.url(), userUid + "_app", new MemoryPersistence());
        app.connect();
        try {
            app.subscribe(userUid + "_STATUS", 1, (topic, message) -> status.add(new String(message.getPayload())));
            // The request as WifiController builds it for a switch: all switches of mesh device 0x8002 on.
            JsonObject payload = JsonParser.parseString("{\"DID\":32770,\"SID\":32768,\"MAC\":\"\",\"TS\":1,\"P1\":\"\","
                    + "\"PL\":\"7e10ff01ffffffffffff\",\"OC\":1,\"DT\":1}").getAsJsonObject();
            JsonObject request = new JsonObject();
            request.addProperty("opType", "command");
            request.addProperty("deviceUid", "switchboard-1");
            request.addProperty("entityType", "Device");
            request.addProperty("payload", payload.toString());
            JsonObject response = json(call(backend.url() + "device", "POST", RequestBody.create(request.toString(), JSON), token));
            assertEquals("200", response.get("code").getAsString());
            JsonObject reply = JsonParser.parseString(response.get("payload").getAsString()).getAsJsonObject();
            assertEquals(32770, Integer.parseInt(reply.get("DID").getAsString()));
            assertEquals("ff", reply.get("PL").getAsString().substring(4, 6));
            assertEquals(32770, GSON.fromJson(status.poll(5, TimeUnit.SECONDS), GatewayOperation.class).destinationId);
        } finally {
            app.disconnect();
            app.close();
        }
    }
}
