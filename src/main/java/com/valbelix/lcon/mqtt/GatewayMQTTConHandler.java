/*
 * Runs a sticky Android service that keeps one shared Paho MQTT client connected to the broker,
 * subscribes to the user's status topic, and reports its state to the rest of the app through
 * broadcast intents. onCreate builds the connect options before it creates the client, because
 * building the options sets the static ClientID that the client takes. onStartCommand records the
 * running instance and calls connect; a successful connect leads to subscribeTopics, and each
 * subscription result re-posts the foreground notification. When the connection is lost, the
 * service waits two seconds and then reconnects in the background. The static client, _instance
 * and mConnected are shared across service instances, and connect does nothing while _instance is
 * null.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.valbelix.lcon.R;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class GatewayMQTTConHandler extends Service {
    public static final String MQTT_STARTED = "com.mqtt.service.started";
    public static final String MQTT_CONNECTED = "com.mqtt.connected";
    public static final String MQTT_DISCONNECTED = "com.mqtt.disconnected";
    public static final String MQTT_SUBSCRIBED_OK = "com.mqtt.subscribed.success";
    public static final String MQTT_SUBSCRIBED_NOK = "com.mqtt.subscribed.failed";
    public static final String MQTT_CONNECT_FAIL = "com.mqtt.connect.failed";
    public static final String MQTT_DATA = "com.mqtt.indata";
    public static final String NOTIFICATIONS = "ar4.notification.RECEIVED";
    private static final String TAG = GatewayMQTTConHandler.class.getSimpleName();
    private static final long TWO_MINUTES_INTERVAL = 1000 * 60 * 2;//2 minutes
    /**
     * Static, so the client outlives a single service object; disconnect() sets it to null and
     * connect() then builds a new one.
     */
    private static MqttAndroidClient client;
    /**
     * Set in createMqttConnectOptions as user id, underscore, Wi-Fi MAC, and read when the client
     * is created, so the options must be built first.
     */
    public static String ClientID;
    /**
     * Set in onStartCommand and cleared in restartService and onDestroy; connect() skips
     * connecting while it is null.
     */
    private static GatewayMQTTConHandler _instance;
    private static final long GATEWAY_STATE_INTERVAL_MILLIS = 1000 * 90;

    private ArrayList<String> subs = new ArrayList<>();

    public static final String APP_DATA = "some_data";
    /**
     * True only after the status subscription succeeds; it chooses the notification text
     * "Connected" or "Disconnected" and is cleared on a subscription failure or a lost connection.
     */
    private boolean deviceStateSubscriptionStatus;
    /**
     * Static flag kept in step by broadcastUpdate(String), so it reflects the last state broadcast
     * rather than a live check of the client.
     */
    private static Boolean mConnected = false;

    /**
     * The broker URI can be overridden through the lcon.mqtt.url system property.
     */
    final String serverUri = System.getProperty("lcon.mqtt.url", "tcp://broker.example:1773?jms.prefetchPolicy.all=2&consumer.maximumPendingMessageLimit=1&consumer.prefetchSize=2");
    final String username = "guest";
    final String password = "guest";
    Notification serviceRunningNotification;

    /**
     * Created on the thread that constructs the service; it runs the delayed resubscribe, and
     * onDestroy clears it.
     */
    Handler handler = new Handler();
    /**
     * Cleared when the app's task is removed; connectionLost drops the foreground notification
     * only while it is null.
     */
    private Activity mainActivity;
    private PrefUtils prefUtils;
    /**
     * Filled by subscribeTopics before the first subscribe, so the status callbacks can name the
     * topic.
     */
    private String userUid;

    /**
     * Receives the result of the status-topic subscription, records it, and refreshes the
     * foreground notification so its text matches.
     */
    private IMqttActionListener statusSubscribeCallBack = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            String str = "Subscription to " + userUid + "_STATUS" + " is successful ";
            log(str);
            deviceStateSubscriptionStatus = true;
            restartServiceWithNotification();
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            String str = "Subscription to " + userUid + "_STATUS" + " is failed ";
            if (exception != null) {
                str += " EXCEP:" + exception.getMessage();
                log(str);
            } else {
                log(str);
            }
            deviceStateSubscriptionStatus = false;
            restartServiceWithNotification();
            // Retry the status subscription with limited prefetch
            // Retried after 20 s, not at once, so a refused subscription does not loop.
            handler.postDelayed(() -> {
                // Skips the retry if disconnect() has set the client to null in the meantime.
                if (client == null) return;
                try {
                    client.subscribe(userUid + "_STATUS" + "?consumer.maximumPendingMessageLimit=1&consumer.prefetchSize=2", 0, null,
                            statusSubscribeCallBack);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }, 20 * 1000);
        }
    };

    /**
     * Built once in onCreate and reused by every connect().
     */
    private MqttConnectOptions options;
    private boolean wakeLockReleased = false;

    /**
     * Refers to the same object as options, since createMqttConnectOptions fills it and returns
     * it.
     */
    private MqttConnectOptions mqttConnectOptions;

    /**
     * Returns the service that last handled onStartCommand, or null before a start or after a stop
     * or destroy.
     */
    public static GatewayMQTTConHandler getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log("on create");
        prefUtils = new PrefUtils(this);
        // The order matters: createMqttConnectOptions sets ClientID, and createMqttAndroidClient
        // passes it to the new client.
        options = createMqttConnectOptions();
        client = createMqttAndroidClient();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("start, connected: " + isConnected());
        // Must be set before connect(), which ignores the call while _instance is null.
        _instance = this;
        broadcastUpdate(MQTT_STARTED);
        connect();
        // START_STICKY asks the system to recreate the service after it kills it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {

        log("bind, connected: " + isConnected());
        log("Instance == " + (this == _instance));
        // Reconnects only if the last broadcast left mConnected false; the null return gives
        // binding callers no binder.
        if (!isConnected()) {
            connect();
        }
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        log("task removed");
        // With no activity attached, a later connection loss also removes the foreground
        // notification.
        mainActivity = null;
        // Re-posts the foreground notification and reconnects, so the service keeps running after
        // the task is swiped away.
        restartServiceInBG();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Shuts the service down: it broadcasts MQTT_DISCONNECTED (which clears mConnected), releases
     * and closes the client, clears _instance and stops the service. Exceptions from the client
     * are printed and ignored, so the stop still happens.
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

        _instance = null;
        stopSelf();
        stopForeground(true);
    }

    /**
     * The time is in milliseconds.
     */
    public void vibrate(Long time) {
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(time);
    }

    public void setMainActivity(Activity _activity) {
        mainActivity = _activity;
    }

    /**
     * Promotes the service to the foreground and then starts a new connect; it runs after task
     * removal and after a lost connection.
     */
    public void restartServiceInBG() {
        restartServiceWithNotification();
        connect();
        log("Starting in BG");
    }

    /**
     * Builds and posts the foreground notification, whose text shows whether the status
     * subscription is active; it is called again after each subscription result so the text stays
     * current.
     */
    private void restartServiceWithNotification() {

//Prepare notification

        Intent notificationIntent = new Intent(getApplicationContext(), this.getClass());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Builder without a channel; its result is posted only below Android 8.
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Mqtt Service")
                .setContentText(deviceStateSubscriptionStatus ? "Connected" : "Disconnected")
                .setSmallIcon(R.drawable.luminous_logo_blue)
                .setContentIntent(pendingIntent)
                .setTicker("ticker ?")
                .addAction(R.drawable.luminous_logo_blue, "Open",
                        PendingIntent.getActivity(getBaseContext(), 0,
                                new Intent(Intent.CATEGORY_LAUNCHER).setClassName("com.package", "com.package.MainActivity"),
                                PendingIntent.FLAG_UPDATE_CURRENT));

        serviceRunningNotification = builder.build();


        //Prepare notification for android 8 O or higher than
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "com.example.simpleapp";
            String chanelName = "My Background Service";
            NotificationChannel chan = new NotificationChannel(id,
                    chanelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, and this stops here instead of failing later on a
            // null manager.
            if (manager == null) {
                throw new AssertionError();
            }
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.luminous_logo_blue)
                    .setContentTitle("Mqtt Service")
                    .setContentText(deviceStateSubscriptionStatus ? "Connected" : "Disconnected")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setContentIntent(pendingIntent)
                    .setTicker("ticker ?")
                    .addAction(R.drawable.luminous_logo_blue, "Open",
                            PendingIntent.getActivity(getBaseContext(), 0,
                                    new Intent(Intent.CATEGORY_LAUNCHER).setClassName("com.package", "com.package.MainActivity"),
                                    PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            // startForeground with the same id replaces the earlier notification, so repeat calls
            // update it in place.
            startForeground(2, notification);
        } else {
            startForeground(10, serviceRunningNotification);
        }

    }

    /**
     * Clean session is off, so the broker keeps subscriptions and queued messages across
     * reconnects. The keep-alive is 5 seconds, so a dead link is noticed quickly, and at most one
     * message is in flight at a time. The method also sets ClientID: user "u1" with MAC "aa:bb"
     * gives "u1_aa:bb".
     */
    private MqttConnectOptions createMqttConnectOptions() {
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setUserName(username);
        mqttConnectOptions.setPassword(password.toCharArray());
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setKeepAliveInterval(5);
        mqttConnectOptions.setMaxInflight(1);

        String macAddress = ApplicationUtils.getWifiMac();
        ClientID = prefUtils.getUserUid() + "_" + macAddress;
        return mqttConnectOptions;
    }

    /**
     * Stores the new client in the static field as well as returning it, using the ClientID
     * current at the time of the call.
     */
    private MqttAndroidClient createMqttAndroidClient() {
        log("Create new client");
        client = new MqttAndroidClient(this, serverUri, ClientID);
        return client;
    }

    /**
     * Releases the client and sets it to null, so the next connect() builds a fresh one. If
     * disconnect throws, the client stays set. MQTT_DISCONNECTED is broadcast in every case.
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
     * Starts an asynchronous connect whose result arrives later in actionCallback. It does nothing
     * when the client is null or the service was never started, and exceptions are only logged, so
     * callers never see a failure directly.
     */
    public void connect(MqttAndroidClient client, MqttConnectOptions options) {
        log("Connect");

        try {
            if (client != null && _instance != null) {
                IMqttToken token = client.connect(options);
                client.setTraceEnabled(true);
                token.setActionCallback(actionCallback);
                // mqttCallback receives connection loss and incoming messages for this client.
                client.setCallback(mqttCallback);
            }
        } catch (Exception e) {
            Log.e(TAG, "connect: " + e.getMessage(), e);
        }

    }

    /**
     * Builds a new client if disconnect() cleared it, then connects with the options from
     * onCreate.
     */
    public void connect() {
        log("Connect: " + client);
        if (client == null) {
            client = createMqttAndroidClient();
        }
        connect(client, options);
    }


    /**
     * On success it subscribes and then broadcasts MQTT_CONNECTED, which sets mConnected. On
     * failure it broadcasts MQTT_CONNECT_FAIL, and nothing here retries.
     */
    private IMqttActionListener actionCallback = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            log("onconnect");
            subscribeTopics();
            broadcastUpdate(MQTT_CONNECTED);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            log("onconnect fail " + throwable.toString());
            broadcastUpdate(MQTT_CONNECT_FAIL);
        }
    };

    /**
     * Reads the user id fresh from preferences and subscribes to "<uid>_STATUS" at QoS 0; the
     * outcome goes to statusSubscribeCallBack.
     */
    private void subscribeTopics() {
        try {
            userUid = prefUtils.getUserUid();
            client.subscribe(userUid + "_STATUS", 0, null,
                    statusSubscribeCallBack);
        } catch (MqttException e1) {
            e1.printStackTrace();
        }

    }

    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable throwable) {
            // Broadcasts first, so mConnected and the receivers see the drop before the cleanup.
            broadcastUpdate(MQTT_DISCONNECTED);
            client.unregisterResources();
            deviceStateSubscriptionStatus = false;
            if (throwable != null) {
                Log.d(TAG, "connection lost: " + throwable.getMessage() + " ");
                Log.e(TAG, "connectionLost: ", throwable);
            }
            // Leaves the foreground state only when no activity is attached; with an activity the
            // notification stays.
            if (_instance != null) {
                if (_instance.mainActivity == null) {
                    stopForeground(true);
                }
            }
            // Reconnect in the background after a short delay
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {

                    // Re-posts the notification and connects again, which resubscribes on success.
                    restartServiceInBG();
                }
            }.start();

        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {

            String data = new String(mqttMessage.getPayload());
            Gson gson = new Gson();

            String userId = prefUtils.getUserUid();
            Log.w("Mqtt", mqttMessage.toString());
            if (topic.equalsIgnoreCase(userId + "_STATUS")) {

            }
            log(data);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            log("delivery complete " + iMqttDeliveryToken.toString());
        }
    };

    /**
     * Sends the action with "topic" and "data" extras and, unlike the single-argument form, leaves
     * mConnected unchanged.
     */
    private void broadcastUpdate(final String action, final String valid, final String data) {


        final Intent intent = new Intent(action);
        intent.putExtra("topic", valid);
        intent.putExtra("data", data);
        sendBroadcast(intent);
    }

    /**
     * Every state broadcast passes through here, so mConnected matches what receivers were told;
     * an action such as MQTT_STARTED leaves it as it was.
     */
    private void broadcastUpdate(final String action) {
        log("Broadcast: " + action);
        final Intent intent = new Intent(action);
        if (action.equals(MQTT_CONNECTED) || action.equals(MQTT_DATA)) {
            mConnected = true;
        } else if (action.equals(MQTT_CONNECT_FAIL) || action.equals(MQTT_DISCONNECTED)) {
            mConnected = false;
        }
        sendBroadcast(intent);
    }

    /**
     * Reflects the last broadcast, not a live query of the client.
     */
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Subscribes at QoS 0 with no result callback; a null client or an MQTT error is only logged.
     */
    public void subscribe(String path) {
        try {
            client.subscribe(path, 0);
        } catch (Exception e) {
            log("Subscribe exception: " + e.toString());
        }
    }

    /**
     * Publishes a non-retained message.
     */
    public boolean publish(String topic, String msg) {
        if (client == null) {
            return false;
        }
        return publish(topic, msg, false);
    }

    /**
     * Returns true only when the client is connected and accepts the publish; the payload is the
     * string's default-charset bytes. In MQTT an empty retained message clears the broker's
     * retained value for that topic.
     */
    public boolean publish(String topic, String msg, boolean retain) {
        if (client == null) {
            return false;
        } else if (client.isConnected()) {
            MqttMessage mMsg = new MqttMessage(new byte[0]);

            // A null message publishes an empty retained payload
            if (msg == null) {
                mMsg.setRetained(true);
            } else {
                mMsg.setRetained(retain);
                mMsg.setPayload(msg.getBytes());
            }
            try {
                // With max in-flight set to 1, a publish made while another is still pending
                // throws, and the method returns false.
                client.publish(topic, mMsg);
                return true;
            } catch (MqttException e) {
                log("Publish exception " + e.toString());
            }
        }
        return false;
    }

    private static void log(String string) {
        Log.d(TAG, "log: " + string);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending resubscribe before the client is torn down.
        handler.removeCallbacksAndMessages(null);
        restartService();
        _instance = null;
        super.onDestroy();
    }

    /**
     * Hands the enclosing service object to its caller; the log shows whether that object is the
     * current _instance.
     */
    public class LocalBinder extends Binder {
        public GatewayMQTTConHandler getService() {
            log("getService: " + (GatewayMQTTConHandler.this == _instance));
            return GatewayMQTTConHandler.this;
        }
    }
}
