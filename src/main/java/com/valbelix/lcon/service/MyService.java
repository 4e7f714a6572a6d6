/*
 * Keeps a background check of one place authorisation config going: each start asks the server for
 * the status of the config whose uid is saved in preferences. It swaps the fetched record into the
 * local table and then stops itself, unless the screen was on and both the server's and the stored
 * config status are at least 3. On Android 8 and later it runs in the foreground with a minimal
 * notification. onCreate builds the Dagger component, sets up DBFlow over SQLCipher and Paper, and
 * only then injects apiRepository. When destroyed, it schedules its own restart five seconds
 * later, unless an EvenStopService event has set isStopService.
 */
package com.valbelix.lcon.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseLibGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.tables.PlaceAuthConfigTable;
import com.valbelix.eventlib.EvenStopService;
import com.valbelix.lcon.R;
import com.valbelix.lcon.app.di.component.ApplicationComponent;
import com.valbelix.lcon.app.di.component.DaggerApplicationComponent;
import com.valbelix.lcon.app.di.modules.ApplicationModule;
import com.valbelix.lcon.app.di.modules.NetworkModule;
import com.valbelix.lcon.events.PlaceAuthConfigEvent;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.utils.SQLCipherHelperImpl;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.paperdb.Paper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyService extends Service {

    /**
     * Only set on Android 8 and later, where the foreground notification needs a channel.
     */
    private String notificationChannel;
    private ApplicationComponent mApplicationComponent;
    /**
     * Set only by the stopService event handler and never cleared here; while true, onStartCommand
     * does no work and onDestroy schedules no restart.
     */
    private boolean isStopService = false;

    @Inject
    ApiRepository apiRepository;

    @Override
    public void onCreate() {
        super.onCreate();

        // With an IMPORTANCE_NONE channel and PRIORITY_MIN, the foreground notification keeps the
        // service running while staying as quiet as the platform allows.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ) {
            //O+ Android 8
            notificationChannel = createNotificationChannel();

            Notification notification = new NotificationCompat.Builder(this,notificationChannel)
                    .setOngoing(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(101, notification);
        }

        // The field is null on a freshly created instance, so the component is built and DBFlow
        // and Paper are set up each time the service is created.
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent
                    .builder()
                    .networkModule(new NetworkModule())
                    .applicationModule(new ApplicationModule((ProjectLevelApp) getApplication()))
                    .build();


        // The DatabaseManager database is opened through SQLCipherHelperImpl; this must happen
        // before onStartCommand reads or writes PlaceAuthConfigTable.
        FlowConfig config = new FlowConfig.Builder(this)
                .addDatabaseHolder(DatabaseLibGeneratedDatabaseHolder.class)
                .addDatabaseConfig(new DatabaseConfig.Builder(DatabaseManager.class)
                        .openHelper((databaseDefinition, databaseHelperListener) ->
                                new SQLCipherHelperImpl(databaseDefinition, databaseHelperListener))
                        .build())
                .build();
        FlowManager.init(config);
        Paper.init(this);
        }
            // Must follow the component build; it fills apiRepository, which onStartCommand uses.
            mApplicationComponent.inject(this);
    }

    /**
     * Uses the Android 8 NotificationChannel API, so it is only called inside the version check in
     * onCreate; the fixed id means repeated creation reuses the same channel.
     */
    private String createNotificationChannel() {
        String channelId = "my_service";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
        return channelId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Once a stop has been requested, restarts do nothing.
        if(isStopService)
            return Service.START_STICKY_COMPATIBILITY;


        // EventBus throws if the same subscriber is registered twice, and the service can receive
        // several start commands.
        boolean registered = ProjectLevelApp.Companion.getBus().isRegistered(this);

        if (!registered) {
            ProjectLevelApp.Companion.getBus().register(this);
        }

        PrefUtils prefUtils=new PrefUtils(this);

        PowerManager powerManager =(PowerManager)getSystemService(Context.POWER_SERVICE);
        // The screen state is read once here, not when the response arrives.
        boolean isScreenOn = powerManager.isInteractive();

        String placeAuthConfigUid = prefUtils.getPlaceAuthConfigUid();

        // With no saved uid, no request is made and the service is not stopped from this method.
        if(!TextUtils.isEmpty(placeAuthConfigUid)) {
            apiRepository
                    .placeConfigStatus(placeAuthConfigUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(placeAuthConfig -> {
                                if (placeAuthConfig != null) {
                                    // The old row with the same uuid is deleted before saving, so
                                    // the table ends up with the fresh copy.
                                    PlaceAuthConfig oldPlaceAuthConfigTable = PlaceAuthConfigTable.findByUuid(placeAuthConfig.getUuid());
                                    if(oldPlaceAuthConfigTable != null)
                                        oldPlaceAuthConfigTable.delete();
                                    placeAuthConfig.save();
                                    if(isScreenOn) {
                                        ProjectLevelApp.Companion.getBus().post(new PlaceAuthConfigEvent(placeAuthConfig));
                                        Integer status = placeAuthConfig.getStatus();
                                        // Example: server status 3 and stored status 4 returns
                                        // here and the service keeps running; server status 2, a
                                        // null status, a null config or a screen that was off all
                                        // reach stopSelf.
                                        if (status != null && status >= 3 && prefUtils.getConfigStatus() >= 3) {
                                            return;
                                        }
                                    }
                                }
                                stopSelf();

                            }, throwable -> {
                                // Any request failure stops the service.
                                String message= throwable.getMessage();
                                stopSelf();
                            }
                    );
        }

        // The system will not recreate the service after killing it; restarts come from the alarm
        // set in onDestroy.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Unregistering keeps the bus from holding or calling a destroyed instance.
        boolean registered = ProjectLevelApp.Companion.getBus().isRegistered(this);

        if (registered) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }

        if(isStopService)
            return;

        // Restart the service shortly after it is destroyed
        AlarmManager alarmService = (AlarmManager) getSystemService(ALARM_SERVICE);
        // One RTC_WAKEUP alarm, set 5000 ms after now, starts this service again through a
        // PendingIntent with request code 0.
        alarmService.set(
                AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 5000,
                PendingIntent.getService(
                        this,
                        0,
                        new Intent(this, MyService.class),
                        0));
    }

    /**
     * Runs on the main thread and only sets the flag; the service keeps running until stopSelf is
     * called or the system ends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopService(EvenStopService stopService) {
        isStopService = true;
    }
}
