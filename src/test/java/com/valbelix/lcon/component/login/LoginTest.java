/*
 * Drives LoginActivity against the backend that StandIns brings up, with a new screen per test
 * after location permissions are granted. Each login test first makes an account through Account
 * in the state it checks: with a place, without one, registered but unverified, or absent. It then
 * calls logIn to type, tap and collect the intent the screen started, if any. The form test types
 * straight into the fields and reads the helper texts.
 */
package com.valbelix.lcon.component.login;

import static com.valbelix.lcon.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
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

/** J3: log in from the Login screen on typed phone and password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The password the accounts made below log in with.
     */
    private static final String PASSWORD = "Secret@123";
    private Activity login;

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Before
    public void openLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the started intent, or null when the screen showed its error instead. The peek call
     * leaves the intent queued during the wait, while getNextStartedActivity takes it off so a
     * later call sees only a newer one.
     */
    private Intent logIn(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phoneno)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends on either outcome. A caller that checks a second login must first hide
        // tv_error, or this wait would end at once on the earlier error.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || login.findViewById(R.id.tv_error).isShown());
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logsInStoresUserAndPlaceAndOpensTheZone() throws Exception {
        // The place JSON gives the account a place named Elm House, and the zone intent and
        // preferences must carry that place's uid.
        String place = new Account("9871000001").create("{name:'Elm House'}").placeUid;

        Intent next = logIn("9871000001", PASSWORD);

        assertEquals(ZoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(place, next.getStringExtra("place_uid"));
        assertEquals("Elm House", PlaceTable.findByUuid(place).getName());
        PrefUtils prefs = new PrefUtils(login);
        assertTrue(prefs.isLoggedIn());
        assertEquals(place, prefs.getPlaceUid());
    }

    @Test
    public void aUserWithoutPlaceGoesOnToNameTheHouse() throws Exception {
        new Account("9871000002").create(null);
        assertEquals(HouseNamingActivity.class.getName(), logIn("9871000002", PASSWORD).getComponent().getClassName());
    }

    @Test
    public void anUnverifiedUserIsSentToTheOtp() throws Exception {
        // register() leaves the account unverified, so login goes to the OTP screen with LOGIN as
        // the source and the typed number.
        new Account("9871000003").register();
        Intent otp = logIn("9871000003", PASSWORD);
        assertEquals(OTPActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("LOGIN", otp.getStringExtra("FROM_SCREEN"));
        assertEquals("9871000003", otp.getStringExtra("phone_number"));
    }

    @Test
    public void formChecksKeepTheButtonOffAndShowTheirMessages() {
        EditText phone = login.findViewById(R.id.et_phoneno);
        EditText password = login.findViewById(R.id.et_password);
        TextInputLayout phoneLayout = login.findViewById(R.id.phoneLayout);
        TextInputLayout passwordLayout = login.findViewById(R.id.passwordLayout);

        // Helper texts are read right after each setText without idling the looper, so these
        // checks rely on validation running synchronously on text change. The order is a short
        // number, then an empty one, then a password that fails the pattern, then an empty one.
        phone.setText("12");
        assertEquals(login.getString(R.string.error_phone), phoneLayout.getHelperText().toString());
        phone.setText("");
        assertEquals(login.getString(R.string.error_empty_phone), phoneLayout.getHelperText().toString());
        phone.setText("9871000001");
        password.setText("short");
        assertEquals(login.getString(R.string.error_password_regex), passwordLayout.getHelperText().toString());
        password.setText("");
        assertEquals(login.getString(R.string.error_password), passwordLayout.getHelperText().toString());
        // The button is off while the password is empty, and a valid phone and password turn it
        // on.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        password.setText(PASSWORD);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void wrongPasswordAndUnknownNumberShowTheirMessages() throws Exception {
        new Account("9871000004").create(null);
        TextView error = login.findViewById(R.id.tv_error);

        // A known number with the wrong password yields no intent and the invalid-credentials
        // message.
        assertEquals(null, logIn("9871000004", "Other@1234"));
        assertEquals(login.getString(R.string.error_invalid_creds), error.getText().toString());

        // Hiding the error first keeps logIn's wait from ending at once on the message just shown.
        error.setVisibility(android.view.View.GONE);
        // 9871000099 is never created, so the backend reports it as not registered.
        assertEquals(null, logIn("9871000099", PASSWORD));
        assertEquals(login.getString(R.string.error_not_registred), error.getText().toString());
        assertNotNull(login.findViewById(R.id.btn_login));
        // After both failures the button is enabled again for another try.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
