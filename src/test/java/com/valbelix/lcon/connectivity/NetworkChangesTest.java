/*
 * Checks that, in a place whose single switchboard is an active Wi-Fi fan, a lost network and then
 * Bluetooth and location turning on reach the app's connectivity handling as EventBus events. The
 * test registers itself on the bus and collects each NetworkChange, ZoneRefreshEvent and Bluetooth
 * state it receives into one list, which waitUntil then polls. setUp builds the user and place
 * through Device13 and clears both manager singletons before registering. The test first connects
 * over MQTT, then starts the scheduler job, drops the network by broadcast, and finally enables
 * Bluetooth and GPS.
 */
package com.valbelix.lcon.connectivity;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.os.Parcel;

import com.valbelix.eventlib.NetworkChange;
import com.valbelix.eventlib.bt.BtStateEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.service.NetworkSchedulerService;
import com.valbelix.lcon.testsupport.Device13;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: network, Bluetooth and location changes reach the connectivity manager of a place with a Wi-Fi fan. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangesTest {
    /**
     * EventBus may deliver on whichever thread posts while the test's lambdas iterate the list, so
     * a copy-on-write list avoids a ConcurrentModificationException between them.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(NetworkChange e) {
        events.add(e);
    }

    @Subscribe
    public void on(ZoneRefreshEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(BtStateEvent e) {
        // Only the state value is kept, so the test can find BtStateEvent.StateEvent.BT_ON with
        // contains.
        events.add(e.what);
    }

    @Before
    public void setUp() throws Exception {
        // The place holds one floor with one room and one active WIFIFAN switchboard with no
        // devices.
        Device13.up("user30", "{uuid:'P30',userUid:'user30',name:'Home',floors:[{uuid:'F1',placeUid:'P30',rooms:["
                + "{uuid:'R1',floorUid:'F1',placeUid:'P30',name:'Hall',switchboards:[{uid:'SD1',placeUid:'P30',deviceType:'WIFIFAN',active:1,devices:[]}]}]}]}");
        // The managers as at the app's start, whatever an earlier test left in them.
        ConnectivityManager.connectivityinstance = null;
        MqttManager.Companion.setMqttManagerInstance(null);
        // Registered after both resets; tearDown unregisters, or a later test's instance would
        // share the deliveries.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Makes the shadowed system ConnectivityManager report a Wi-Fi NetworkInfo whose state and
     * isConnected flag follow connected, then broadcasts the change.
     */
    private static void setNetwork(Application app, boolean connected) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Without this broadcast no receiver learns of the new state until something queries it.
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void networkLossRefreshesTheFanListAndLocationWithBluetoothOnPostsBtOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager manager = ConnectivityManager.Companion.getInstance();
        manager.connect(activity, "P30");
        // The loss below is seen as a change from a connected MQTT link.
        waitUntil(() -> manager.isMqttConnected());

        NetworkSchedulerService job = Robolectric.buildService(NetworkSchedulerService.class).create().get();
        // JobParameters has no public constructor, so an instance is read from an empty Parcel
        // through CREATOR; the parcel is recycled right after.
        Parcel parcel = Parcel.obtain();
        job.onStartJob(JobParameters.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        setNetwork(app, false);
        // The refresh event marks the loss as handled; by then the NetworkChange with isConnected
        // false must already be in the list.
        waitUntil(() -> events.stream().anyMatch(e -> e instanceof ZoneRefreshEvent));
        assertTrue(events.stream().anyMatch(e -> e instanceof NetworkChange && !((NetworkChange) e).isConnected));

        // Bluetooth and GPS are both turned on before PROVIDERS_CHANGED_ACTION goes out, so
        // receivers see both enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        waitUntil(() -> events.contains(BtStateEvent.StateEvent.BT_ON));
        // Restores a connected network at the end; nothing is asserted on it.
        setNetwork(app, true);
    }
}
