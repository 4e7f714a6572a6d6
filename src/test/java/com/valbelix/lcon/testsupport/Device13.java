package com.valbelix.lcon.testsupport;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calterex.ixteno.MeshService;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device side of a test of the live link and set-up jobs: the stand-ins up, Paho's MqttService
 * and MeshService bound as Android would bind them (Robolectric starts no service by itself), the database opened as
 * BaseActivity opens it, a signed-in user's uid and a stored place tree.
 */
public final class Device13 {
    private Device13() {
    }

    public static PrefUtils up(String userUid, String placeJson) throws Exception {
        StandIns.up();
        // A test with a broker of its own may have pointed the setting elsewhere and closed it.
        System.setProperty("lcon.mqtt.url", StandIns.broker.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent pahoIntent = new Intent().setClassName(app, MqttService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pahoIntent, new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(pahoIntent));
        Intent meshIntent = new Intent(app, MeshService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(meshIntent, new ComponentName(app, MeshService.class),
                Robolectric.setupService(MeshService.class).onBind(meshIntent));
        MeshBridgeUp.database();
        if (placeJson != null) PlaceTable.savePlaceDetails(new Gson().fromJson(placeJson, Place.class));
        PrefUtils prefs = new PrefUtils(app);
        prefs.save(PrefUtils.KEY_USER_UID, userUid);
        // ButterKnife's click debouncer is re-armed by a post that an earlier test may have left unrun.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        return prefs;
    }

    /**
     * A user registered, verified and signed in on the backend stand-in with the given place, as the
     * register and house-naming screens leave one; the app's preferences then hold the token, user
     * and place. Returns {userUid, placeUid}.
     */
    public static String[] signedIn(String phone, String placeJson) throws Exception {
        StandIns.up();
        Account account = new Account(phone).create(placeJson);
        String user = account.uuid, place = account.placeUid, token = account.token;
        PrefUtils prefs = up(user, null);
        prefs.setAccessToken(token);
        prefs.setPlaceUid(place);
        return new String[]{user, place, token};
    }

    /** The phone joins a Wi-Fi network, and the system says so. */
    public static void joinWifi(String ssid, String bssid, int frequency) {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /** The message of the dialog shown last (the app's CommonDialog layouts). */
    public static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(com.valbelix.lcon.R.id.dialog_tv_message);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper, its clock going with the wall clock, until done (up to 10 s). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
