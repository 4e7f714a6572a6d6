package com.valbelix.lcon.testsupport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneFragment;
import com.valbelix.lcon.component.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens: log in, wait for the app, read what is shown. */
public final class Screens {
    /** A place with a floor, a room with one switch, and the Smart Loads room. */
    public static final String PLACE = "{\"name\":\"Home\",\"floors\":[{\"uuid\":\"f1\",\"name\":\"Ground Floor\",\"rooms\":["
            + "{\"uuid\":\"r1\",\"name\":\"Hall\",\"roomType\":\"Living Room\",\"switchboards\":[{\"uuid\":\"sb1\",\"name\":\"Board\","
            + "\"deviceId\":5,\"roomUid\":\"r1\",\"floorUid\":\"f1\",\"devices\":[{\"uuid\":\"d1\",\"name\":\"Light 1\","
            + "\"deviceType\":\"light\",\"identifier\":1,\"status\":1,\"deviceId\":5,\"switchboardUid\":\"sb1\","
            + "\"roomUid\":\"r1\",\"floorUid\":\"f1\",\"active\":1}]}]},"
            + "{\"uuid\":\"r2\",\"name\":\"Smart Loads\",\"roomType\":\"Smart Loads\",\"switchboards\":[]}]}]}";

    private Screens() {
    }

    /** A registered user with {@link #PLACE} logs in and Home shows. */
    public static com.valbelix.lcon.component.zone.ZoneActivity zone(String phone) throws Exception {
        return home(new Account(phone).create(PLACE));
    }

    /** Types phone and password into the login screen and returns the screen it goes on to. */
    public static Intent login(Account account) {
        // A new process: no mesh manager, and no click debounce still pending, left over from an
        // earlier test in this JVM.
        if (com.valbelix.scanner.api.MeshLibraryManager.getInstance() != null) {
            com.valbelix.scanner.api.MeshLibraryManager.getInstance().onDestroy();
        }
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        com.valbelix.lcon.AppStart.startProcess(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_phoneno)).setText(account.phone);
        ((TextView) login.findViewById(R.id.et_password)).setText(account.password);
        login.findViewById(R.id.btn_login).performClick();
        try {
            return waitFor(() -> shadowOf(login).getNextStartedActivity());
        } catch (AssertionError e) {
            throw new AssertionError(texts(login.getWindow().getDecorView(), new ArrayList<>()) + " "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logs in and shows Home, as the login screen leads there. */
    public static com.valbelix.lcon.component.zone.ZoneActivity home(Account account) {
        com.valbelix.lcon.component.zone.ZoneActivity zone = Robolectric.buildActivity(
                com.valbelix.lcon.component.zone.ZoneActivity.class, login(account)).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        return zone;
    }

    /** Runs the main looper until the value is there and not false (at most 10 s). */
    public static <T> T waitFor(Supplier<T> what) {
        for (int i = 0; i < 200; i++) {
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

    /** The next screen the activity starts (other intents, such as permission requests, skipped). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        return waitFor(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0];
        });
    }

    /** Home's floor list, wherever it sits among the fragments. */
    public static ZoneFragment zoneFragment(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ZoneFragment) return (ZoneFragment) f;
            ZoneFragment inner = zoneFragment(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Home's Smart Device tab -> "Smart Loads": the place's smart load list, shown. */
    public static com.valbelix.lcon.smartloads.SmartLoadsActivity smartLoads(Activity zone) {
        zone.findViewById(R.id.tvSmartLoads).performClick();
        com.valbelix.lcon.smartloads.SmartLoadsActivity loads = Robolectric.buildActivity(
                com.valbelix.lcon.smartloads.SmartLoadsActivity.class, nextScreen(zone)).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return loads;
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

    /** Clicks the visible view showing this text in the latest dialog (a bottom sheet too). */
    public static void clickInDialog(String text) {
        View view = com.valbelix.lcon.AppStart.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" shown");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in, opens the Settings tab and taps the row; returns the screen it starts, shown. */
    public static Activity fromSettings(Account account, int row) {
        Activity zone = home(account);
        zone.findViewById(R.id.action_settings).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        zone.findViewById(row).performClick();
        Intent next = waitFor(() -> shadowOf(zone).getNextStartedActivity());
        try {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
