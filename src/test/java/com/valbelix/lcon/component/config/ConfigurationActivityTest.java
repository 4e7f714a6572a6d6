/*
 * Checks that the configuration screen uploads the locally stored place, including a rename made
 * only on the phone. The test signs in through Device13 and fetches the place's details from the
 * backend. It stores them with PlaceTable, renames the first room in RoomTable, then opens
 * ConfigurationActivity for that place and clicks save. It waits for the success toast, then
 * fetches the details again and expects the new name in them.
 */
package com.valbelix.lcon.component.config;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Device13;
import com.valbelix.lcon.testsupport.MeshBridgeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J14: the place configuration screen saves the stored place to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    @Test
    public void savedConfigurationReachesTheBackend() throws Exception {
        // Index 1 of the result is used as the place uid and index 2 is passed with each backend
        // call.
        String[] signedIn = Device13.signedIn("9876500014", "{name:'Home',floors:[{uuid:'F1',name:'Ground',rooms:[{floorUid:'F1',name:'Hall'}]}]}");
        JsonObject details = Account.call("GET", "place/" + signedIn[1] + "/details", signedIn[2], null);
        Place place = new Gson().fromJson(details, Place.class);
        PlaceTable.savePlaceDetails(place);
        // The JSON gives its only room no uuid, so this reads the uuid the backend assigned to
        // Hall.
        String roomUid = place.getFloors().get(0).getRooms().get(0).getUuid();
        com.valbelix.datamodellib.model.place.Room room = RoomTable.findByUuid(roomUid); // renamed on the phone (J13)
        room.setName("Living Room");
        // The rename is written to the local table only, so the backend still holds Hall until the
        // save uploads it.
        room.update();
        // Settings opens it with the place.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfigurationActivity.class)
                .putExtra("place_uid", signedIn[1]);
        ConfigurationActivity activity = Robolectric.buildActivity(ConfigurationActivity.class, intent).setup().get();
        activity.findViewById(R.id.llSaveConfiguration).performClick();
        // Each check runs MeshBridgeUp.idle(100) before it compares the latest toast with the
        // success text.
        Device13.waitUntil(() -> {
            MeshBridgeUp.idle(100);
            return "Successfully saved to cloud".equals(ShadowToast.getTextOfLatestToast());
        });
        String saved = Account.call("GET", "place/" + signedIn[1] + "/details", signedIn[2], null).toString();
        // The check searches the raw JSON text, so the name may appear at any position.
        assertEquals(true, saved.contains("Living Room"));
    }
}
