package com.valbelix.lcon.testsupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelix.lcon.AppStart;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** The way to Home as the user goes it (a registered user with a place types phone and password), and what a screen shows. */
public final class Screens {
    public static final String PLACE = "{\"name\":\"Home\",\"floors\":[{\"uuid\":\"f1\",\"name\":\"Ground Floor\",\"rooms\":["
            + "{\"uuid\":\"r1\",\"name\":\"Hall\",\"roomType\":\"Living Room\",\"switchboards\":[{\"uuid\":\"sb1\",\"name\":\"Board\","
            + "\"deviceId\":5,\"roomUid\":\"r1\",\"floorUid\":\"f1\",\"devices\":[{\"uuid\":\"d1\",\"name\":\"Light 1\","
            + "\"deviceType\":\"light\",\"identifier\":1,\"status\":1,\"deviceId\":5,\"switchboardUid\":\"sb1\","
            + "\"roomUid\":\"r1\",\"floorUid\":\"f1\",\"active\":1}]}]},"
            + "{\"uuid\":\"r2\",\"name\":\"Smart Loads\",\"roomType\":\"Smart Loads\",\"switchboards\":[]}]}]}";

    public static ZoneActivity zone(String phone) throws Exception {
        AppStart.startProcess(RuntimeEnvironment.getApplication());
        Account account = new Account(phone).create(PLACE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phoneno)).setText(account.phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(account.password);
        login.findViewById(R.id.btn_login).performClick();
        Intent next;
        try {
            next = waitFor(() -> shadowOf(login).getNextStartedActivity());
        } catch (AssertionError e) {
            throw new AssertionError(texts(login.getWindow().getDecorView(), new ArrayList<>()) + " "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return zone;
    }

    public static <T> T waitFor(Supplier<T> what) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    public static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public static String placeUid(android.content.Context context) {
        return new com.valbelix.projectlevellib.util.PrefUtils(context).getPlaceUid();
    }
}
