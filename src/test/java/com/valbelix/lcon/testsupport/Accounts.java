package com.valbelix.lcon.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * For the account screens' tests: a bounded wait for the app's background work (Rx on real threads,
 * answers posted to the paused main looper), and the next screen started. Users come from {@link Account}.
 */
public final class Accounts {

    private Accounts() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** The next screen the activity starts (other intents, such as permission requests, skipped). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }
}
