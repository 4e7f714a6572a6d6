/*
 * Runs an Android service that keeps one MQTT connection open and turns broker messages into app
 * bus events. A start command records the running instance, builds or reuses the shared client and
 * connects. A successful connect subscribes the user's status, gateway-state and communication
 * topics and starts a heartbeat loop. Incoming messages are parsed as JSON into gateway
 * operations, device lists or gateway state updates, which are posted to the bus or written to the
 * device table. A lost connection or a removed task puts the service back in the foreground and
 * connects again, while a connection flag kept by the broadcast helper tracks what was last
 * announced.
 */
package com.valbelix.lcon.mqtt;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.mqtt.DeviceStateHistory;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.control.gateway.wifi.LoopbackTestEvent;
import com.valbelix.lcon.events.GatewayMode;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.events.GatewayStatusEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.mqtt.MqttStatus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONException;
import org.json.JSONObject;

public class MQTTConHandler extends Service {
    private static final String TAG = MQTTConHandler.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; only broadcastUpdate(String) changes it, and
     * isConnected() reads it.
     */
    private static Boolean mConnected = false;
    /**
     * Set from the stored user uid and the Wi-Fi MAC in createMqttConnectOptions and read as the
     * MQTT client id in createMqttAndroidClient, so options must be built before the client.
     */
    public static String ClientID;
    /**
     * Math.floor returns a double, so the string ends in ".0", for example "non_417.0".
     */
    public static String clientID = "non_" + Math.floor(Math.random() * 1000);
    private ArrayList<String> subs = new ArrayList<>();

    /**
     * Gateway state messages older than 90000 ms, by their own timestamp, are dropped in
     * messageArrived.
     */
    private static final long GATEWAY_STATE_INTERVAL_MILLIS = 90 * 1000;
    /**
     * 120000 ms; a device list whose first entry was updated longer ago than this is ignored.
     */
    private static final long TWO_MINUTES_INTERVAL = 1000 * 60 * 2;
    private MqttConnectOptions options;
    private MqttConnectOptions mqttConnectOptions;
    /**
     * Set in onStartCommand and cleared on teardown; connect(client, options) does nothing while
     * it is null, so a client cannot connect before a start command.
     */
    private static MQTTConHandler _instance;
    final String serverUri = System.getProperty("lcon.mqtt.url", "tcp://broker.example:1773?jms.prefetchPolicy.all=2&consumer.maximumPendingMessageLimit=1&consumer.prefetchSize=2");

    final String username = "guest";
    final String password = "guest";
    Notification serviceRunningNotification;
    /**
     * Static, so one client is shared across service instances; disconnect() nulls it and
     * connect() builds a new one on demand.
     */
    private static MqttAndroidClient client;
    private PrefUtils prefUtils;
    private String userUid;
    /**
     * True only after the status topic subscription succeeds; it decides whether the foreground
     * notification reads "Connected" or "Disconnected".
     */
    private boolean deviceStateSubscriptionStatus;
    private boolean gwStateSubscriptionStatus;

    public static MQTTConHandler getInstance() {
        return _instance;
    }

    private Activity mainActivity;
    public static final String MQTT_STARTED = "com.mqtt.service.started";
    public static final String MQTT_CONNECTED = "com.mqtt.connected";
    public static final String MQTT_DISCONNECTED = "com.mqtt.disconnected";
    public static final String MQTT_CONNECT_FAIL = "com.mqtt.connect.failed";
    public static final String MQTT_SUBSCRIBED_OK = "com.mqtt.subscribed.success";
    public static final String MQTT_SUBSCRIBED_NOK = "com.mqtt.subscribed.failed";
    public static final String MQTT_DATA = "com.mqtt.indata";
    public static final String APP_DATA = "some_data";
    Handler h = new Handler();


