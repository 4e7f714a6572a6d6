/*
 * Runs RegisterActivity against the backend. fill types a complete valid form and ticks the terms
 * box, and submit taps register and returns the next screen's intent. The main test enters the OTP
 * that BackendServer recorded for the number, accepts the dialog, and expects house naming with
 * the user logged in. The other tests go back from the OTP screen through the wrong-number link,
 * break single fields, and register a number that already has an account. Each test uses its own
 * number, from 9871000010 to 9871000013.
 */
package com.valbelix.lcon.component.register;

import static com.valbelix.lcon.testsupport.Screens.waitFor;
import static com.valbelix.lcon.testsupport.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** J4: register on the form, then the OTP the backend sent creates the account and logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PASSWORD = "Secret@123";

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /**
     * Fills every field the button depends on, so a filled form has the button enabled. It returns
     * the same activity for chaining.
     */
    private static Activity fill(Activity register, String phone) {
        ((EditText) register.findViewById(R.id.et_name)).setText("Asha Rao");
        ((EditText) register.findViewById(R.id.et_email)).setText("asha@home.example");
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) register.findViewById(R.id.et_password)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.et_cnf_password)).setText(PASSWORD);
        ((CheckBox) register.findViewById(R.id.chkTAC)).setChecked(true);
        return register;
    }

    private static Intent submit(Activity register) {
        register.findViewById(R.id.btn_register).performClick();
        return nextScreen(register);
    }

    @Test
    public void registersVerifiesTheOtpAndLogsIn() {
        // A valid form goes to the OTP screen rather than straight to an account.
        Intent toOtp = submit(fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "9871000010"));
        assertEquals(OTPActivity.class.getName(), toOtp.getComponent().getClassName());

        Activity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        // The code the backend recorded for this number; each of its four characters goes into one
        // box.
        String code = BackendServer.lastOtp("9871000010");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        // The success dialog appears only after the backend answers, so the test waits for it
        // before pressing OK.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK on that dialog leads to house naming, and the login state is saved by then.
        assertEquals(HouseNamingActivity.class.getName(), nextScreen(otp).getComponent().getClassName());
        assertTrue(new PrefUtils(otp).isLoggedIn());
    }

    @Test
    public void changingTheNumberRefillsTheFormWithTheTypedPassword() {
        Intent toOtp = submit(fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "9871000011"));
        Activity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        // The wrong-number link returns to the register screen with an intent that carries the
        // typed values.
        otp.findViewById(R.id.ll_wrong_number).performClick();
        Intent back = nextScreen(otp);

        // Building the register screen from that intent refills the phone and both password
        // fields, which leaves the button enabled.
        Activity register = Robolectric.buildActivity(RegisterActivity.class, back).setup().get();
        assertEquals("9871000011", ((EditText) register.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(PASSWORD, ((EditText) register.findViewById(R.id.et_password)).getText().toString());
        assertEquals(PASSWORD, ((EditText) register.findViewById(R.id.et_cnf_password)).getText().toString());
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void formChecksShowTheirMessagesAndHoldTheButton() {
        Activity register = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "9871000012");
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());

        ((EditText) register.findViewById(R.id.et_cnf_password)).setText("Secret@124");
        // A confirmation that differs by one character shows the mismatch message and turns the
        // button off.
        assertEquals(register.getString(R.string.password_not_matching), helper(register, R.id.confirmPasswordLay));
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
        ((EditText) register.findViewById(R.id.et_email)).setText("asha@");
        // An email with nothing after the at sign gets the email message.
        assertEquals(register.getString(R.string.error_valid_email), helper(register, R.id.emailLayout));
        ((EditText) register.findViewById(R.id.et_name)).setText("Al");
        // A two-letter name gets the name message, and the button stays off.
        assertEquals(register.getString(R.string.error_name), helper(register, R.id.nameLayout));
        assertFalse(register.findViewById(R.id.btn_register).isEnabled());
    }

    @Test
    public void aNumberAlreadyRegisteredShowsTheBackendsMessage() throws Exception {
        // The number is made into an account first, so registering it again must fail on the
        // backend.
        new com.valbelix.lcon.testsupport.Account("9871000013").create(null);
        Activity register = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "9871000013");
        register.findViewById(R.id.btn_register).performClick();
        // The wait is on the toast, since it shows only after the backend answers.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("A user with this contact number already exists", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The button is left enabled after the refusal.
        assertTrue(register.findViewById(R.id.btn_register).isEnabled());
    }

    /**
     * Returns null when the layout has no helper text, so assertEquals reports a mismatch instead
     * of throwing a NullPointerException.
     */
    private static String helper(Activity activity, int layout) {
        CharSequence text = ((TextInputLayout) activity.findViewById(layout)).getHelperText();
        return text == null ? null : text.toString();
    }
}
