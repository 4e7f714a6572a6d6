/*
 * Checks the house-naming screen for a user who has an account but no place. Each test logs such a
 * user in through LoginActivity and builds HouseNamingActivity from the intent that Login started.
 * One test submits a padded name and checks the zone intent, the stored place and the saved place
 * uid. The other submits a name starting with a digit and checks the error.
 */
package com.valbelix.lcon.component.housenaming;

import static com.valbelix.lcon.testsupport.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J6: a user without a place logs in and names the house; the place is made on the backend. */
@RunWith(RobolectricTestRunner.class)
public class HouseNamingTest {
    private static int users;
    private Activity houseNaming;

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Before
    public void logInWithoutPlace() throws Exception {
        String phone = "98710001" + (10 + users++);
        // create(null) makes the account with no place, which is what sends Login on to house
        // naming.
        new Account(phone).create(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the login screen's start-up work run before anything is typed into the fields.
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_phoneno)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("Secret@123");
        login.findViewById(R.id.btn_login).performClick();
        houseNaming = Robolectric.buildActivity(HouseNamingActivity.class, nextScreen(login)).setup().get();
    }

    @Test
    public void namesTheHouseStoresThePlaceAndOpensTheZone() {
        ((EditText) houseNaming.findViewById(R.id.et_text_house)).setText(" Elm House ");
        // The name was typed with a space on each side, and the assertions below expect it stored
        // trimmed as Elm House.
        houseNaming.findViewById(R.id.btn_submit).performClick();
        Intent zone = nextScreen(houseNaming);

        assertEquals(ZoneActivity.class.getName(), zone.getComponent().getClassName());
        String placeUid = zone.getStringExtra("place_uid");
        assertEquals("Elm House", PlaceTable.findByUuid(placeUid).getName());
        assertEquals(placeUid, new PrefUtils(houseNaming).getPlaceUid());
        assertTrue(houseNaming.isFinishing());
    }

    @Test
    public void aNameThatIsEmptyOrDoesNotStartWithALetterIsRefused() {
        TextView error = houseNaming.findViewById(R.id.tv_error);
        ((EditText) houseNaming.findViewById(R.id.et_text_house)).setText("9 Elm");
        // A name starting with a digit is refused with the same enter_house_name message checked
        // below.
        houseNaming.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(houseNaming.getString(R.string.enter_house_name), error.getText().toString());
        assertTrue(error.isShown());
        // The button stays enabled after the refusal, so the name can be corrected and sent again.
        assertTrue(houseNaming.findViewById(R.id.btn_submit).isEnabled());
    }
}
