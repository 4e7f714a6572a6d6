/*
 * Stand-in for Google Analytics' AnalyticsService (com.google.android.gms:play-services-analytics,
 * not served). The app only stops it (ZoneActivity); as the library's own service this does no
 * work here, so it is a plain Service that binds to nothing.
 */
package com.google.android.gms.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AnalyticsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
