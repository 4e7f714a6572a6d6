/*
 * Wraps an EsptouchTask in an AsyncTask that holds the activity only weakly. onPreExecute shows
 * progress, and doInBackground decodes the arguments and blocks on executeForResults.
 * onPostExecute hides progress, clears the activity's mTask, and either reports the first result
 * to the gateway or shows a failure message. cancelEsptouch can run from the main thread at any
 * time, with lock guarding esptouchTask between the two threads.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import android.os.AsyncTask;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.valbelix.lcon.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Runs one ESPTouch broadcast of the Wi-Fi credentials off the main thread and hands the first
 * device that answers to the gateway Wi-Fi screen. Arguments: SSID, BSSID and password bytes, the
 * expected device count as ASCII digits, and a one-byte broadcast flag (1 = broadcast).
 */
public class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {

    /**
     * Weak so a running broadcast does not keep a closed screen alive; every callback checks for
     * null and skips its work.
     */
    private final WeakReference<GatewayConfigureWifiActivity> activityRef;
    private final Object lock = new Object();
    private EsptouchTask esptouchTask;

    EsptouchAsyncTask4(GatewayConfigureWifiActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    void cancelEsptouch() {
        // A cancelled AsyncTask does not run onPostExecute, so progress is hidden here instead.
        cancel(true);
        synchronized (lock) {
            if (esptouchTask != null) {
                esptouchTask.interrupt();
            }
        }
        GatewayConfigureWifiActivity activity = activityRef.get();
        if (activity != null) {
            activity.hideProgress();
        }
    }

    @Override
    protected void onPreExecute() {
        GatewayConfigureWifiActivity activity = activityRef.get();
        if (activity != null) {
            activity.loadProgress();
        }
    }

    @Override
    protected List<IEsptouchResult> doInBackground(byte[]... params) {
        GatewayConfigureWifiActivity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        // ASCII digits, e.g. the bytes '1','0' give 10 expected devices; anything else throws
        // NumberFormatException on the background thread.
        int taskResultCount = Integer.parseInt(new String(params[3]));
        // Only the first byte counts: 1 turns broadcast on, any other value turns it off.
        boolean broadcast = params[4][0] == 1;
        synchronized (lock) {
            esptouchTask = new EsptouchTask(params[0], params[1], params[2], activity.getApplicationContext());
            esptouchTask.setPackageBroadcast(broadcast);
        }
        return esptouchTask.executeForResults(taskResultCount);
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> results) {
        GatewayConfigureWifiActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.hideProgress();
        activity.mTask = null;
        // A null or empty list counts as no result; only the first entry is examined even when
        // several devices were expected.
        IEsptouchResult first = results == null || results.isEmpty() ? null : results.get(0);
        // A cancelled result ends silently, with no error message.
        if (first != null && first.isCancelled()) {
            return;
        }
        if (first != null && first.isSuc()) {
            activity.updateResultToGateway(first);
        } else {
            activity.showErrorMsg(activity.getString(R.string.configuration_failed));
        }
    }
}
