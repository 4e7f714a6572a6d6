/*
 * Replacement for tinydnssd (com.youview.tinydnssd, not served): own code written from its caller
 * (MeshService). Once started, asks for the instances of a DNS-SD service type (PTR), then for
 * each instance's SRV, TXT and host address records, every few seconds until stop(), and tells
 * the listener on the main thread whenever the set of fully resolved instances changes (keyed by
 * instance name). The queries go over UDP to the responder named by the system property
 * lcon.mdns.address (host:port, default 127.0.0.1:5353, this machine), not to the multicast group.
 */
package com.youview.tinydnssd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiscoverResolver {

    public interface Listener {
        void onServicesChanged(Map<String, MDNSDiscover.Result> services);
    }

    private static final int ROUND_MS = 3000;

    private final String serviceType;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile DatagramSocket socket;
    private Map<String, MDNSDiscover.Result> last = new HashMap<>();

    /**
     * The context is ignored in this stub, unlike tinydnssd, which gets Android's NsdManager from
     * it and uses that to discover the service's instances.
     */
    public DiscoverResolver(Context context, String serviceType, Listener listener) {
        String type = serviceType.endsWith(".") ? serviceType.substring(0, serviceType.length() - 1) : serviceType;
        this.serviceType = type.endsWith(".local") ? type : type + ".local";
        this.listener = listener;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        Thread thread = new Thread(this::run, "DiscoverResolver");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    private void run() {
        Map<String, String> ptr = new LinkedHashMap<>();
        Map<String, MDNSDiscover.SRV> srv = new HashMap<>();
        Map<String, MDNSDiscover.TXT> txt = new HashMap<>();
        Map<String, MDNSDiscover.A> a = new HashMap<>();
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            String value = System.getProperty("lcon.mdns.address", "127.0.0.1:5353");
            int colon = value.lastIndexOf(':');
            InetSocketAddress responder = new InetSocketAddress(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1)));
            byte[] buffer = new byte[9000];
            while (running) {
                List<String> names = new ArrayList<>();
                List<Integer> types = new ArrayList<>();
                names.add(serviceType);
                types.add(MDNSDiscover.TYPE_PTR);
                for (String instance : ptr.keySet()) {
                    if (!srv.containsKey(instance)) { names.add(instance); types.add(MDNSDiscover.TYPE_SRV); }
                    if (!txt.containsKey(instance)) { names.add(instance); types.add(MDNSDiscover.TYPE_TXT); }
                }
                for (MDNSDiscover.SRV record : srv.values()) {
                    if (!a.containsKey(record.target)) { names.add(record.target); types.add(MDNSDiscover.TYPE_A); }
                }
                byte[] query = MDNSDiscover.query(names, types);
                s.send(new DatagramPacket(query, query.length, responder));
                long end = System.currentTimeMillis() + ROUND_MS;
                while (running && System.currentTimeMillis() < end) {
                    s.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        s.receive(packet);
                        MDNSDiscover.parse(packet.getData(), packet.getLength(), ptr, srv, txt, a);
                    } catch (SocketTimeoutException roundOver) {
                        break;
                    }
                    report(ptr, srv, txt, a);
                }
            }
        } catch (Exception e) {
            if (running) Log.e("DiscoverResolver", "discovery failed", e);
        } finally {
            socket = null;
        }
    }

    private void report(Map<String, String> ptr, Map<String, MDNSDiscover.SRV> srv,
                        Map<String, MDNSDiscover.TXT> txt, Map<String, MDNSDiscover.A> a) {
        Map<String, MDNSDiscover.Result> now = new LinkedHashMap<>();
        for (String instance : ptr.keySet()) {
            if (!serviceType.equals(ptr.get(instance)) || !srv.containsKey(instance) || !txt.containsKey(instance)) continue;
            MDNSDiscover.Result r = new MDNSDiscover.Result();
            r.srv = srv.get(instance);
            r.txt = txt.get(instance);
            r.a = a.get(r.srv.target);
            now.put(instance, r);
        }
        if (describe(now).equals(describe(last))) return;
        last = now;
        mainHandler.post(() -> {
            if (running) listener.onServicesChanged(now);
        });
    }

    private static Map<String, String> describe(Map<String, MDNSDiscover.Result> results) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, MDNSDiscover.Result> e : results.entrySet()) {
            MDNSDiscover.Result r = e.getValue();
            out.put(e.getKey(), r.srv.target + ":" + r.srv.port + " " + r.txt.dict + " " + (r.a == null ? "" : r.a.ipaddr));
        }
        return out;
    }
}
