package com.valbelix.lcon.testsupport;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelix.lcon.utils.Utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.backend.BackendServer;

/**
 * A user as the register and house-naming screens leave one on the backend stand-in: registered,
 * OTP verified, with a place whose tree is given as JSON. Then {@link Screens#login} types the phone and
 * password into the app's login screen, as the user does.
 */
public final class Account {
    private static final OkHttpClient HTTP = new OkHttpClient();
    public final String phone;
    public final String password = "Secret@123";
    public String uuid;
    public String token;
    public String placeUid;

    public Account(String phone) {
        this.phone = phone;
    }

    /** Registers the user (OTP not verified yet). */
    public Account register() throws Exception {
        uuid = call("POST", "user", "{\"contactNumber\":\"" + phone + "\",\"email\":\"a@b.co\","
                + "\"firstName\":\"Asha\",\"password\":\"" + Utils.getSHA512String(password) + "\",\"tenantUid\":\"smarthome\"}")
                .get("entityUid").getAsString();
        return this;
    }

    /** Registers and verifies the user; with a place tree (JSON of Place), stores it too. */
    public Account create(String placeJson) throws Exception {
        String hash = Utils.getSHA512String(password);
        register();
        call("PUT", "user/smartglo/verify", "{\"uuid\":\"" + uuid + "\",\"otp\":\"" + BackendServer.lastOtp(phone) + "\"}");
        Request tokenRequest = new Request.Builder().url(StandIns.backend.tokenUrl() + "token")
                .post(RequestBody.create("grant_type=password&username=" + phone + "&password=" + hash,
                        MediaType.get("application/x-www-form-urlencoded"))).build();
        try (okhttp3.Response r = HTTP.newCall(tokenRequest).execute()) {
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
        if (placeJson != null) placeUid = call("PUT", "place", placeJson).get("entityUid").getAsString();
        return this;
    }

    public JsonObject call(String method, String path, String json) throws Exception {
        return call(method, path, token, json);
    }

    /** A backend call; the JSON may be written leniently (single quotes, bare names). */
    public static JsonObject call(String method, String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(StandIns.backend.url() + path).method(method, json == null ? null
                : RequestBody.create(JsonParser.parseString(json).toString(), MediaType.get("application/json")));
        if (token != null) b.header("Authorization", "Bearer " + token);
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
