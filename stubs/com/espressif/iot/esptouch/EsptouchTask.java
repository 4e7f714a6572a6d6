/*
 * Replacement for ESPTouch (com.espressif.iot.esptouch, not served): own code written from its
 * callers (GatewayConfigurePresenter, GatewayConfigureWifiActivity and the app's ESPTouch task).
 * ESPTouch stands for the device side of smart-config, so instead of encoded broadcasts the
 * credentials go to the gateway device stand-in through its hook standin.devices.EspTouch.provision
 * (one UDP datagram on this machine, to the port in the system property lcon.esptouch.port; the
 * protocol is at the top of that file). Each device that answers (distinct BSSID) is one successful
 * result. executeForResults asks again each second until the expected count has answered (0 or
 * less: until the time runs out), for at most 60 s; with no answer it returns one unsuccessful
 * result, cancelled if interrupt() stopped it.
 */
package com.espressif.iot.esptouch;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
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
    private volatile boolean cancelled;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        this.apSsid = apSsid == null ? new byte[0] : apSsid;
        this.apBssid = apBssid == null ? new byte[0] : apBssid;
        this.apPassword = apPassword == null ? new byte[0] : apPassword;
    }

    /** true: broadcast the packets; false: multicast them. The device stand-in hears either. */
    public void setPackageBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }

    /** Stops a running executeForResults within a second; it then returns what it has. */
    public void interrupt() {
        cancelled = true;
    }

    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        Map<String, IEsptouchResult> found = new LinkedHashMap<>();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!cancelled && System.currentTimeMillis() < end
                && (expectTaskResultCount <= 0 || found.size() < expectTaskResultCount)) {
            long asked = System.currentTimeMillis();
            String[] answer = standin.devices.EspTouch.provision(apSsid, apBssid, apPassword, 1000);
            if (answer == null || found.containsKey(answer[0])) {
                // nothing new: ask again once the second is over
                try {
                    Thread.sleep(Math.max(0, 1000 - (System.currentTimeMillis() - asked)));
                } catch (InterruptedException e) {
                    cancelled = true;
                }
                continue;
            }
            try {
                found.put(answer[0], new EsptouchResult(true, answer[0], InetAddress.getByName(answer[1]), false));
            } catch (UnknownHostException e) {
                Log.e("EsptouchTask", "bad device address " + answer[1], e);
            }
        }
        List<IEsptouchResult> results = new ArrayList<>(found.values());
        if (results.isEmpty()) results.add(new EsptouchResult(false, null, null, cancelled));
        return results;
    }
}
