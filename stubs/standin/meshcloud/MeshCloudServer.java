/*
 * STAND-IN, not the real product: a plain in-memory replacement for the mesh cloud server (its
 * CNC and CONFIG components under /csrmesh), which in the field commands meshes through
 * gateways. It keeps tenants, sites, files and the device blacklist in memory, and answers the
 * model messages of the mesh library's REST bearer (Config.Channel.CHANNEL_CLOUD) from simulated
 * devices whose state is computed from the requests they got. A model message is accepted with
 * 202 and a response link (/responses/N) that answers 200 with the device's reply, as a
 * gateway-relayed answer would. Errors come as 4xx with an ErrorResponse body. It also plays the
 * gateway's side of the library's default channel (Config.Channel.CHANNEL_GATEWAY): the key
 * exchange under /csrmesh/security and encrypted sessions under /csrmesh/session, for the
 * controllers that authorizeController names. Listens on 127.0.0.1 only.
 */
package standin.meshcloud;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.CCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;

public final class MeshCloudServer {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern MODEL_PATH = Pattern.compile(
            "/tenants/([^/]+)/sites/([^/]+)/meshes/([^/]+)/devices/(\\d+)/models/(\\w+)/messages/(\\w+)");
    private static final Pattern BLACKLIST_PATH = Pattern.compile(
            "/blacklist/tenants/([^/]+)/sites/([^/]+)/meshes/([^/]+)/devices/(\\d+)");

    /** The beacon types in the order of their codes, as the library's requests name them. */
    private static final List<String> BEACON_TYPES = List.of("Mesh", "IBeacon", "EddystoneUrl", "EddystoneUid");

    private final HttpServer server;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, Map<String, Object>> tenants = new LinkedHashMap<>();
    /** tenant id -> site id -> site */
    private final Map<String, Map<String, Map<String, Object>>> sites = new HashMap<>();
    /** tenant id -> file name -> file (content, metadata) */
    private final Map<String, Map<String, StoredFile>> files = new HashMap<>();
    /** "tenant/site/mesh/device" -> the blacklist entry's validity */
    private final Map<String, Integer> blacklist = new HashMap<>();
    /** "tenant/site/mesh/device" -> the simulated device */
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Map<String, Object>> responses = new HashMap<>();

    private static final class StoredFile {
        byte[] content;
        long revision;
        String deletionPolicy;
        String mimeType;
    }

