/*
 * Exercises password recovery from the login screen. The first test registers a number and asks
 * for a reset. It types the code BackendServer last issued for that number into the four OTP
 * boxes, confirms the dialog, sets a new password and logs in with it. Each screen is built from
 * the Intent the previous one started, read through nextScreen. The second test checks the form: a
 * five-digit number leaves the button disabled, and an unregistered number gets the backend's
 * toast while the screen stays open.
 */
package com.valbelix.lcon.component.forgotpassword;

import static com.valbelix.lcon.testsupport.Screens.waitFor;
import static com.valbelix.lcon.testsupport.Screens.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.housenaming.HouseNamingActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.component.resetpassword.ResetPasswordActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** J5: Login → Forgot password → OTP → Reset password → log in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /**
     * Shared by both tests. It grants location before Login is built, runs Login's posted work,
     * taps the forgot-password link, and builds the screen that Login started.
     */
    private static Activity forgotPasswordFromLogin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.tv_forgotpswd).performClick();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, nextScreen(login)).setup().get();
    }

    @Test
    public void resetsThePasswordThroughTheOtpAndLogsInWithTheNewOne() throws Exception {
        // The account has no place, so the final login must lead to house naming.
        new Account("9871000030").create(null);
        Activity forgot = forgotPasswordFromLogin();
        ((EditText) forgot.findViewById(R.id.et_mobileNum)).setText("9871000030");
        forgot.findViewById(R.id.btn_forgotpswd).performClick();
        Intent toOtp = nextScreen(forgot);
        assertEquals(OTPActivity.class.getName(), toOtp.getComponent().getClassName());

        Activity otp = Robolectric.buildActivity(OTPActivity.class, toOtp).setup().get();
        // lastOtp reads the code the backend issued for this number, and its first four characters
        // go one per box.
        String code = BackendServer.lastOtp("9871000030");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        // Each box takes one character, as a user would type it.
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        // Verification answers asynchronously with an AlertDialog, so waitFor holds until it is
        // showing before its positive button is pressed.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leads on to the reset screen.
        Intent toReset = nextScreen(otp);
        assertEquals(ResetPasswordActivity.class.getName(), toReset.getComponent().getClassName());

        // The password and its confirmation are given the same value.
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.et_password)).setText("Newpass@456");
        ((EditText) reset.findViewById(R.id.et_confirm_password)).setText("Newpass@456");
        reset.findViewById(R.id.btn_resetPassword).performClick();
        // Reset sends the user back to Login.
        Intent toLogin = nextScreen(reset);
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) login.findViewById(R.id.et_phoneno)).setText("9871000030");
        ((EditText) login.findViewById(R.id.et_password)).setText("Newpass@456");
        login.findViewById(R.id.btn_login).performClick();
        // Logging in with the new password succeeds, and with no place yet the next screen is
        // house naming.
        assertEquals(HouseNamingActivity.class.getName(), nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void anUnknownNumberGetsTheBackendsMessageAndAnInvalidOneTheFormsCheck() {
        Activity forgot = forgotPasswordFromLogin();
        EditText phone = forgot.findViewById(R.id.et_mobileNum);
        // Five digits fail the form's check, so the button stays disabled and no request is made.
        phone.setText("12345");
        assertFalse(forgot.findViewById(R.id.btn_forgotpswd).isEnabled());

        // A well-formed number that was never registered.
        phone.setText("9871000039");
        forgot.findViewById(R.id.btn_forgotpswd).performClick();
        // The toast comes from the backend's reply, so waitFor polls until it appears.
        waitFor(() -> "No user with this contact number".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the error instead of finishing.
        assertFalse(forgot.isFinishing());
    }
}
