/*
 * Robolectric test of setting up a Wi-Fi fan. It signs in through Device13, creates the fan on the
 * backend and saves the returned place details locally. Then it grants location, turns GPS on and
 * joins the phone to the fan's network. It drives WifiDeviceConfigActivity through proceed,
 * choosing the home network from a broadcast scan result, proceed again, a password and configure.
 * Once StandIns.fan reports inCloud, it checks that the naming screen follows and the stored
 * WifiFan row holds the fan's MAC and the chosen SSID. Last, it checks that the naming screen's
 * back icon finishes it.
 */
package com.valbelix.lcon.component.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a Wi-Fi fan set up over its own access point, from the instructions to the naming screen. */
@RunWith(RobolectricTestRunner.class)
public class WifiFanSetUpTest {
    /**
     * Floor F1 and room R1 are the ids the fan's backend body below points at.
     */
    static final String PLACE = "{name:'Home',floors:[{uuid:'F1',name:'Ground',rooms:[{uuid:'R1',name:'Hall',roomType:'Living Room',switchboards:[]}]}]}";

    @Test
    public void credentialsReachTheFanWhichJoinsTheCloudAndTheNamingScreenFollows() throws Exception {
        // From its uses here, me[0] is the user uid, me[1] the place uid, and me[2] the value
        // Account.call takes as its third argument on each request.
        String[] me = Device13.signedIn("9876513015", PLACE);
        // As ZoneActivity creates the fan on the backend before the set-up starts.
        Account.call("POST", "place/" + me[1] + "/smartdevice", me[2], "[{uuid:'SD15',uid:'SDU15',deviceMetaUid:'META15',placeUid:'"
                + me[1] + "',floorUid:'F1',roomUid:'R1',active:1,deviceType:'WIFIFAN',name:'Smart_Fan',wifiFans:[{uuid:'FAN15',smartDeviceUid:'SDU15',"
                + "userUid:'" + me[0] + "',active:1,wifiFanStatus:1,deviceMetaUid:'META15',placeUid:'" + me[1] + "',floorUid:'F1',roomUid:'R1',name:'Smart_Fan'}]}]");
        // The details are fetched after the fan is created, so the place saved locally already
        // contains the new fan.
        JsonObject details = Account.call("GET", "place/" + me[1] + "/details", me[2], null);
        PlaceTable.savePlaceDetails(new Gson().fromJson(details, Place.class));

        // Location permissions and an enabled GPS provider are in place before the screen is
        // built, the same preconditions WifiSetUpChecksTest sets.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The SSID carries quotes, as Android's WifiInfo reports it. 2437 MHz is 2.4 GHz channel
        // 6.
        Device13.joinWifi("\"LUM_FAN_01\"", "5c:cf:7f:a0:00:01", 2437);
        // SOURCE and WIFI_DEVICE_META_UID carry SDU15 and META15, the uid and meta uid given to
        // the fan created on the backend above.
        Intent zoneGives = new Intent().putExtra("SOURCE", "SDU15").putExtra("SOURCE_USER_UUID", me[0]).putExtra("WIFI_DEVICE_META_UID", "META15")
                .putExtra("DEVICE_CATEGORY", "Fan").putExtra("DEVICE_NAME", "Smart_Fan").putExtra("FROM_SCREEN", "SmartDevice");
        Activity screen = Robolectric.buildActivity(WifiDeviceConfigActivity.class, zoneGives).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_proceed).performClick();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A single scan result, so the home network is the list's position 0 once laid out.
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "aa:bb:cc:dd:ee:ff";
        home.frequency = 2437;
        shadowOf(wifi).setScanResults(Collections.singletonList(home));
        // The scan broadcast is sent only once the scan list view exists after the first proceed.
        waitUntil(() -> screen.findViewById(R.id.rcvWifiScanList) != null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.rcvWifiScanList);
        assertEquals(screen.getString(R.string.no_wifi_list_available), ((TextView) screen.findViewById(R.id.tv_nodata)).getText().toString());
        // A RecyclerView binds no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition(0) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_wifidevice).performClick();
        ShadowLooper.idleMainLooper();
        // The second proceed, after a network is chosen, is what brings up the password field
        // awaited next.
        screen.findViewById(R.id.btn_proceed).performClick();
        waitUntil(() -> screen.findViewById(R.id.etPassword) != null);
        ((TextView) screen.findViewById(R.id.etPassword)).setText("secret12");
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btnConfig).performClick();
        waitUntil(() -> StandIns.fan.inCloud());
        assertTrue(StandIns.fan.inCloud());
        ShadowLooper.idleMainLooper();
        // okTV starts the naming screen, which is read back as the next started activity.
        screen.findViewById(R.id.okTV).performClick();
        Intent naming = shadowOf(screen).getNextStartedActivity();
        assertEquals(WifiDeviceNamingActivity.class.getName(), naming.getComponent().getClassName());
        // The row is looked up by META15, the meta uid the screen received in its extras.
        com.valbelix.datamodellib.model.fan.WifiFan fan = com.valbelix.datamodellib.tables.WifiFanTable.getActiveDeviceByMetaUid("META15");
        assertEquals(StandIns.fan.mac, fan.getMacAddress());
        assertEquals("HomeNet", fan.getWifiSsid());
        // The naming screen's back icon leaves it, as Skip does.
        Activity namingScreen = Robolectric.buildActivity(WifiDeviceNamingActivity.class, naming).setup().get();
        namingScreen.findViewById(R.id.ivBack).performClick();
        assertTrue(namingScreen.isFinishing());
    }
}