    private MeshCloudServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/csrmesh/cnc", ex -> handle(ex, "/csrmesh/cnc"));
        server.createContext("/csrmesh/config", ex -> handle(ex, "/csrmesh/config"));
        server.createContext("/csrmesh/security", ex -> handle(ex, "/csrmesh/security"));
        server.createContext("/csrmesh/session", ex -> handle(ex, "/csrmesh/session"));
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port). Its base is getBaseUrl(). */
    public static MeshCloudServer start(int port) throws IOException {
        MeshCloudServer s = new MeshCloudServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base that lcon.meshcloud.url takes, e.g. http://127.0.0.1:8100/csrmesh. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/csrmesh";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MeshCloudServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Mesh cloud stand-in at " + s.getBaseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String message) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("error_code", String.valueOf(status));
        info.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status_code", status);
        body.put("errors", List.of(info));
        return new Reply(status, body);
    }

    private void handle(HttpExchange ex, String base) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring(base.length());
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                if (base.endsWith("/session")) {
                    reply = session(path.substring(1), body);
                } else if (base.endsWith("/security")) {
                    reply = "/key_exchange".equals(path) ? keyExchange(json(body)) : error(404, "No such resource: " + path);
                } else {
                    reply = dispatch(base.substring("/csrmesh".length()), ex.getRequestMethod(), path,
                            ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("CsrmeshApplicationCode"), body);
                }
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        byte[] out;
        if (reply.body == null) {
            out = new byte[0];
        } else if (reply.body instanceof byte[]) {
            out = (byte[]) reply.body;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            out = JSON.writeValueAsBytes(reply.body);
            ex.getResponseHeaders().set("Content-Type", "application/json");
        }
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** One request to a component ("/cnc" or "/config"), sent directly or inside a gateway session. */
    private Reply dispatch(String component, String method, String path, String rawQuery, String applicationCode, byte[] body) {
        Map<String, String> query = query(rawQuery);
        if ("PATCH".equals(query.get("_method"))) {
            method = "PATCH";
        }
        if (applicationCode == null) {
            return error(400, "CsrmeshApplicationCode header missing");
        }
        if ("/cnc".equals(component)) {
            return cnc(method, path, query, body);
        }
        return "/config".equals(component) ? config(method, path, query, body) : error(404, "No such component: " + component);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> json(byte[] body) {
        try {
            return body.length == 0 ? new HashMap<>() : JSON.readValue(body, Map.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Body is not JSON: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- CONFIG

    private Reply config(String method, String path, Map<String, String> query, byte[] body) {
        String[] p = path.split("/");
        Matcher bl = BLACKLIST_PATH.matcher(path);
        if (bl.matches()) {
            return blacklist(method, bl, query, body);
        }
        if (p.length < 2 || !"tenants".equals(p[1])) {
            return error(404, "No such resource: " + path);
        }
        if (p.length == 2) {
            if ("GET".equals(method)) {
                return page(new ArrayList<>(tenants.values()), query, "tenants");
            }
            if ("POST".equals(method)) {
                return createTenant("T" + ids.incrementAndGet(), json(body));
            }
        }
        String tenantId = p[2];
        if (p.length == 3) {
            switch (method) {
                case "POST":
                    return tenants.containsKey(tenantId) ? error(409, "Tenant exists: " + tenantId)
                            : createTenant(tenantId, json(body));
                case "GET":
                    return tenants.containsKey(tenantId) ? new Reply(200, tenants.get(tenantId)) : noTenant(tenantId);
                case "PATCH":
                    if (!tenants.containsKey(tenantId)) return noTenant(tenantId);
                    update(tenants.get(tenantId), json(body), "name", "state");
                    return new Reply(200, tenants.get(tenantId));
                case "DELETE":
                    if (tenants.remove(tenantId) == null) return noTenant(tenantId);
                    sites.remove(tenantId);
                    files.remove(tenantId);
                    return new Reply(204, null);
                default:
                    return error(405, method);
            }
        }
        if (!tenants.containsKey(tenantId)) {
            return noTenant(tenantId);
        }
        Map<String, Map<String, Object>> tenantSites = sites.get(tenantId);
        if ("sites".equals(p[3])) {
            if (p.length == 4) {
                if ("GET".equals(method)) return page(new ArrayList<>(tenantSites.values()), query, "sites");
                if ("POST".equals(method)) return createSite(tenantSites, "S" + ids.incrementAndGet(), json(body));
            } else {
                String siteId = p[4];
                Map<String, Object> site = tenantSites.get(siteId);
                switch (method) {
                    case "POST":
                        return site != null ? error(409, "Site exists: " + siteId) : createSite(tenantSites, siteId, json(body));
                    case "GET":
                        return site != null ? new Reply(200, site) : error(404, "No such site: " + siteId);
                    case "PATCH":
                        if (site == null) return error(404, "No such site: " + siteId);
                        update(site, json(body), "name", "state", "meshes");
                        return new Reply(200, site);
                    case "DELETE":
                        return tenantSites.remove(siteId) != null ? new Reply(204, null) : error(404, "No such site: " + siteId);
                    default:
                        return error(405, method);
                }
            }
        }
        if (p.length == 5 && ("files".equals(p[3]) || "file_metadata".equals(p[3]))) {
            return file(method, tenantId, p[3], p[4], query, body);
        }
        return error(404, "No such resource: " + path);
    }

    private Reply noTenant(String tenantId) {
        return error(404, "No such tenant: " + tenantId);
    }

    private Reply createTenant(String tenantId, Map<String, Object> req) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("tenant_id", tenantId);
        t.put("name", req.get("name"));
        t.put("state", req.getOrDefault("state", "Active"));
        tenants.put(tenantId, t);
        sites.put(tenantId, new LinkedHashMap<>());
        files.put(tenantId, new LinkedHashMap<>());
        return new Reply(201, Map.of("tenant_id", tenantId));
    }

    private Reply createSite(Map<String, Map<String, Object>> tenantSites, String siteId, Map<String, Object> req) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("site_id", siteId);
        s.put("name", req.get("name"));
        s.put("state", req.getOrDefault("state", "Active"));
        s.put("meshes", req.getOrDefault("meshes", List.of()));
        tenantSites.put(siteId, s);
        return new Reply(201, Map.of("site_id", siteId));
    }

    private static void update(Map<String, Object> target, Map<String, Object> req, String... keys) {
        for (String k : keys) {
            if (req.get(k) != null) target.put(k, req.get(k));
        }
    }

    /** query_type FIND_ALL or QUERY_BY_NAME (pattern: a regular expression on the name), state, paging. */
    private static Reply page(List<Map<String, Object>> all, Map<String, String> q, String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : all) {
            boolean byName = "QUERY_BY_NAME".equalsIgnoreCase(q.get("query_type")) && q.get("pattern") != null;
            if (byName && !String.valueOf(item.get("name")).matches(q.get("pattern"))) continue;
            if (q.get("state") != null && !q.get("state").equalsIgnoreCase(String.valueOf(item.get("state")))) continue;
            found.add(item);
        }
        int maximum = q.containsKey("maximum") ? Integer.parseInt(q.get("maximum")) : found.size();
        found = found.subList(0, Math.min(maximum, found.size()));
        int pageSize = q.containsKey("page_size") ? Math.max(1, Integer.parseInt(q.get("page_size"))) : Math.max(1, found.size());
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
        int from = Math.min(found.size(), (page - 1) * pageSize);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("page", page);
        out.put("page_size", pageSize);
        out.put("maximum_results", found.size());
        out.put(key, found.subList(from, Math.min(found.size(), from + pageSize)));
        return new Reply(200, out);
    }

    private Reply file(String method, String tenantId, String kind, String name, Map<String, String> q, byte[] body) {
        Map<String, StoredFile> tenantFiles = files.get(tenantId);
        StoredFile f = tenantFiles.get(name);
        if ("file_metadata".equals(kind)) {
            return f == null ? error(404, "No such file: " + name) : new Reply(200, metadata(f));
        }
        switch (method) {
            case "GET":
                return f == null ? error(404, "No such file: " + name) : new Reply(200, f.content);
            case "DELETE":
                return tenantFiles.remove(name) != null ? new Reply(204, null) : error(404, "No such file: " + name);
            case "PUT":
                if (f != null && !"true".equals(q.get("overwrite"))) {
                    return error(409, "File exists: " + name);
                }
                if (f != null && q.get("parent_rev") != null && Long.parseLong(q.get("parent_rev")) != f.revision) {
                    return error(409, "Revision " + f.revision + " is not " + q.get("parent_rev"));
                }
                StoredFile stored = new StoredFile();
                stored.content = body;
                stored.revision = f == null ? 1 : f.revision + 1;
                stored.deletionPolicy = q.getOrDefault("deletion_policy", "none");
                stored.mimeType = "application/octet-stream";
                tenantFiles.put(name, stored);
                return new Reply(201, metadata(stored));
            default:
                return error(405, method);
        }
    }

    private static Map<String, Object> metadata(StoredFile f) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("delete_policy", f.deletionPolicy);
        m.put("mime_type", f.mimeType);
        m.put("revision", f.revision);
        m.put("size", (long) f.content.length);
        return m;
    }

    private Reply blacklist(String method, Matcher m, Map<String, String> q, byte[] body) {
        Reply missing = checkMesh(m.group(1), m.group(2), m.group(3));
        if (missing != null) return missing;
        String key = m.group(1) + "/" + m.group(2) + "/" + m.group(3) + "/" + m.group(4);
        if ("GET".equals(method)) {
            return new Reply(200, Map.of("state", blacklist.containsKey(key) ? "Blacklisted" : "NotBlacklisted"));
        }
        Object signature = json(body).get("signature");
        if (!(signature instanceof List) || ((List<?>) signature).size() != 8) {
            return error(400, "An 8-byte signature is needed");
        }
        if ("cancel".equals(q.get("action"))) {
            return blacklist.remove(key) != null ? new Reply(204, null) : error(404, "Device not blacklisted");
        }
        blacklist.put(key, q.containsKey("validity") ? Integer.parseInt(q.get("validity")) : 0);
        return new Reply(204, null);
    }

    /** Null when the tenant, site and mesh exist, else the 404. */
    private Reply checkMesh(String tenantId, String siteId, String meshId) {
        if (!tenants.containsKey(tenantId)) return noTenant(tenantId);
        Map<String, Object> site = sites.get(tenantId).get(siteId);
        if (site == null) return error(404, "No such site: " + siteId);
        for (Object mesh : (List<?>) site.get("meshes")) {
            if (mesh instanceof Map && meshId.equals(((Map<?, ?>) mesh).get("mesh_id"))) return null;
        }
        return error(404, "No such mesh in site " + siteId + ": " + meshId);
    }

    // ---------------------------------------------------------------- gateway sessions

    /** A controller allowed to open a gateway session: its network key and device key. */
    private final Map<String, byte[][]> controllers = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        byte[] keyCE, ivCE, keyGW, ivGW;
        int lastSeqCE;
        int seqGW;
    }

    /**
     * Lets the controller with this UUID open gateway sessions: the gateway knows the mesh's
     * network key and the controller's device key, from which both sides derive the session.
     */
    public synchronized void authorizeController(String uuid, byte[] networkKey, byte[] deviceKey) {
        controllers.put(uuid, new byte[][] {networkKey.clone(), deviceKey.clone()});
    }

    /** Forgets every session, as a restarted gateway would. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    private Reply keyExchange(Map<String, Object> req) {
        byte[][] keys = controllers.get(String.valueOf(req.get("device_uuid")));
        if (keys == null || req.get("client_nonce") == null) {
            return error(401, "Unknown controller");
        }
        byte[] serverNonce = new byte[16];
        new SecureRandom().nextBytes(serverNonce);
        byte[] nonces = concat(hex(String.valueOf(req.get("client_nonce"))), serverNonce);
        byte[] secret = hmac(keys[0], keys[1]);
        byte[] ce = hmac(secret, concat("CE".getBytes(StandardCharsets.UTF_8), nonces));
        byte[] gw = hmac(secret, concat("GW".getBytes(StandardCharsets.UTF_8), nonces));
        Session session = new Session();
        session.keyCE = Arrays.copyOf(ce, 16);
        session.ivCE = Arrays.copyOfRange(ce, 16, 25);
        session.keyGW = Arrays.copyOf(gw, 16);
        session.ivGW = Arrays.copyOfRange(gw, 16, 25);
        sessions.put(String.valueOf(req.get("device_uuid")), session);
        StringBuilder hex = new StringBuilder();
        for (byte b : serverNonce) hex.append(String.format("%02x", b & 0xFF));
        return new Reply(200, Map.of("server_nonce", hex.toString()));
    }

    /**
     * A secure message: {sequence_number, body}, the body AES-CCM encrypted (4-byte tag, nonce =
     * 3 sequence-number bytes little endian + 9-byte IV) JSON {url, method, header, body}. The
     * answer is {status, body} encrypted the same way with the gateway's key and sequence number.
     */
    private Reply session(String uuid, byte[] body) {
        Session session = sessions.get(uuid);
        if (session == null) {
            return error(419, "No session");
        }
        Map<String, Object> secure = json(body);
        int seq = ((Number) secure.get("sequence_number")).intValue();
        if (seq <= session.lastSeqCE) {
            return error(419, "Sequence number " + seq + " already used");
        }
        byte[] plain = ccm(false, Base64.getDecoder().decode(String.valueOf(secure.get("body"))), session.keyCE, seq, session.ivCE);
        if (plain == null) {
            return error(403, "Message not authentic");
        }
        session.lastSeqCE = seq;
        Map<String, Object> inner = json(plain);
        @SuppressWarnings("unchecked")
        Map<String, String> header = (Map<String, String>) inner.getOrDefault("header", Map.of());
        String url = String.valueOf(inner.get("url"));
        int q = url.indexOf('?');
        String target = q < 0 ? url : url.substring(0, q);
        int slash = target.indexOf('/', 1);
        Object innerBody = inner.get("body");
        byte[] content = innerBody == null ? new byte[0]
                : "application/octet-stream".equals(header.get("Content-Type")) ? Base64.getDecoder().decode(innerBody.toString())
                : innerBody.toString().getBytes(StandardCharsets.UTF_8);
        Reply reply = dispatch(slash < 0 ? target : target.substring(0, slash), String.valueOf(inner.get("method")),
                slash < 0 ? "" : target.substring(slash), q < 0 ? null : url.substring(q + 1),
                header.get("CsrmeshApplicationCode"), content);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", String.valueOf(reply.status));
        try {
            answer.put("body", reply.body == null ? "" : reply.body instanceof byte[]
                    ? Base64.getEncoder().encodeToString((byte[]) reply.body) : JSON.writeValueAsString(reply.body));
            session.seqGW++;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sequence_number", session.seqGW);
            out.put("body", Base64.getEncoder().encodeToString(
                    ccm(true, JSON.writeValueAsBytes(answer), session.keyGW, session.seqGW, session.ivGW)));
            return new Reply(200, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ccm(boolean encrypt, byte[] data, byte[] key, int seq, byte[] iv) {
        byte[] nonce = new byte[3 + iv.length];
        nonce[0] = (byte) seq;
        nonce[1] = (byte) (seq >> 8);
        nonce[2] = (byte) (seq >> 16);
        System.arraycopy(iv, 0, nonce, 3, iv.length);
        CCMBlockCipher cipher = new CCMBlockCipher(new AESEngine());
        cipher.init(encrypt, new AEADParameters(new KeyParameter(key), 32, nonce, null));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        try {
            int n = cipher.processBytes(data, 0, data.length, out, 0);
            n += cipher.doFinal(out, n);
            return Arrays.copyOf(out, n);
        } catch (InvalidCipherTextException e) {
            return null;
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    // ---------------------------------------------------------------- CNC

    private Reply cnc(String method, String path, Map<String, String> query, byte[] body) {
        if (path.startsWith("/responses/")) {
            Map<String, Object> answer = responses.remove(path.substring("/responses/".length()));
            return answer == null ? error(404, "No such response") : new Reply(200, answer);
        }
        Matcher m = MODEL_PATH.matcher(path);
        if (!m.matches()) {
            return error(404, "No such resource: " + path);
        }
        Reply missing = checkMesh(m.group(1), m.group(2), m.group(3));
        if (missing != null) return missing;
        String key = m.group(1) + "/" + m.group(2) + "/" + m.group(3) + "/" + m.group(4);
        if (blacklist.containsKey(key)) {
            return error(403, "Device is blacklisted");
        }
        Device device = devices.computeIfAbsent(key, k -> new Device(Integer.parseInt(m.group(4))));
        String mesh = key.substring(0, key.lastIndexOf('/') + 1);
        Map<String, Object> answer;
        try {
            answer = device.receive(m.group(5), m.group(6), json(body),
                    other -> devices.computeIfAbsent(mesh + other, k -> new Device(other)));
        } catch (NoSuchElementException e) {
            return error(404, e.getMessage());
        }
        if (answer == null) {
            return error(404, "Model " + m.group(5) + " has no message " + m.group(6));
        }
        if ("config.reset_device".equals(m.group(5) + "." + m.group(6))) {
            devices.remove(key); // a reset device forgets what its models held
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", "Completed");
        out.putAll(answer);
        String id = String.valueOf(ids.incrementAndGet());
        responses.put(id, out);
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("status", "Pending");
        link.put("status_url", "/responses/" + id);
        return new Reply(202, link);
    }

    /**
     * A simulated mesh device: each model keeps the values that its set messages wrote, and each
     * message answers with the model's state as the device would report it.
     */
    private static final class Device {
        final int id;
        final Map<String, Map<String, Object>> models = new HashMap<>();
        /** sensor and actuator values by type name */
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, Object> repeatIntervals = new HashMap<>();
        final Map<Object, Map<String, Object>> actions = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> beacons = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> payloads = new HashMap<>();

        Device(int id) {
            this.id = id;
            model("light").putAll(Map.of("Power", "Off", "Level", 0, "Red", 0, "Green", 0, "Blue", 0,
                    "ColorTemperature", 0, "Supports", 0x0F));
            model("white").put("Level", 0);
            model("battery").putAll(Map.of("BatteryLevel", 100, "BatteryState", 0));
            model("parameters").putAll(Map.of("TxInterval", 90, "TxDuration", 600, "RxDutyCycle", 100, "TxPower", 0, "TTL", 50));
            model("params").putAll(Map.of("TxQueueSize", 16, "RelayRepeatCount", 2, "DeviceRepeatCount", 2));
            model("time").put("Interval", 0);
            model("attention").put("AttractAttention", "False");
            model("asset").putAll(Map.of("Interval", 0, "SideEffects", 0, "ToDestinationID", 0, "TxPower", 0,
                    "NumAnnounces", 0, "AnnounceInterval", 0));
            model("watchdog").putAll(Map.of("Interval", 0, "ActiveAfterTime", 0));
            List<Integer> hash = new ArrayList<>();
            for (int b = 0; b < 8; b++) hash.add((id * 31 + b * 17) & 0xFF);
            model("identifier").put("DeviceHash", hash);
        }

        Map<String, Object> model(String name) {
            return models.computeIfAbsent(name, k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("DeviceID", id);
                return m;
            });
        }

        Map<String, Object> state(String model, Map<String, Object> req, String... keys) {
            Map<String, Object> s = model(model);
            for (String k : keys) {
                if (req.containsKey(k)) s.put(k, req.get(k));
            }
            return s;
        }

        static Map<String, Object> reply(String key, Map<String, Object> element) {
            return Map.of(key, List.of(element));
        }

        /** peer: another device of the same mesh, by its id. */
        Map<String, Object> receive(String model, String message, Map<String, Object> req, IntFunction<Device> peer) {
            switch (model + "." + message) {
                case "light.set_rgb":
                    if (((Number) req.getOrDefault("Level", 0)).intValue() > 0) model("light").put("Power", "On");
                    return reply("state", state("light", req, "Level", "Red", "Green", "Blue"));
                case "light.set_level":
                    return reply("state", state("light", req, "Level"));
                case "light.set_power_level":
                    return reply("state", state("light", req, "Power", "Level"));
                case "light.set_color_temp":
                    return reply("state", state("light", req, "ColorTemperature"));
                case "light.get_state":
                    return reply("state", model("light"));
                case "light.set_white":
                    return reply("white", state("white", req, "Level"));
                case "light.get_white":
                    return reply("white", model("white"));
                case "attention.set_state":
                    return reply("state", state("attention", req, "AttractAttention"));
                case "battery.get_state":
                    return reply("state", model("battery"));
                case "time.set_state":
                    return reply("state", state("time", req, "Interval"));
                case "time.get_state":
                    return reply("state", model("time"));
                case "asset.set_state":
                    return reply("state", state("asset", req, "Interval", "SideEffects", "ToDestinationID", "TxPower",
                            "NumAnnounces", "AnnounceInterval"));
                case "asset.get_state":
                    return reply("state", model("asset"));
                case "sensor.write_value":
                case "actuator.set_value":
                    values.put(String.valueOf(req.get("Type")), req.get("Value"));
                    if (req.get("Type2") != null) values.put(String.valueOf(req.get("Type2")), req.get("Value2"));
                    return "actuator".equals(model) ? reply("value_ack", value(req, "Type", "Value"))
                            : reply("value", sensorValue(req));
                case "sensor.read_value":
                    return reply("value", sensorValue(req));
                case "actuator.get_value_ack":
                    return reply("value_ack", value(req, "Type", "Value"));
                case "sensor.get_types":
                case "actuator.get_types": {
                    Map<String, Object> t = new LinkedHashMap<>(model(model + "types"));
                    t.put("Types", new ArrayList<>(values.keySet()));
                    return reply("types", t);
                }
                case "sensor.set_state":
                    repeatIntervals.put(String.valueOf(req.get("Type")), req.get("RepeatInterval"));
                    // fall through: the device answers with the state it now has
                case "sensor.get_state": {
                    Map<String, Object> s = new LinkedHashMap<>(model("sensor"));
                    s.put("Type", req.get("Type"));
                    s.put("RepeatInterval", repeatIntervals.getOrDefault(String.valueOf(req.get("Type")), 0));
                    return reply("state", s);
                }
                case "watchdog.message": {
                    Map<String, Object> w = new LinkedHashMap<>(model("watchdog"));
                    int size = ((Number) req.getOrDefault("RspSize", 0)).intValue();
                    List<Object> data = new ArrayList<>();
                    List<?> sent = (List<?>) req.getOrDefault("RandomData", List.of());
                    for (int i = 0; i < size; i++) data.add(sent.isEmpty() ? 0 : sent.get(i % sent.size()));
                    w.put("RspSize", size);
                    w.put("RandomData", data);
                    return reply("message", w);
                }
                case "watchdog.set_interval":
                    return reply("interval", state("watchdog", req, "Interval", "ActiveAfterTime"));
                case "config.get_info": {
                    Map<String, Object> i = new LinkedHashMap<>(model("config"));
                    i.put("Info", req.get("Info"));
                    List<Integer> info = new ArrayList<>();
                    for (int b = 0; b < 8; b++) info.add((id >> (8 * (b % 2))) & 0xFF);
                    i.put("Information", info);
                    return reply("info", i);
                }
                case "config.discover_device":
                    return reply("device_identifier", model("identifier"));
                case "config.set_device_identifier":
                    return reply("device_identifier", state("identifier", req, "DeviceHash"));
                case "config.set_parameters":
                    if (req.containsKey("TimeToLive")) model("parameters").put("TTL", req.get("TimeToLive"));
                    return reply("parameters", state("parameters", req, "TxInterval", "TxDuration", "RxDutyCycle", "TxPower"));
                case "config.get_parameters":
                    return reply("parameters", model("parameters"));
                case "config.set_message_params":
                    return reply("message_params", state("params", req, "TxQueueSize", "RelayRepeatCount", "DeviceRepeatCount"));
                case "config.get_message_params":
                    return reply("message_params", model("params"));
                case "action.set_action": {
                    Map<String, Object> a = new LinkedHashMap<>(req);
                    a.put("DeviceID", id);
                    actions.put(req.get("ActionID"), a);
                    return reply("set_action_ack", Map.of("ActionID", req.get("ActionID")));
                }
                case "action.get":
                    if (!actions.containsKey(req.get("ActionID"))) {
                        throw new NoSuchElementException("No action " + req.get("ActionID") + " on device " + id);
                    }
                    return reply("set_action", actions.get(req.get("ActionID")));
                case "action.get_action_status": {
                    int mask = 0;
                    for (Object a : actions.keySet()) mask |= 1 << ((Number) a).intValue();
                    return reply("action_status", Map.of("DeviceID", id, "ActionIDS", mask, "MaxActionsSupported", 32));
                }
                case "action.delete": {
                    int mask = ((Number) req.getOrDefault("ActionIDS", 0)).intValue();
                    actions.keySet().removeIf(a -> (mask & (1 << ((Number) a).intValue())) != 0);
                    return reply("delete_ack", Map.of("DeviceID", id, "ActionIDS", mask));
                }
                case "beacon.set_status": {
                    Map<String, Object> b = beacons.computeIfAbsent(String.valueOf(req.get("BeaconType")), k -> beacon(req));
                    b.putAll(req);
                    return reply("beacon_status", b);
                }
                case "beacon.get_beacon_status":
                    return reply("beacon_status", beacons.computeIfAbsent(String.valueOf(req.get("BeaconType")), k -> beacon(req)));
                case "beacon.get_types": {
                    Map<String, Object> t = new LinkedHashMap<>(model("beacontypes"));
                    int mask = 0;
                    for (Map<String, Object> b : beacons.values()) mask |= 1 << BEACON_TYPES.indexOf(b.get("BeaconType"));
                    t.put("BeaconType", mask);
                    t.put("BatteryLevel", model("battery").get("BatteryLevel"));
                    t.put("TimeSinceLastMessage", 0);
                    return reply("types", t);
                }
                case "beacon.set_payload": {
                    Map<String, Object> pl = new LinkedHashMap<>(model("payload"));
                    pl.put("BeaconType", req.get("BeaconType"));
                    pl.put("PayloadID", req.get("PayloadID"));
                    pl.put("Payload", req.get("Payload"));
                    payloads.put(String.valueOf(req.get("BeaconType")), pl);
                    Map<String, Object> ack = new LinkedHashMap<>(model("payload"));
                    ack.put("PayloadType", req.get("BeaconType"));
                    ack.put("PayloadID", req.get("PayloadID"));
                    ack.put("AckOrNack", 1);
                    return reply("payload_ack", ack);
                }
                case "beacon.get_payload": {
                    Map<String, Object> pl = payloads.get(String.valueOf(req.get("PayloadType")));
                    if (pl == null) throw new NoSuchElementException("No payload of type " + req.get("PayloadType"));
                    return reply("set_payload", pl);
                }
                case "tuning.set_config":
                    return reply("ack_config", state("tuning", req, "NormalGoalValue", "HighGoalValue",
                            "NumeratorNormalTrafficNeighRatio", "NumeratorHighTrafficNeighRatio",
                            "DenominatorTrafficNeighRatio", "CurrentScanDutyCycle"));
                case "tuning.get_stats": {
                    // A simulated device hears no neighbours: one part of empty statistics.
                    Map<String, Object> st = new LinkedHashMap<>();
                    st.put("PartNumber", 0);
                    for (String k : List.of("NeighbourID1", "NeighbourRate1", "NeighbourRssi1", "NeighbourID2",
                            "NeighbourRate2", "NeighbourRssi2")) st.put(k, 0);
                    return reply("stats", st);
                }
                case "tracker.find": {
                    // This device heard the asset: the nearer their ids, the stronger and closer.
                    Device asset = peer.apply(((Number) req.getOrDefault("AssetDeviceID", 0)).intValue());
                    int distance = Math.min(Math.abs(asset.id - id), 2);
                    Map<String, Object> f = new LinkedHashMap<>(model("tracker"));
                    f.put("Zone", distance);
                    f.put("RSSI", -40 - 15 * distance);
                    f.put("AgeSeconds", 0);
                    f.put("SideEffects", asset.model("asset").get("SideEffects"));
                    return reply("found", f);
                }
                case "tracker.set_proximity_config":
                    return reply("proximity_config", state("proximity", req, "Zone0RssiThreshold", "Zone1RssiThreshold",
                            "Zone2RssiThreshold", "CacheDeleteInterval", "DelayFactor", "DelayOffset", "ReportDest"));
                case "tracker.clear_cache":
                case "config.reset_device":
                    return reply("ack", Map.of("DeviceID", id));
                default:
                    return null;
            }
        }

        Map<String, Object> beacon(Map<String, Object> req) {
            Map<String, Object> b = new LinkedHashMap<>(model("beacon"));
            b.putAll(Map.of("BeaconType", req.get("BeaconType"), "BeaconInterval", 0, "MeshInterval", 0, "MeshTime", 0,
                    "TXPower", 0, "BatteryLevel", 100, "PayloadID", 0));
            return b;
        }

        Map<String, Object> value(Map<String, Object> req, String typeKey, String valueKey) {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("DeviceID", id);
            v.put(typeKey, req.get(typeKey));
            v.put(valueKey, values.getOrDefault(String.valueOf(req.get(typeKey)), List.of()));
            return v;
        }

        Map<String, Object> sensorValue(Map<String, Object> req) {
            Map<String, Object> v = value(req, "Type", "Value");
            if (req.get("Type2") != null) v.putAll(value(Map.of("Type2", req.get("Type2")), "Type2", "Value2"));
            return v;
        }
    }
}
