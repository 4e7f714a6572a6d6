package com.valbelix.lcon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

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
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static final String APP = "com.valbelix.projectlevellib.ProjectLevelApp";
    static final String LAUNCHER = "com.valbelix.lcon.component.splash.SplashActivity";
    static final int MAX_SCREENS = Integer.getInteger("start.screens", 6);

    public static void main(String[] args) {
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
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        String launcher = found.isEmpty() ? LAUNCHER : found.get(0).activityInfo.name;
        Intent next = new Intent(launch).setClassName(app, launcher);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            next = showScreen(next);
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
