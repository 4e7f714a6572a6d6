/*
 * Drives a Wi-Fi fan end to end. It signs a user in with one room, posts the fan to the backend
 * under that place, replays the fan's own set-up calls against StandIns.fan, then opens
 * ZoneActivity and taps the fan's row. Device13.signedIn yields an array whose first entry serves
 * as the user uid, whose second serves as the place uid, and whose third is the last argument of
 * every Account.call. The local PlaceTable is filled from the backend before the zone screen
 * starts. The test ends once the local WifiFanTable record for META16 reports a speed above zero.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static com.valbelix.lcon.testsupport.Device13.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: a set-up Wi-Fi fan in the home's smart-device tab is switched on through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class WifiFanControlTest {
    @Test
    public void tappingTheFanRowTurnsTheFanOnThroughTheCloud() throws Exception {
        String[] me = Device13.signedIn("9876513016", "{name:'Home',floors:[{uuid:'F1',name:'Ground',rooms:[{uuid:'R1',name:'Hall',roomType:'Living Room',switchboards:[]}]}]}");
        Account.call("POST", "place/" + me[1] + "/smartdevice", me[2], "[{uuid:'SD16',uid:'SDU16',deviceMetaUid:'META16',placeUid:'" + me[1]
                + "',floorUid:'F1',roomUid:'R1',active:1,deviceType:'WIFIFAN',name:'Smart_Fan',wifiFans:[{uuid:'FAN16',smartDeviceUid:'SDU16',userUid:'"
                + me[0] + "',active:1,wifiFanStatus:1,deviceMetaUid:'META16',macAddress:'" + StandIns.fan.mac + "',placeUid:'" + me[1]
                + "',floorUid:'F1',roomUid:'R1',name:'Smart_Fan'}]}]");
        // The status reply carries the hub fields that the IoTHub step below reads. It is fetched
        // after the post because it is looked up by the fan uuid FAN16, which that post creates.
        JsonObject status = Account.call("GET", "place/smartdevice/FAN16/type/WifiFan/status", me[2], null);
        // The fan as its set-up (J15) leaves it: on the home Wi-Fi and in the cloud under its meta uid.
        for (String[] step : new String[][]{{"WiFiCredential", "{ssid:'HomeNet',password:'secret12'}"}, {"uuid", "{uuid:'" + me[0] + "'}"},
                {"IoTHub", "{deviceid:'META16',primarykey:'" + status.get("hubDeviceUid").getAsString() + "',hubname:'"
                        + status.get("hubName").getAsString() + "',secondarykey:'" + status.get("hubDeviceUid2").getAsString() + "'}"}}) {
            okhttp3.Request post = new okhttp3.Request.Builder().url(StandIns.fan.url() + step[0])
                    .post(okhttp3.RequestBody.create(step[1], okhttp3.MediaType.get("application/json"))).build();
            // Closing the response releases its connection. The body is never read, and only the
            // fan's state is checked afterwards.
            new okhttp3.OkHttpClient().newCall(post).execute().close();
        }
        // The complete call comes after all three posts, and inCloud is asserted only after it.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(StandIns.fan.url() + "complete").build()).execute().close();
        assertTrue(StandIns.fan.inCloud());
        // Copies the backend's place details, which now include the posted fan, into the local
        // PlaceTable before ZoneActivity is built.
        PlaceTable.savePlaceDetails(new Gson().fromJson(Account.call("GET", "place/" + me[1] + "/details", me[2], null), Place.class));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, new Intent().putExtra("place_uid", me[1])).setup().get();
        // The live status poll finds the fan online.
        waitUntil(() -> {
            // Each check advances the main looper clock by one second, so work scheduled within
            // that second runs before the table is read again.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return WifiFanTable.getActiveDeviceByMetaUid("META16").getUpdatedTime() > 0;
        });
        RecyclerView list = zone.findViewById(R.id.rcv_smart_loads);
        // A RecyclerView lays out no rows until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. measure(0,
        // 0) passes unspecified specs, and the 1000 by 2000 bounds leave room for the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 0 is the first row, and the place holds one smart device, the fan posted above.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.ll_smart_wifi_view).performClick();
        // Speed is read back from the local record, as the updated time was above. The wait ends
        // only when a speed above zero has been stored for META16 after the click.
        waitUntil(() -> WifiFanTable.getActiveDeviceByMetaUid("META16").getSpeed() > 0);
    }
}
