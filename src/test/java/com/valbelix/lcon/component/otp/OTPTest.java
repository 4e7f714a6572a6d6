/*
 * Exercises OTPActivity as reached after sign-up. open registers a fresh account and builds the
 * screen with the extras sign-up would pass, and type fills the four digit boxes. The first test
 * checks that three digits give the enter-OTP error. It also checks that a code differing from the
 * one BackendServer last sent shows the wrong-OTP dialog, and that pressing OK clears the boxes.
 * The second test runs the resend timer out and checks that a new OTP is sent.
 */
package com.valbelix.lcon.component.otp;

import static com.valbelix.lcon.testsupport.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbelix.lcon.R;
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

import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/** The OTP screen's rules after sign-up: an empty box, a wrong OTP, and a resend. */
@RunWith(RobolectricTestRunner.class)
public class OTPTest {
    /**
     * The digit boxes in order; type fills them one character each.
     */
    private static final int[] BOXES = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};

    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    private static Activity open(String phone) throws Exception {
        // The uuid of the newly registered account is passed as ENTITY_UID, and FROM_SCREEN is
        // signUP, the source this screen is tested from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPActivity.class)
                .putExtra("ENTITY_UID", new Account(phone).register().uuid).putExtra("FROM_SCREEN", "signUP")
                .putExtra("phone_number", phone).putExtra("EMAIL", "asha@home.example")
                .putExtra("NAME", "Asha Rao").putExtra("PASSWORD", "Secret@123");
        return Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
    }

    private static void type(Activity otp, String digits) {
        // Boxes past the end of digits are cleared, so type(otp, "123") fills the first three
        // boxes and empties et4.
        for (int i = 0; i < 4; i++) ((EditText) otp.findViewById(BOXES[i])).setText(i < digits.length() ? digits.substring(i, i + 1) : "");
    }

    @Test
    public void anEmptyBoxAndAWrongOtpAreRefused() throws Exception {
        Activity otp = open("9871000020");
        // The header ends with the last four digits of the number and a masked form of the EMAIL
        // extra.
        assertTrue(((TextView) otp.findViewById(R.id.tv_header)).getText().toString().endsWith("0020 or to your email id ash********.example"));
        type(otp, "123");
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        assertEquals(otp.getString(R.string.enter_otp), ((TextView) otp.findViewById(R.id.tv_error)).getText().toString());
        ShadowLooper.idleMainLooper();

        String sent = BackendServer.lastOtp("9871000020");
        // Picks a code that cannot match: 1111 if the sent code is 0000, and 0000 otherwise.
        type(otp, sent.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btn_verify_OTP).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog wrong = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(otp.getString(R.string.wrong_otp), ((TextView) wrong.findViewById(android.R.id.message)).getText().toString());
        wrong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing OK on the wrong-OTP dialog empties the first box.
        assertEquals("", ((EditText) otp.findViewById(R.id.et1)).getText().toString());
    }

    @Test
    public void resendIsOfferedAfterTheTimerAndSendsANewOtp() throws Exception {
        Activity otp = open("9871000021");
        assertEquals(View.GONE, otp.findViewById(R.id.tvResend2).getVisibility());
        // Advancing the looper 31 seconds runs the resend timer out, after which the resend text
        // shows.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.tvResend2).getVisibility());

        otp.findViewById(R.id.ll_resend).performClick();
        waitFor(() -> "OTP sent to 9871000021".equals(ShadowToast.getTextOfLatestToast()));
        // Sending hides the resend text again, and the backend has a code recorded for the number.
        assertEquals(View.GONE, otp.findViewById(R.id.tvResend2).getVisibility());
        assertNotEquals(null, BackendServer.lastOtp("9871000021"));
    }
}
