package com.valbelix.lcon.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Input checks for the sign-up, login and profile forms.
 */
public class ValidUtils {

    /** Ten digits, the first 6 to 9. */
    private static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");
    /** At least one lower-case letter, one capital, one digit and one other character. */
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[^a-zA-Z0-9]).*$");

    /** True when the number is not a valid mobile number. */
    public static boolean isNotValidMobileNumber(String number) {
        return number == null || !MOBILE.matcher(number.trim()).matches();
    }

    /** True when the password fails the pattern (its length is checked by the callers). */
    public static boolean isPasswordNotValidated(String password) {
        return password == null || !PASSWORD.matcher(password).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
