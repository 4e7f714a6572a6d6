package com.valbelix.lcon.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valbelix.eventlib.NetworkChange;
import com.valbelix.lcon.app.db.DBManager;
import com.valbelix.projectlevellib.ProjectLevelApp;

import javax.inject.Inject;

/**
 * Posts a NetworkChange with the new connected state when the device's connectivity changes.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Inject
    DBManager mDBManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (ProjectLevelApp.bus != null) {
            ProjectLevelApp.bus.post(new NetworkChange(info != null && info.isConnected()));
        }
    }
}
