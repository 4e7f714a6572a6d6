/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task). ESPTouch stands for the device side of smart-config, so here the credentials go to the gateway device stand-in (stubs/standin/devices) over UDP on this machine, not as encoded broadcasts: the address is the system property lcon.esptouch.device (host:port, default 127.0.0.1:7001).
 *
 * Protocol (UTF-8 text, one datagram each way):
 *   request, sent from an ephemeral UDP port once a second until answered:
 *     ESPTOUCH\nssid=<hex>\nbssid=<hex>\npassword=<hex>\nbroadcast=<true|false>\n
 *   reply, sent by the device to the request's source address and port:
 *     bssid=<12 hex digits of the device>\nip=<the device's IPv4 address>\n
 * Each device that replies (distinct BSSID) is one successful result. executeForResults waits up
 * to 60 s for the expected count (0 or less: until the time runs out); with no reply it returns
 * one unsuccessful result, cancelled if interrupt() stopped it.
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EsptouchTask {

    private static final long TIMEOUT_MS = 60_000;

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private boolean broadcast = true;
    private IEsptouchListener listener;
    private volatile boolean cancelled;
    private volatile DatagramSocket socket;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid == null ? new byte[0] : apSsid;
        this.apBssid = apBssid == null ? new byte[0] : apBssid;
        this.apPassword = apPassword == null ? new byte[0] : apPassword;
    }

    /** true: broadcast the packets; false: multicast them (passed on to the device side). */
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops a running executeForResults, which then returns what it has. */
    public void interrupt() {
        cancelled = true;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    public IEsptouchResult executeForResult() {
        return executeForResults(1).get(0);
    }

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            socket = s;
            if (cancelled) s.close();
            InetSocketAddress device = deviceAddress();
            byte[] request = ("ESPTOUCH\nssid=" + hex(apSsid) + "\nbssid=" + hex(apBssid) + "\npassword=" + hex(apPassword)
                    + "\nbroadcast=" + broadcast + "\n").getBytes(StandardCharsets.UTF_8);
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            byte[] buffer = new byte[512];
            while (!cancelled && System.currentTimeMillis() < end
                    && (expectTaskResultCount <= 0 || found.size() < expectTaskResultCount)) {
                s.send(new DatagramPacket(request, request.length, device));
                s.setSoTimeout(1000);
                try {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    s.receive(reply);
                    IEsptouchResult result = parse(new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8));
                    if (result != null && !found.containsKey(result.getBssid())) {
                        found.put(result.getBssid(), result);
                        if (listener != null) listener.onEsptouchResultAdded(result);
                    }
                } catch (SocketTimeoutException again) {
                    // no answer within a second: send again
                }
            }
        } catch (SocketException closed) {
            // interrupt() closed the socket
        } catch (Exception e) {
            Log.e("EsptouchTask", "smart-config failed", e);
        } finally {
            socket = null;
        }
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        if (results.isEmpty()) results.add(new EsptouchResult(false, null, null, cancelled));
        return results;
    }

    private static InetSocketAddress deviceAddress() {
        String value = System.getProperty("lcon.esptouch.device", "127.0.0.1:7001");
        int colon = value.lastIndexOf(':');
        return new InetSocketAddress(value.substring(0, colon), Integer.parseInt(value.substring(colon + 1)));
    }

    private static IEsptouchResult parse(String text) throws Exception {
        String bssid = null;
        String ip = null;
        for (String line : text.split("\n")) {
            if (line.startsWith("bssid=")) bssid = line.substring(6).trim();
            if (line.startsWith("ip=")) ip = line.substring(3).trim();
        }
        if (bssid == null || ip == null) return null;
        return new EsptouchResult(true, bssid, InetAddress.getByName(ip), false);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
