package com.valbelix.lcon.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.otp.OTPView;

/**
 * The dialogs that end an OTP check.
 */
public class DialogUtils {

    /**
     * Tells the user the OTP is verified; OK logs in after sign-up or login, and opens the new
     * password screen after a forgotten password.
     */
    public static void showOTPSuccess(Context context, OTPView view, String phone, String password,
                                      String screenFrom, String uuid) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.otp_verified)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if ("forgot_password".equals(screenFrom)) {
                        view.gotoSetPassWordScreen(uuid);
                    } else {
                        view.doLogin(phone, password);
                    }
                })
                .show();
    }

    /** Tells the user the OTP is wrong; OK clears the entered digits. */
    public static void showWrongOTP(Context context, OTPView view) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.wrong_otp)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    view.clearOTP();
                })
                .show();
    }
}