    /**
     * Heartbeat loop, started once per successful connect; in gateway mode it publishes the
     * current time to the gateway communication topic and posts an empty DeviceStateHistory on the
     * bus.
     */
    Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            // Before a start command there is no instance yet, so the check is retried every 20 s
            // instead of running.
            if (_instance == null) {
                h.postDelayed(runnableCode, 20 * 1000);
                return;
            }
            // Outside gateway mode nothing is rescheduled, so the loop ends until the next connect
            // starts it again.
            if(prefUtils.isGatewayMode()){
                publish(userUid +
                        "_GATEWAY_COMMUNICATION", "{time: " + System.currentTimeMillis() + "}");
                DeviceStateHistory deviceStateHistory = new DeviceStateHistory();
                ProjectLevelApp.Companion.getBus().post(deviceStateHistory);
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "ConsumerMQTTConHandler::MyWakelockTag");
                boolean isScreenOn = pm.isInteractive(); // check if screen is on
                // wakeLockReleased lives across runs and decides between the release branch while
                // the screen is on and the acquire branch while it is off; a new lock object is
                // made on each run.
                if (isScreenOn && !wakeLockReleased) {
                    if (wl.isHeld())
                    {
                        wl.release();
                        wakeLockReleased = true;
                    }

                } else {
                    // screen is off and up
                    if (!isScreenOn && wakeLockReleased && !wl.isHeld()) {
                        wl.acquire();
                        wakeLockReleased = false;
                    }

                }

