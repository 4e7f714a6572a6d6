/*
 * Replacement for tinydnssd (com.youview.tinydnssd, not served): own code written from its caller
 * (MeshService). The records of one discovered DNS-SD service instance, and the DNS wire format
 * that DiscoverResolver uses to ask for and read them.
 */
package com.youview.tinydnssd;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MDNSDiscover {

    static final int TYPE_A = 1;
    static final int TYPE_PTR = 12;
    static final int TYPE_TXT = 16;
    static final int TYPE_SRV = 33;

    private MDNSDiscover() {
    }

    /** The service's host and port. */
    public static class SRV {
        public String fqdn;
        public int port;
        public String target;
    }

    /** The service's TXT record as key=value pairs (a key alone maps to ""). */
    public static class TXT {
        public Map<String, String> dict = new LinkedHashMap<>();
    }

    /** An IPv4 address of the service's host. */
    public static class A {
        public String ipaddr;
    }

    public static class Result {
        public SRV srv;
        public TXT txt;
        public A a;
    }

    /** A query (id 0, one question per name and type) asking for unicast answers. */
    static byte[] query(List<String> names, List<Integer> types) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] header = {0, 0, names.size(), 0, 0, 0};
        for (int h : header) {
            out.write(h >> 8);
            out.write(h);
        }
        for (int i = 0; i < names.size(); i++) {
            for (String label : names.get(i).split("\\.")) {
                if (label.isEmpty()) continue;
                byte[] b = label.getBytes(StandardCharsets.UTF_8);
                out.write(b.length);
                out.write(b, 0, b.length);
            }
            out.write(0);
            out.write(types.get(i) >> 8);
            out.write(types.get(i));
            out.write(0x80); // class IN with the unicast-response bit
            out.write(0x01);
        }
        return out.toByteArray();
    }

    /** Reads every resource record of a response into the maps, keyed by record name. */
    static void parse(byte[] msg, int length, Map<String, String> ptr, Map<String, SRV> srv,
                      Map<String, TXT> txt, Map<String, A> a) {
        int[] pos = {12};
        int questions = u16(msg, 4);
        int records = u16(msg, 6) + u16(msg, 8) + u16(msg, 10);
        for (int i = 0; i < questions; i++) {
            name(msg, pos);
            pos[0] += 4;
        }
        for (int i = 0; i < records && pos[0] < length; i++) {
            String name = name(msg, pos);
            int type = u16(msg, pos[0]);
            int rdLength = u16(msg, pos[0] + 8);
            int start = pos[0] + 10;
            int[] rd = {start};
            switch (type) {
                case TYPE_PTR:
                    ptr.put(name(msg, rd), name);
                    break;
                case TYPE_SRV: {
                    SRV s = new SRV();
                    s.fqdn = name;
                    s.port = u16(msg, start + 4);
                    rd[0] = start + 6;
                    s.target = name(msg, rd);
                    srv.put(name, s);
                    break;
                }
                case TYPE_TXT: {
                    TXT t = new TXT();
                    for (int p = start; p < start + rdLength; ) {
                        int len = msg[p] & 0xff;
                        String entry = new String(msg, p + 1, len, StandardCharsets.UTF_8);
                        int eq = entry.indexOf('=');
                        if (!entry.isEmpty()) {
                            t.dict.put(eq < 0 ? entry : entry.substring(0, eq), eq < 0 ? "" : entry.substring(eq + 1));
                        }
                        p += 1 + len;
                    }
                    txt.put(name, t);
                    break;
                }
                case TYPE_A: {
                    A r = new A();
                    r.ipaddr = (msg[start] & 0xff) + "." + (msg[start + 1] & 0xff) + "." + (msg[start + 2] & 0xff) + "." + (msg[start + 3] & 0xff);
                    a.put(name, r);
                    break;
                }
                default:
                    break;
            }
            pos[0] = start + rdLength;
        }
    }

    private static int u16(byte[] b, int p) {
        return ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff);
    }

    /** A (possibly compressed) domain name at pos, which is moved past it; dotted, no final dot. */
    private static String name(byte[] msg, int[] pos) {
        StringBuilder sb = new StringBuilder();
        int p = pos[0];
        boolean jumped = false;
        for (int hops = 0; hops < 64; hops++) {
            int len = msg[p] & 0xff;
            if (len == 0) {
                if (!jumped) pos[0] = p + 1;
                break;
            }
            if ((len & 0xc0) == 0xc0) {
                if (!jumped) pos[0] = p + 2;
                jumped = true;
                p = ((len & 0x3f) << 8) | (msg[p + 1] & 0xff);
                continue;
            }
            if (sb.length() > 0) sb.append('.');
            sb.append(new String(msg, p + 1, len, StandardCharsets.UTF_8));
            p += 1 + len;
        }
        return sb.toString();
    }
}
