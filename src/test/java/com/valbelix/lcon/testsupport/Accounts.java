package com.valbelix.lcon.testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelix.lcon.utils.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * For the account screens' tests: users and places made on the backend stand-in the way the app's
 * own calls make them, and a bounded wait for the app's background work (Rx on real threads,
 * answers posted to the paused main looper).
 */
public final class Accounts {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json");

    private Accounts() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** The next screen the activity starts (other intents, such as permission requests, skipped). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** A registered, verified user with this phone and (typed) password; returns its uuid. */
    public static String signUp(String phone, String password) throws Exception {
        String uuid = register(phone, password);
        call("user/smartglo/verify", "PUT", "{\"uuid\":\"" + uuid + "\",\"otp\":\"" + BackendServer.lastOtp(phone) + "\"}", null);
        return uuid;
    }

    /** A registered user whose OTP is not verified yet; returns its uuid. */
    public static String register(String phone, String password) throws Exception {
        JsonObject user = call("user", "POST", "{\"contactNumber\":\"" + phone + "\",\"email\":\"asha@home.example\","
                + "\"firstName\":\"Asha\",\"tenantUid\":\"smarthome\",\"password\":\"" + Utils.getSHA512String(password) + "\"}", null);
        return user.get("entityUid").getAsString();
    }

    /** A place of this name for the user; returns its uuid. */
    public static String addPlace(String phone, String password, String name) throws Exception {
        return call("place", "PUT", "{\"name\":\"" + name + "\"}", token(phone, password)).get("entityUid").getAsString();
    }

    public static String token(String phone, String password) throws Exception {
        RequestBody form = new FormBody.Builder().add("grant_type", "password").add("username", phone)
                .add("password", Utils.getSHA512String(password)).build();
        try (Response r = HTTP.newCall(new Request.Builder().url(StandIns.backend.tokenUrl() + "token").post(form).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    private static JsonObject call(String path, String method, String body, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(StandIns.backend.url() + path).method(method, RequestBody.create(body, JSON));
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