                // The loop repeats every 20 s only while both the client and the broadcast flag
                // report a connection; after a drop it stops until actionCallback posts it again.
                if (client != null && client.isConnected() && isConnected()) {
                    Date now = new Date();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("d", now.toString());
                        data.put("s", now.getTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    h.postDelayed(runnableCode, 20 * 1000);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        log("on create");
        prefUtils = new PrefUtils(this);

        // Order matters: createMqttConnectOptions reads prefUtils and sets ClientID, which
        // createMqttAndroidClient then passes to the client.
        options = createMqttConnectOptions();
        client = createMqttAndroidClient();
        // A log directory on external storage is created once, then an empty CSV named by the
        // creation time, formatted as year_month_day_hour_minute_second with a "MQTT_Data__"
        // prefix.
        final File root = new File(Environment.getExternalStorageDirectory(), "CONSUMER_MQTTLOGS");
        if (!root.exists()) {
            root.mkdir();
        }
        final SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);

        Date now = new Date();
        String fileName = "MQTT_Data__" + formatter.format(now);

        final File gpxfile = new File(root, fileName + ".csv");
        if (!gpxfile.exists()) {
            // A failed file creation is swallowed, so the service keeps starting without the log
            // file.
            try {
                gpxfile.createNewFile();
            } catch (IOException e) {

            }
        }

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startid) {
        log("start, connected: " + isConnected());
        // The instance must be set before connect(), because connect(client, options) skips the
        // connect call while _instance is null.
        _instance = this;
        broadcastUpdate(MQTT_STARTED);
        connect();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand and connect() again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        log("bind, connected: " + isConnected());
        log("Instance == " + (this == _instance));
        if (!isConnected()) {
            connect();
        }
        // No binder is returned, so binding only triggers a connect and gives the caller no
        // LocalBinder.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        log("task removed");
        // Clearing the activity makes connectionLost drop the foreground state, since it checks
        // for a missing activity.
        mainActivity = null;
        restartServiceInBG();

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Tears the service down: announces a disconnect, which clears the connection flag, releases
     * the client, forgets the instance and stops the service.
     */
    public void restartService() {
        log("stopself");
        broadcastUpdate(MQTT_DISCONNECTED);
        try {
            if (client != null) {
                log("stopself");
                broadcastUpdate(MQTT_DISCONNECTED);
                client.unregisterResources();
                client.close();
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no instance, later connect(client, options) calls do nothing until a new start
        // command.
        _instance = null;

        stopSelf();
        stopForeground(true);
    }

    public void vibrate(Long time) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(time);
    }

    public void setMainActivity(Activity a) {
        mainActivity = a;
    }


    /**
     * Brings the service to the foreground first, then connects; reused after a removed task and
     * two seconds after a lost connection.
     */
    public void restartServiceInBG() {
        restartServiceWithNotification();
        connect();
        log("Starting in BG");
    }

    /**
     * Rebuilds and shows the foreground notification, called again whenever the status
     * subscription succeeds or fails so its text follows deviceStateSubscriptionStatus.
     */
    private void restartServiceWithNotification() {
        Intent notificationIntent = new Intent(getApplicationContext(), getClass());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification.Builder builder = new Notification.Builder(this);
        serviceRunningNotification = builder
                .setContentTitle("Mqtt Service")
                .setContentText(deviceStateSubscriptionStatus ? "Connected" : "Disconnected")
                .setSmallIcon(R.drawable.luminous_logo_blue)
                .setContentIntent(pendingIntent)
                .setTicker("ticker ?")
                .addAction(R.drawable.luminous_logo_blue, "Open", PendingIntent.getActivity
                        (getBaseContext(), 0,
                                new Intent(Intent.CATEGORY_LAUNCHER).setClassName("com.package"
                                        , "com.package.MainActivity"),
                                PendingIntent.FLAG_UPDATE_CURRENT))
                .build();

        // From API 26 a notification channel is needed, so a channel is created and the compat
        // notification is shown under id 2; older releases show serviceRunningNotification under
        // id 10 instead.
        if (Build.VERSION.SDK_INT >= 26) {
            String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
            String channelName = "My Background Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, and the channel cannot be created without a
            // manager.
            if (manager == null) {
                throw new AssertionError();
            }
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.luminous_logo_blue)
                    .setContentTitle("Mqtt Service")
                    .setContentText(deviceStateSubscriptionStatus ? "Connected" : "Disconnected")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(pendingIntent)
                    .setTicker("ticker ?")
                    .addAction(R.drawable.luminous_logo_blue, "Open", PendingIntent.getActivity
                            (getBaseContext(), 0,
                                    new Intent(Intent.CATEGORY_LAUNCHER).setClassName("com.package"
                                            , "com.package.MainActivity"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            startForeground(2, notification);
        } else {
            startForeground(10, serviceRunningNotification);
        }
    }

    /**
     * Clean session means the broker keeps no subscriptions between connections, which is why
     * subscribeTopics runs on every successful connect; the keep-alive is 60 s.
     */
    private MqttConnectOptions createMqttConnectOptions() {
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName(username);
        mqttConnectOptions.setPassword(password.toCharArray());
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setKeepAliveInterval(60);
        String wifiMac = ApplicationUtils.getWifiMac();
        ClientID = prefUtils.getUserUid() + "_" + wifiMac;

        return mqttConnectOptions;
    }

    private MqttAndroidClient createMqttAndroidClient() {
        log("Create new client");
        // The client field is assigned here as well as returned, so callers that ignore the result
        // still see the new client.
        client = new MqttAndroidClient(this, serverUri, ClientID);
        return client;
    }

    /**
     * Unregisters and disconnects the shared client, then nulls it so the next connect() builds a
     * fresh one; a null client only produces a logged NullPointerException, and the disconnect
     * broadcast is sent in every case.
     */
    public void disconnect() {
        log("disconnect...");
        try {
            client.unregisterResources();
            client.disconnect();
            client = null;
        } catch (MqttException e) {
            log("1disconnect exception: " + e.toString());

        } catch (NullPointerException ne) {
            log("2disconnect exception:: " + ne.toString());
        }
        broadcastUpdate(MQTT_DISCONNECTED);
    }

    /**
     * Connects asynchronously: the result arrives on actionCallback, and mqttCallback is set to
     * receive lost connections and messages; a null client or a missing instance makes this a
     * no-op.
     */
    public void connect(MqttAndroidClient client, MqttConnectOptions options) {
        log("Connect");
        if (client != null) {
            try {
                if (_instance != null) {
                    IMqttToken token = client.connect(options);
                    client.setTraceEnabled(true);
                    token.setActionCallback(actionCallback);
                    client.setCallback(mqttCallback);

                }
            } catch (MqttException e) {
                Log.e(TAG, "connect: " + e.getMessage(), e);
            } catch (NullPointerException ne) {
                Log.e(TAG, "connect: " + ne.getMessage(), ne);
            } catch (Exception uknw) {
                Log.e(TAG, "connect: " + uknw.getMessage(), uknw);
            }
        }
    }

    /**
     * Reuses the shared client when present and otherwise creates one with the stored client id,
     * then connects with the options made in onCreate.
     */
    public void connect() {
        log("Connect: " + client);
        if (client == null) client = createMqttAndroidClient();

        connect(client, options);
    }

    /**
     * Result of the status topic subscription; success and failure both refresh the notification
     * and post an MqttStatus of 1 or 0 respectively.
     */
    private IMqttActionListener statusSubscribeCallBack = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            String message = "Subscription to " + userUid + "_STATUS is successful ";
            log(message);
            deviceStateSubscriptionStatus = true;
            restartServiceWithNotification();
            ProjectLevelApp.Companion.getBus().post(new MqttStatus(1));
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            String message = "Subscription to " + userUid + "_STATUS is failed ";
            if (exception != null) {
                log(message + " EXCEP:" + exception.getMessage());
            } else {
                log(message);

            }
            deviceStateSubscriptionStatus = false;
            // Failure also reports the gateway as disconnected on the bus, using the just-cleared
            // subscription flag.
            GatewayMode gatewayMode=new GatewayMode();
            gatewayMode.setConnected(deviceStateSubscriptionStatus);
            ProjectLevelApp.Companion.getBus().post(new GatewayStatusEvent(gatewayMode.isConnected()));
            restartServiceWithNotification();
            ProjectLevelApp.Companion.getBus().post(new MqttStatus(0));
            // Retried after 20 s, not at once, so a refused subscription does not loop.
            h.postDelayed(() -> {
                if (client == null) return;
                try {
                    // The retry subscribes at QoS 0 to the status topic with consumer query
                    // options appended, a different topic string from the plain "_STATUS" used in
                    // subscribeTopics.
                    client.subscribe(userUid +
                            "_STATUS?consumer.maximumPendingMessageLimit=1&consumer.prefetchSize=2"
                            , 0, null, statusSubscribeCallBack);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }, 20 * 1000);
        }
    };

    /**
     * Result of the gateway state subscription; only its flag is changed, and a failure is retried
     * at QoS 0 after 20 s.
     */
    private IMqttActionListener gatewayStateSubscribeCallBack = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            String message = "Subscription to " + userUid + "_GW_STATES is successful ";
            log(message);
            gwStateSubscriptionStatus = true;
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            String message = "Subscription to " + userUid + "_GW_STATES is failed ";
            if (exception != null) {
                log(message + " EXCEP:" + exception.getMessage());
            } else {
                log(message);

            }
            gwStateSubscriptionStatus = false;
            // Retried after 20 s, not at once, so a refused subscription does not loop.
            h.postDelayed(() -> {
                if (client == null) return;
                try {
                    client.subscribe(userUid + "_GW_STATES"
                            , 0, null, gatewayStateSubscribeCallBack);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }, 20 * 1000);
        }
    };

    private boolean wakeLockReleased = false;

    /**
     * Built per topic so each listener can log and retry the topic it was made for; every retry
     * creates a new listener for the same topic.
     */
    private IMqttActionListener communicationSubscribeCallBack(final String topic) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                String message = "Subscription to " + topic + " is successful ";
                log(message);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                String message = "Subscription to " + topic + " is failed ";
                log(message);
                // Retried after 20 s, not at once, so a refused subscription does not loop.
                h.postDelayed(() -> {
                    if (client == null) return;
                    try {
                        client.subscribe(topic
                                , 0, null, communicationSubscribeCallBack(topic));
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }, 20 * 1000);
            }
        };
    }

