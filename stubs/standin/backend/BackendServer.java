// Stand-in for the app's REST backend (APIService under lcon.api.url, the OAuth token endpoint of
// RegistrationApiService under lcon.token.url). In memory: it registers users, sends (logs) and
// checks OTPs, issues Bearer tokens, keeps places, schedules, place authorisations and profile
// pictures, and hands device operations to the device stand-ins through DeviceLink.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** Last OTP sent to each phone number, as an SMS gateway would have delivered it. */
    private static final Map<String, String> SENT_OTPS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();       // uuid -> user
    final Map<String, JsonObject> places = new ConcurrentHashMap<>();      // uuid -> place tree
    private final Map<String, String> tokens = new ConcurrentHashMap<>();  // token -> user uuid
    private final Map<String, String> pendingOtp = new ConcurrentHashMap<>(); // user or config uuid -> otp
    private final Map<String, Boolean> otpVerified = new ConcurrentHashMap<>(); // user uuid -> may reset
    private final Map<String, JsonObject> authConfigs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, JsonObject>> schedules = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    final DeviceLink devices = new DeviceLink(this);

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the backend on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        server.devices.connected(); // the devices' states are followed from the start
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + server.url() + " (token " + server.tokenUrl() + ")");
    }

    public void stop() {
        devices.close();
        http.stop(0);
    }

    /** Base for lcon.api.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Base for lcon.token.url. */
    public String tokenUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/oauth/";
    }

    /** The last OTP "sent by SMS" to this phone number, or null. */
    public static String lastOtp(String phone) {
        return SENT_OTPS.get(phone);
    }

    // ---- HTTP plumbing ----

    private static final class Reply extends RuntimeException {
        final int code;
        Reply(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private static final class Req {
        String method, path, query;
        byte[] body;
        JsonObject user;
        HttpExchange ex;

        JsonElement json() {
            return body.length == 0 ? JsonNull.INSTANCE : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.query = ex.getRequestURI().getRawQuery();
        try (InputStream in = ex.getRequestBody()) {
            r.body = in.readAllBytes();
        }
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            Object result = route(r);
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/jpeg";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else {
                out = GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply e) {
            status = e.code;
            out = GSON.toJson(status(String.valueOf(e.code), e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = GSON.toJson(status("400", "Bad request: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject auth(Req r) {
        String header = r.ex.getRequestHeaders().getFirst("Authorization");
        String uid = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7).trim()) : null;
        if (uid == null || !users.containsKey(uid)) throw new Reply(401, "Unauthorized");
        return users.get(uid);
    }

    private Object route(Req r) {
        String m = r.method;
        if (m.equals("POST") && r.path.endsWith("/token")) return token(r);
        if (!r.path.startsWith("/api/")) throw new Reply(404, "Not found: " + r.path);
        String p = r.path.substring(5);
        // Calls that the app sends without a token (OAuthTwoInterceptor's list).
        if (m.equals("POST") && p.equals("user")) return register(r.json().getAsJsonObject());
        if (m.equals("PUT") && p.equals("user/smartglo/verify")) return verifyUserOtp(r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("user/smartglo/resendOtp")) return resendOtp(r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("user/smartglo/resetPswd/Process")) return forgotPassword(r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("user/smartglo/resetPswd")) return resetPassword(r.json().getAsJsonObject());
        if (m.equals("GET") && p.equals("user/alexa/app")) return url() + "user/alexa/linked?" + r.query;
        if (m.equals("GET") && p.equals("user/alexa/linked")) return "{\"linked\":true}";
        r.user = auth(r);
        String me = str(r.user, "uuid");
        Matcher x;
        if (m.equals("GET") && p.equals("user")) return userView(r.user);
        if (m.equals("PUT") && p.equals("user")) return saveProfile(r.user, r.json().getAsJsonObject());
        if (m.equals("POST") && p.equals("user/profilePicture")) {
            pictures.put(me, firstPart(r));
            return status("200", "Profile picture saved");
        }
        if (m.equals("GET") && p.equals("user/profilePicture")) {
            byte[] picture = pictures.get(me);
            if (picture == null) throw new Reply(404, "No profile picture");
            return picture;
        }
        if (m.equals("GET") && p.equals("user/alexa/url")) {
            JsonArray a = new JsonArray();
            a.add(obj("type", "lwa", "url", url() + "user/alexa/lwa?client_id=" + me));
            a.add(obj("type", "app", "url", url() + "user/alexa/app?client_id=" + me));
            return a;
        }
        if (m.equals("POST") && p.equals("user/verify")) return createAuthConfig(me, r.json().getAsJsonObject());
        if (m.equals("PUT") && p.equals("user/verify")) return verifyAuthConfig(r.json().getAsJsonObject());
        if (m.equals("PUT") && p.equals("place")) return savePlace(me, r.json().getAsJsonObject());
        if (m.equals("PUT") && p.equals("place/smartdevice/delete")) return deleteSmartDevices(me, r.json().getAsJsonArray());
        if ((x = match("place/placeauthconfig/([^/]+)", p)) != null && m.equals("GET")) return authConfig(x.group(1));
        if ((x = match("place/smartdevice/([^/]+)/type/([^/]+)/status", p)) != null && m.equals("GET")) {
            JsonObject found = devices.findEntity(me, x.group(1), x.group(2));
            if (found == null) throw new Reply(404, "No such device");
            return found;
        }
        if ((x = match("place/([^/]+)/details", p)) != null && m.equals("GET")) return place(me, x.group(1));
        if ((x = match("place/([^/]+)/smartroom", p)) != null && m.equals("GET")) return smartRooms(place(me, x.group(1)));
        if ((x = match("place/([^/]+)/smartdevice", p)) != null && m.equals("POST")) {
            return addSmartDevices(place(me, x.group(1)), r.json().getAsJsonArray());
        }
        if ((x = match("place/([^/]+)/status/(-?\\d+)", p)) != null && m.equals("PUT")) {
            return placeStatus(place(me, x.group(1)), Integer.parseInt(x.group(2)));
        }
        if ((x = match("place/([^/]+)", p)) != null && m.equals("DELETE")) {
            place(me, x.group(1));
            places.remove(x.group(1));
            return status("200", "Place deleted");
        }
        if (p.equals("light/schedule") && m.equals("PUT")) return saveSchedules(me, r.json().getAsJsonArray(), false);
        if (p.equals("light/schedule/delete") && m.equals("PUT")) return saveSchedules(me, r.json().getAsJsonArray(), true);
        if (p.equals("light/schedule") && m.equals("GET")) {
            JsonArray a = new JsonArray();
            schedules.getOrDefault(me, Map.of()).values().forEach(a::add);
            return a;
        }
        if (p.equals("device") && m.equals("POST")) return devices.operate(r.user, r.json().getAsJsonObject());
        if ((x = match("device/status/(\\d+)", p)) != null && m.equals("GET")) return devices.liveStatus(me);
        if ((x = match("device/([^/]+)/type/([^/]+)/status", p)) != null && m.equals("GET")) {
            return devices.diagnostics(me, x.group(1), x.group(2));
        }
        if (p.equals("usage/summary") && m.equals("POST")) return devices.usage.summary(this, me, r.json().getAsJsonObject());
        if (match("stats/uploadDeviceLog/([^/]+)/src", p) != null && m.equals("POST")) {
            System.out.println("backend: device log received, " + firstPart(r).length + " bytes");
            return status("200", "Log uploaded");
        }
        throw new Reply(404, "Not found: " + m + " " + p);
    }

    // ---- users, OTPs and tokens ----

    private JsonObject token(Req r) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(r.body, StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        if (!"password".equals(form.get("grant_type"))) throw new Reply(400, "unsupported_grant_type");
        JsonObject user = byPhone(form.get("username"));
        if (user == null) throw new Reply(401, "Unauthorized");
        if (!str(user, "password").equals(form.get("password"))) throw new Reply(400, "invalid_grant: Bad credentials");
        String token = newSecret();
        tokens.put(token, str(user, "uuid"));
        JsonObject t = obj("access_token", token, "refresh_token", newSecret(), "scope", "read write", "token_type", "bearer");
        t.addProperty("expires_in", 3600);
        return t;
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "contactNumber");
        if (phone.isEmpty() || str(body, "password").isEmpty()) return status("400", "Contact number and password are required");
        JsonObject existing = byPhone(phone);
        if (existing != null && existing.get("status").getAsInt() != 0) {
            return status("409", "A user with this contact number already exists");
        }
        JsonObject user = existing != null ? existing : new JsonObject();
        for (String key : body.keySet()) user.add(key, body.get(key));
        user.addProperty("uuid", existing != null ? str(existing, "uuid") : UUID.randomUUID().toString());
        user.addProperty("status", 0);
        user.addProperty("passphraseSalt", newSecret());
        user.addProperty("passphraseHashSalt", newSecret());
        user.addProperty("passphraseRandomPos", RANDOM.nextInt(16));
        users.put(str(user, "uuid"), user);
        sendOtp(str(user, "uuid"), phone);
        JsonObject s = status("200", "User registered, OTP sent");
        s.add("entity", user);
        s.addProperty("entityUid", str(user, "uuid"));
        return s;
    }

    private JsonObject verifyUserOtp(JsonObject body) {
        JsonObject user = users.get(str(body, "uuid"));
        if (user == null) return status("404", "User not found");
        String otp = pendingOtp.get(str(user, "uuid"));
        if (otp == null || !otp.equals(str(body, "otp"))) return status("400", "Invalid OTP");
        pendingOtp.remove(str(user, "uuid"));
        user.addProperty("status", 1);
        otpVerified.put(str(user, "uuid"), true);
        JsonObject s = status("200", "OTP verified");
        s.add("entity", obj("uuid", str(user, "uuid")));
        s.addProperty("entityUid", str(user, "uuid"));
        return s;
    }

    private JsonObject resendOtp(JsonObject body) {
        JsonObject user = users.get(str(body, "uuid"));
        if (user == null) return status("404", "User not found");
        sendOtp(str(user, "uuid"), str(user, "contactNumber"));
        return status("200", "OTP sent to " + str(user, "contactNumber"));
    }

    private JsonObject forgotPassword(JsonObject body) {
        JsonObject user = byPhone(str(body, "userName"));
        if (user == null) return status("404", "No user with this contact number");
        sendOtp(str(user, "uuid"), str(user, "contactNumber"));
        JsonObject s = status("200", "OTP sent to " + str(user, "contactNumber"));
        s.add("entity", obj("email", str(user, "email")));
        s.addProperty("entityUid", str(user, "uuid"));
        return s;
    }

    private JsonObject resetPassword(JsonObject body) {
        JsonObject user = users.get(str(body, "uuid"));
        if (user == null) return status("404", "User not found");
        if (otpVerified.remove(str(user, "uuid")) == null) return status("403", "Verify the OTP first");
        if (str(body, "password").isEmpty()) return status("400", "Password is required");
        user.addProperty("password", str(body, "password"));
        tokens.values().removeIf(str(user, "uuid")::equals);
        return status("200", "Password changed");
    }

    private JsonObject saveProfile(JsonObject user, JsonObject body) {
        for (String key : List.of("firstName", "lastName", "email")) {
            if (body.has(key) && !body.get(key).isJsonNull()) user.add(key, body.get(key));
        }
        return status("200", "Profile updated");
    }

    /** The user as GET user answers: with their place (or the place they are authorised for). */
    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        String me = str(user, "uuid");
        JsonObject config = null;
        for (JsonObject c : authConfigs.values()) {
            if (str(c, "electricianUid").equals(str(user, "contactNumber")) && c.get("status").getAsInt() >= 3) config = c;
        }
        JsonObject place = places.values().stream().filter(p -> str(p, "userUid").equals(me)).findFirst()
                .orElse(config != null ? places.get(str(config, "placeUid")) : null);
        if (place != null) view.add("place", place);
        if (config != null) view.add("placeAuthConfig", authConfig(str(config, "uuid")));
        return view;
    }

    private void sendOtp(String key, String phone) {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        pendingOtp.put(key, otp);
        SENT_OTPS.put(phone, otp);
        System.out.println("SMS to " + phone + ": your OTP is " + otp);
    }

    JsonObject byPhone(String phone) {
        if (phone == null) return null;
        return users.values().stream().filter(u -> str(u, "contactNumber").equals(phone)).findFirst().orElse(null);
    }

    // ---- places and their trees ----

    JsonObject place(String me, String uuid) {
        JsonObject place = places.get(uuid);
        boolean allowed = place != null && (str(place, "userUid").equals(me) || authConfigs.values().stream().anyMatch(c ->
                str(c, "placeUid").equals(uuid) && c.get("status").getAsInt() >= 3
                        && str(c, "electricianUid").equals(str(users.get(me), "contactNumber"))));
        if (!allowed) throw new Reply(404, "No such place");
        return place;
    }

    private JsonObject savePlace(String me, JsonObject body) {
        String uuid = str(body, "uuid");
        JsonObject old = uuid.isEmpty() ? null : places.get(uuid);
        if (old != null) place(me, uuid);
        else if (str(body, "name").isEmpty()) return status("400", "Place name is required");
        JsonObject place = body.deepCopy();
        if (uuid.isEmpty()) uuid = UUID.randomUUID().toString();
        place.addProperty("uuid", uuid);
        place.addProperty("userUid", old != null ? str(old, "userUid") : me);
        if (!place.has("status")) place.addProperty("status", old != null && old.has("status") ? old.get("status").getAsInt() : 1);
        if (!place.has("floors") || place.get("floors").isJsonNull()) place.add("floors", new JsonArray());
        for (JsonObject floor : each(place, "floors")) {
            fill(floor, "uuid", UUID.randomUUID().toString());
            fill(floor, "placeUid", uuid);
            for (JsonObject room : each(floor, "rooms")) normaliseRoom(room, floor, uuid);
        }
        places.put(uuid, place);
        JsonObject s = status("200", old == null ? "Place created" : "Place updated");
        s.add("entity", place);
        s.addProperty("entityUid", uuid);
        return s;
    }

    private void normaliseRoom(JsonObject room, JsonObject floor, String placeUid) {
        fill(room, "uuid", UUID.randomUUID().toString());
        fill(room, "floorUid", str(floor, "uuid"));
        fill(room, "placeUid", placeUid);
        for (JsonObject board : each(room, "switchboards")) {
            for (String list : List.of("devices", "smartBattens", "smartFans", "smartGateways", "wifiFans")) arr(board, list);
            for (JsonObject device : each(board, "devices")) fill(device, "placeUid", placeUid);
            String boardUid = str(board, "uid").isEmpty() ? str(board, "uuid") : str(board, "uid");
            for (String list : List.of("wifiFans", "smartGateways")) {
                for (JsonObject row : each(board, list)) { // a gateway or fan sits in its board, room, floor and place
                    fill(row, "smartDeviceUid", boardUid);
                    fill(row, "roomUid", str(room, "uuid"));
                    fill(row, "floorUid", str(floor, "uuid"));
                    fill(row, "placeUid", placeUid);
                    devices.provision(row);
                }
            }
        }
    }

    /** The place's rooms of type "Smart Loads"; one is made (in the first floor) if there is none. */
    private JsonArray smartRooms(JsonObject place) {
        synchronized (place) {
            JsonArray rooms = new JsonArray();
            for (JsonObject floor : each(place, "floors")) {
                for (JsonObject room : each(floor, "rooms")) if ("Smart Loads".equals(str(room, "roomType"))) rooms.add(room);
            }
            if (rooms.size() == 0) {
                JsonArray floors = place.getAsJsonArray("floors");
                if (floors.size() == 0) floors.add(obj("uuid", UUID.randomUUID().toString(), "name", "Ground Floor"));
                JsonObject floor = floors.get(0).getAsJsonObject();
                fill(floor, "placeUid", str(place, "uuid"));
                JsonObject room = obj("name", "Smart Loads", "roomType", "Smart Loads");
                normaliseRoom(room, floor, str(place, "uuid"));
                arr(floor, "rooms").add(room);
                rooms.add(room);
            }
            return rooms;
        }
    }

    private JsonObject addSmartDevices(JsonObject place, JsonArray list) {
        synchronized (place) {
            for (JsonElement e : list) {
                JsonObject device = e.getAsJsonObject();
                JsonObject room = null;
                for (JsonObject floor : each(place, "floors")) {
                    for (JsonObject r : each(floor, "rooms")) if (str(r, "uuid").equals(str(device, "roomUid"))) room = r;
                }
                if (room == null) room = smartRooms(place).get(0).getAsJsonObject();
                JsonArray boards = arr(room, "switchboards");
                for (int i = boards.size() - 1; i >= 0; i--) {
                    JsonObject board = boards.get(i).getAsJsonObject();
                    for (String key : List.of("uuid", "uid")) {
                        if (!str(device, key).isEmpty() && str(board, key).equals(str(device, key))) {
                            boards.remove(i);
                            break;
                        }
                    }
                }
                JsonObject copy = device.deepCopy();
                fill(copy, "placeUid", str(place, "uuid"));
                boards.add(copy);
                normaliseRoom(room, obj("uuid", str(room, "floorUid")), str(place, "uuid"));
            }
        }
        return status("200", "Smart devices saved");
    }

    private JsonObject deleteSmartDevices(String me, JsonArray list) {
        int removed = 0;
        for (JsonElement e : list) {
            String uuid = str(e.getAsJsonObject(), "uuid");
            for (JsonObject place : places.values()) {
                if (!str(place, "userUid").equals(me)) continue;
                synchronized (place) {
                    for (JsonObject floor : each(place, "floors")) {
                        for (JsonObject room : each(floor, "rooms")) {
                            JsonArray boards = arr(room, "switchboards");
                            for (int i = boards.size() - 1; i >= 0; i--) {
                                if (str(boards.get(i).getAsJsonObject(), "uuid").equals(uuid)) {
                                    boards.remove(i);
                                    removed++;
                                }
                            }
                        }
                    }
                }
            }
        }
        return removed == 0 ? status("404", "No such smart device") : status("200", "Smart device deleted");
    }

    private JsonObject placeStatus(JsonObject place, int status) {
        place.addProperty("status", status);
        for (JsonObject c : authConfigs.values()) {
            if (str(c, "placeUid").equals(str(place, "uuid")) && c.get("status").getAsInt() >= 3) {
                c.addProperty("status", status);
                c.addProperty("configEndedTime", System.currentTimeMillis());
            }
        }
        return status("200", "Place status updated");
    }

    // ---- electrician authorisation (PlaceAuthConfig) ----

    private JsonObject createAuthConfig(String me, JsonObject body) {
        place(me, str(body, "placeUid"));
        String phone = str(body, "electricianUid");
        if (phone.isEmpty()) throw new Reply(400, "electricianUid is required");
        JsonObject c = obj("uuid", UUID.randomUUID().toString(), "userUid", me, "electricianUid", phone,
                "placeUid", str(body, "placeUid"), "code", "200");
        c.addProperty("status", 1);
        c.addProperty("active", 1);
        c.addProperty("createdTime", System.currentTimeMillis());
        authConfigs.put(str(c, "uuid"), c);
        sendOtp(str(c, "uuid"), phone);
        return authConfig(str(c, "uuid"));
    }

    private JsonObject verifyAuthConfig(JsonObject body) {
        JsonObject c = authConfigs.get(str(body, "uuid"));
        if (c == null) throw new Reply(404, "No such authorisation");
        String otp = pendingOtp.get(str(c, "uuid"));
        JsonObject answer = c.deepCopy();
        if (otp == null || !otp.equals(str(body, "otp"))) {
            answer.addProperty("code", "400");
            answer.addProperty("errorMsg", "Invalid OTP");
            return answer;
        }
        pendingOtp.remove(str(c, "uuid"));
        c.addProperty("status", 3);
        c.addProperty("configStartedTime", System.currentTimeMillis());
        return authConfig(str(c, "uuid"));
    }

    private JsonObject authConfig(String uuid) {
        JsonObject c = authConfigs.get(uuid);
        if (c == null) throw new Reply(404, "No such authorisation");
        JsonObject view = c.deepCopy();
        JsonObject owner = users.get(str(c, "userUid"));
        if (owner != null) {
            JsonObject det = owner.deepCopy();
            det.remove("password");
            view.add("userDet", det);
        }
        if (places.containsKey(str(c, "placeUid"))) view.add("place", places.get(str(c, "placeUid")));
        // The owner's app shows the pending OTP, which the owner hands to the electrician.
        if (pendingOtp.containsKey(uuid)) view.addProperty("otp", pendingOtp.get(uuid));
        return view;
    }

    // ---- schedules ----

    private JsonObject saveSchedules(String me, JsonArray list, boolean delete) {
        Map<String, JsonObject> mine = schedules.computeIfAbsent(me, k -> new ConcurrentHashMap<>());
        for (JsonElement e : list) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            fill(s, "uuid", UUID.randomUUID().toString());
            if (delete) mine.remove(str(s, "uuid"));
            else mine.put(str(s, "uuid"), s);
        }
        return status("200", delete ? "Schedule deleted" : "Schedules saved");
    }

    // ---- helpers ----

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] firstPart(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Reply(400, "multipart body expected");
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int start = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int end = start < 0 ? -1 : indexOf(b, boundary, start + 4);
        if (end < 0) throw new Reply(400, "malformed multipart body");
        return Arrays.copyOfRange(b, start + 4, end);
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static JsonObject status(String code, String message) {
        return obj("code", code, "message", message);
    }

    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void fill(JsonObject o, String key, String value) {
        if (str(o, key).isEmpty()) o.addProperty(key, value);
    }

    /** o's array under key, made an empty array where missing or null. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    /** The objects in o's array under key (a copy of the list, so callers may change the array). */
    static List<JsonObject> each(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(o, key)) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String newSecret() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
