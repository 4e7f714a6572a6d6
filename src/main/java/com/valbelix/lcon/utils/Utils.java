package com.valbelix.lcon.utils;

import android.content.Context;

import com.valbelix.lcon.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The shared loading dialog and small string helpers.
 */
public class Utils {

    private static Utils instance;
    private Progress progress;

    public static synchronized Utils getInstance() {
        if (instance == null) instance = new Utils();
        return instance;
    }

    /** Shows a loading dialog on the given screen, replacing one still showing. */
    public void showLoading(Context context) {
        hideLoading();
        progress = new Progress(context, "", context.getString(R.string.loading), false);
        progress.show();
    }

    public void hideLoading() {
        if (progress != null) {
            try {
                progress.hide();
            } catch (RuntimeException e) {
                // the screen that showed it is gone
            }
            progress = null;
        }
    }

    /** The SHA-512 digest of the text as lower-case hex. */
    public static String getSHA512String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True for a non-empty string of digits. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }
}
