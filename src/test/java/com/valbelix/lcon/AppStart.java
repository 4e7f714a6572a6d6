package com.valbelix.lcon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs the manifest's launcher activity under Robolectric with the real
 * Application and prints each screen the app shows (activity, dialogs, visible views with their
 * ids and texts) as it moves on from one started activity to the next. Run by ./start; not a test
 * (surefire does not pick up this name).
 * Options: -Dstart.login=PLACE_UID stores a login (empty: without a place), -Dstart.click=OK,...
 * clicks, in order, the dialog buttons with these texts as they show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String APP = "com.valbelix.projectlevellib.ProjectLevelApp";
    static final String LAUNCHER = "com.valbelix.lcon.component.splash.SplashActivity";
    static final int MAX_SCREENS = Integer.getInteger("start.screens", 6);
    static final List<String> CLICKS = new ArrayList<>(java.util.Arrays.asList(
            System.getProperty("start.click", "").split(",")));

    public static void main(String[] args) {
        for (String arg : args) { // ./start passes its -D options as arguments
            if (arg.startsWith("-D") && arg.contains("=")) {
                System.setProperty(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            }
        }
        for (String name : new String[]{APP, LAUNCHER}) {
            try {
                Class.forName(name, false, AppStart.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                System.out.println("The launcher can't start yet: " + name
                        + " is not in the build (see the excluded list in pom.xml).");
                return;
            }
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> {
            System.out.println("The start stopped: " + f.getMessage());
            System.out.println(f.getTrace());
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        startProcess(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.isEmpty() ? LAUNCHER : found.get(0).activityInfo.name;
        Intent next = new Intent(launch).setClassName(app, launcher);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            next = showScreen(next);
        }
    }

    /**
     * What the device does before the launcher: the startup provider that the manifest declares
     * (ProcessLifecycleOwner), the mesh and MQTT services that the app binds, and the stored login that the
     * options give.
     */
    public static void startProcess(android.content.Context app) {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                app.getPackageName() + ".androidx-startup");
        // Robolectric creates no service for bindService: the mesh service that the app binds
        // (MeshLibraryManager.initInstance) is created here, bound as ZoneActivity asks (no NSD).
        com.calterex.ixteno.MeshService mesh = Robolectric.setupService(com.calterex.ixteno.MeshService.class);
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(app, com.calterex.ixteno.MeshService.class),
                mesh.onBind(new Intent().putExtra(com.calterex.ixteno.MeshService.EXTRA_START_NSD_FLAG, false)));
        // The MQTT clients (Paho's MqttAndroidClient) bind Paho's MqttService by its class name.
        Intent paho = new Intent().setClassName(app, org.eclipse.paho.android.service.MqttService.class.getName());
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(paho, paho.getComponent(),
                Robolectric.setupService(org.eclipse.paho.android.service.MqttService.class).onBind(paho));
        String placeUid = System.getProperty("start.login");
        if (placeUid != null) {
            PrefUtils prefs = new PrefUtils(app);
            prefs.setLoggedIn(true);
            prefs.setPlaceUid(placeUid);
        }
    }

    /** Starts the activity the intent names, prints what it shows and returns the next intent. */
    @SuppressWarnings("unchecked")
    static Intent showScreen(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("== " + intent.getComponent().getClassName()
                    + " is not in the build yet; the app stops here (" + intent + ")");
            return null;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        printScreen(activity);
        while (!CLICKS.isEmpty() && click(CLICKS.get(0))) {
            System.out.println("   (clicked \"" + CLICKS.remove(0) + "\")");
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            if (!activity.isFinishing()) printScreen(activity);
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
        }
        if (started == null && activity.isFinishing()) {
            System.out.println("   (finished)");
        }
        return started != null && started.getComponent() != null ? started : null;
    }

    static void printScreen(Activity activity) {
        System.out.println("== " + activity.getClass().getName()
                + (activity.getTitle() != null ? "  \"" + activity.getTitle() + "\"" : ""));
        printViews(activity.getWindow().getDecorView(), "   ");
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("   -- dialog");
                printViews(dialog.getWindow().getDecorView(), "      ");
            }
        }
    }

    /** Clicks the visible view of a shown dialog whose text is the given one; false if none. */
    static boolean click(String text) {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            View view = find(dialog.getWindow().getDecorView(), text);
            if (view != null) return view.performClick();
        }
        return false;
    }

    /** The visible view showing this text, searched from the given view down; null if none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void printViews(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() > 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = "#" + view.getId();
            }
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (!id.isEmpty() || (text != null && text.length() > 0)) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printViews(group.getChildAt(i), indent);
        }
    }
}
