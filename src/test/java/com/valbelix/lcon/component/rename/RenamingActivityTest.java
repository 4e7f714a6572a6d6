/*
 * Robolectric tests of renaming a room. Each test stores a place with two rooms on one floor, then
 * opens RenamingActivity for room R1. save() types a name and presses save. One test checks that
 * an accepted name is title-cased and stored, and that the screen finishes into
 * AddedToCareActivity. The other checks that a name clashing with another room, and a name the
 * field rejects, are both refused, and that the stored name stays as it was.
 */
package com.valbelix.lcon.component.rename;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.care.addedtocare.AddedToCareActivity;
import com.valbelix.lcon.testsupport.MeshBridgeUp;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J13: rename a room from the room sheet's "Rename" entry. */
@RunWith(RobolectricTestRunner.class)
public class RenamingActivityTest {
    private RenamingActivity activity;

    @Before
    public void openRename() {
        MeshBridgeUp.database();
        // Hall (R1) is the room being renamed, and Kitchen (R2) gives it a name to clash with. The
        // JSON is lenient Gson syntax, with single quotes and unquoted keys.
        PlaceTable.savePlaceDetails(new Gson().fromJson("{uuid:'P1',userUid:'U1',floors:[{uuid:'F1',placeUid:'P1',rooms:["
                + "{uuid:'R1',floorUid:'F1',placeUid:'P1',name:'Hall',switchboards:[]},"
                + "{uuid:'R2',floorUid:'F1',placeUid:'P1',name:'Kitchen',switchboards:[]}]}]}", Place.class));
        new PrefUtils(RuntimeEnvironment.getApplication()).setAccessToken("token");
        // The extras BottomSheetRoomFragment gives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenamingActivity.class)
                .putExtra("room_uid", "R1").putExtra("update_type", "room").putExtra("screen_type", "editName");
        // setup() takes the activity through create, start and resume, so the rename field and
        // save button exist before any test touches them.
        activity = Robolectric.buildActivity(RenamingActivity.class, intent).setup().get();
    }

    /**
     * MeshBridgeUp.idle(0) is called after the click, so each assertion runs only once that call
     * has returned.
     */
    private void save(String name) {
        ((EditText) activity.findViewById(R.id.et_rename)).setText(name);
        activity.findViewById(R.id.btnSaveName).performClick();
        MeshBridgeUp.idle(0);
    }

    @Test
    public void roomIsRenamedAndStored() {
        save("living room");
        // The typed "living room" comes back as "Living Room", so every word is stored with its
        // first letter in upper case.
        assertEquals("Living Room", RoomTable.findByUuid("R1").getName());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddedToCareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void takenOrInvalidNamesAreRefused() {
        // A leading space and lower case still clash with "Kitchen", which the toast shows.
        save(" kitchen");
        assertEquals("Room name already exists. Please give a another name", ShadowToast.getTextOfLatestToast());
        // This refusal shows as the field's error instead of a toast, so it is read from the
        // EditText.
        save("1st floor");
        assertEquals("Enter valid name", ((EditText) activity.findViewById(R.id.et_rename)).getError().toString());
        // Neither refused name reached the table: R1 keeps its stored name.
        assertEquals("Hall", RoomTable.findByUuid("R1").getName());
    }
}