    /**
     * Result of each connect attempt: success subscribes the topics, marks the service connected
     * and restarts the heartbeat.
     */
    private IMqttActionListener actionCallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            log("onconnect");
            subscribeTopics();
            broadcastUpdate(MQTT_CONNECTED);
            // Removing pending posts first keeps a single heartbeat chain even when the client
            // connects several times.
            h.removeCallbacks(runnableCode);
            h.post(runnableCode);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // Failure only broadcasts the failure, which clears the connection flag; no retry is
            // scheduled here.
            log("onconnect fail " + exception.toString());
            broadcastUpdate(MQTT_CONNECT_FAIL);
        }
    };

    /**
     * Reads the user uid fresh on each connect, so the topics follow the currently stored user;
     * the status topic uses QoS 1 and the other two QoS 0.
     */
    private void subscribeTopics() {
        try {
            userUid = prefUtils.getUserUid();
            client.subscribe(userUid + "_STATUS"
                    , 1, null, statusSubscribeCallBack);
            client.subscribe(userUid + "_GW_STATES"
                    , 0, null, gatewayStateSubscribeCallBack);

            client.subscribe(userUid + "_CONSUMER_COMMUNICATION"
                    , 0, null, communicationSubscribeCallBack(userUid + "_CONSUMER_COMMUNICATION"));
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives connection loss and incoming messages for the client that connect(client, options)
     * registered it on.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            broadcastUpdate(MQTT_DISCONNECTED);
            client.unregisterResources();
            deviceStateSubscriptionStatus = false;
            if (cause != null) {
                Log.d(TAG, "connection lost: " + cause.getMessage() + " ");
                Log.e(TAG, "connectionLost: ", cause);
            }

            // Without an attached activity the foreground state is dropped before the reconnect.
            if (_instance != null) if (_instance.mainActivity == null) stopForeground(true);
            // Waits 2000 ms, ticking every 1000 ms with nothing to do, then restarts in the
            // background, which shows the notification again and reconnects.
            CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    restartServiceInBG();
                }

            };

            countDownTimer.start();

        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {

            String jsonString = new String(message.getPayload());
            Log.d("Json MQTT", jsonString);
            Gson gson = new Gson();
            // Topics are compared without case against names built from the stored uid, so they
            // stay in step with subscribeTopics.
            String userUid = prefUtils.getUserUid();
            if (topic.equalsIgnoreCase(userUid + "_STATUS")) {
                // A device list comes as a JSON array, a gateway operation as an object.
                boolean deviceList = jsonString.trim().startsWith("[");
                // An object is first read as GatewayOperation: opCode 3 posts a loopback test
                // event with the raw JSON, opCode 1 posts an operation response, and other codes
                // are ignored.
                if (!deviceList) try {
                    GatewayOperation gatewayOperation = gson.fromJson(jsonString, GatewayOperation.class);
                    if (gatewayOperation != null) {
                        if (gatewayOperation.opCode == 3) {
                            ProjectLevelApp.Companion.getBus().post(new LoopbackTestEvent(gatewayOperation.opCode, jsonString));
                        } else if (gatewayOperation.opCode == 1) {
                            ProjectLevelApp.Companion.getBus().post(new GatewayOperationResponseEvent(gatewayOperation.destinationId, gatewayOperation.payload));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the first parse throws, the payload is read again as GatewayOperation2,
                    // whose opCode is a boolean; a response event is posted only when it is true.
                    GatewayOperation2 operation2 = gson.fromJson(jsonString, GatewayOperation2.class);
                    if (operation2.opCode) {
                        ProjectLevelApp.Companion.getBus().post(new GatewayOperationResponseEvent(operation2.destinationId, operation2.payload));
                    }
                }
                // Only an array is read as a device list; objects leave devices null and skip the
                // update below.
                final List<Device> devices = deviceList ? gson.fromJson(jsonString, new TypeToken<List<Device>>() {
                }.getType()) : null;
                if (devices != null && devices.size() > 0) {

                    // Staleness is judged by the first device alone; for example, if it was
                    // updated 150000 ms ago, which exceeds 120000, the whole list is dropped.
                    if ((System.currentTimeMillis() - devices.get(0).lastUpdatedTime) > TWO_MINUTES_INTERVAL) {
                        return;
                    }
                    /**Update message devices to the database*/
                    final Handler handler = new Handler();
                    // Updates are spread out by 50 ms each, so with four devices they run at 0,
                    // 50, 100 and 150 ms after arrival.
                    for (int i = 0; i < devices.size(); i++) {
                        final int finalI = i;
                        handler.postDelayed(() -> {
                            Device device = devices.get(finalI);
                            Device dbDevice = DeviceTable.findByUid(device.uuid);
                            if (dbDevice != null) {
                                // Only devices already in the table are changed, and only when the
                                // status differs, so unknown uids and unchanged ones cause no
                                // write.
                                if (dbDevice.status != device.status) {
                                    dbDevice.status = device.status;
                                    dbDevice.update();
                                }
                            }
                            // Exactly one DeviceUpdate is posted per list, for the place of the
                            // last device, and only if that device was found in the table.
                            if (finalI == devices.size() - 1 && dbDevice != null) {
                                ProjectLevelApp.Companion.getBus().post(new DeviceUpdate(dbDevice.placeUid));
                            }

                        }, i * 50);
                    }
                }

            } else if (topic.equalsIgnoreCase(userUid + "_GW_STATES")) {
                DeviceStateHistory stateUpdate = gson.fromJson(jsonString, DeviceStateHistory.class);
                // The timestamp arrives in seconds and is scaled to milliseconds; for example one
                // 100 s old gives 100000 ms, above 90000, so the update is not posted.
                long timeStamp = (long) stateUpdate.getTimestamp();
                timeStamp *= 1000;
                if (System.currentTimeMillis() - timeStamp <= GATEWAY_STATE_INTERVAL_MILLIS) {
                    ProjectLevelApp.Companion.getBus().post(stateUpdate);
                }
            }

            Log.w("Mqtt-json", message.toString());
            log(jsonString);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            log("delivery complete " + token.toString());
        }
    };

    /**
     * Sends a broadcast carrying a topic and data extra; unlike the single-argument form it leaves
     * the connection flag unchanged.
     */
    private void broadcastUpdate(final String action, final String topic,
                                 final String data) {
        Intent intent = new Intent(action);
        intent.putExtra("topic", topic);
        intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action) {
        log("Broadcast: " + action);
        Intent intent = new Intent(action);
        // The flag becomes true on connected or data, false on connect failure or disconnect, and
        // is left as it is for any other action such as MQTT_STARTED.
        if (action.equals(MQTT_CONNECTED) || action.equals(MQTT_DATA))
            mConnected = true;
        else if (action.equals(MQTT_CONNECT_FAIL) || action.equals(MQTT_DISCONNECTED))
            mConnected = false;
        sendBroadcast(intent);
    }

    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Subscribes at QoS 0 with no listener; any exception, including a null client, is only
     * logged.
     */
    public void subscribe(String topic) {
        try {
            client.subscribe(topic, 0);
        } catch (Exception e) {
            log("Subscribe exception: " + e.toString());
        }

    }

    /**
     * Publishes without the retain flag.
     */
    public boolean publish(String topic, String data) {
        if (client == null) return false;
        return publish(topic, data, false);
    }

    /**
     * Returns true once the message is handed to the client and false for a null or disconnected
     * client or a publish exception.
     */
    public boolean publish(String topic, String data, boolean retain) {
        if (client == null) return false;
        if (client.isConnected()) {
            MqttMessage mMsg = new MqttMessage(new byte[]{});

            // A null payload is sent as an empty retained message, which under MQTT clears a
            // retained message on that topic.
            if (data == null)
                mMsg.setRetained(true);
            else {
                mMsg.setRetained(retain);
                mMsg.setPayload(data.getBytes());
            }
            try {
                client.publish(topic, mMsg);
                return true;
            } catch (MqttException e) {
                log("Publish exception " + e.toString());
                return false;
            }
        } else return false;
    }

    /**
     * Gives callers the running service object itself; it is not returned by onBind.
     */
    public class LocalBinder extends Binder {
        public MQTTConHandler getService() {
            log("getService: " + (_instance == MQTTConHandler.this));
            return MQTTConHandler.this;
        }
    }

    private static void log(String string) {
        Log.d(TAG, "log: " + string);
    }

    @Override
    public void onDestroy() {
        // Pending heartbeat runs and subscription retries are removed first so none fire on a
        // destroyed service.
        h.removeCallbacksAndMessages(null);
        restartService();
        _instance = null;
        super.onDestroy();
    }
}
