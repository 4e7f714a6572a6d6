/*
 * Drives the Alexa account-linking path from Home. Tapping the link row must start a VIEW intent
 * for the backend's sign-in address, which carries the account uuid. Two return links are then
 * delivered as a browser would deliver them: returnLink resolves each URL through the package
 * manager, checks that ZoneActivity claims it, and builds a new ZoneActivity with it. The first
 * link must end in a success toast, and the second must start a VIEW of the backend's result
 * address.
 */
package com.valbelix.lcon.component.alexa;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlexaFragmentTest {
    /**
     * Runs once, before any test in the class, so StandIns.up() is not repeated for each test.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void linkOpensTheSignInPageAndTheReturnLinkCompletesIt() throws Exception {
        Account account = new Account("9811000027").create("{\"name\":\"Home\",\"floors\":[]}");
        ZoneActivity zone = Screens.home(account);
        zone.findViewById(R.id.action_alexa).performClick();
        // Runs the main looper for one second, so the Alexa tab is in place before the link row is
        // looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        zone.findViewById(R.id.ll_linkAlexa).performClick();
        // No Alexa app on this device: the Login-with-Amazon page the backend names opens.
        Intent page = Screens.waitFor(() -> shadowOf(zone).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected address is the backend URL, then the path, then the uuid of the account
        // created above.
        assertEquals(StandIns.backend.url() + "user/alexa/lwa?client_id=" + account.uuid, page.getDataString());

        // The sign-in page sends the user back with a link; it resolves to Home, which opens the Alexa tab on it.
        returnLink(zone, "user/alexa/linked?code=42");
        // The literal is written first in the comparison, so a missing toast only makes the check
        // false.
        Screens.waitFor(() -> "Linking is successful".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // From the Alexa app: an "oauth" link enables the skill and the backend's result link opens.
        ZoneActivity again = returnLink(zone, "user/alexa/oauth?client_id=" + account.uuid);
        // again is the newly built activity, so its started intents are the ones read, not those
        // of zone.
        Intent result = Screens.waitFor(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(StandIns.backend.url() + "user/alexa/linked?client_id=" + account.uuid, result.getDataString());
    }

    /**
     * Turns a backend path into a browsable VIEW link, asserts that the app routes it to
     * ZoneActivity, and returns a set-up ZoneActivity holding that intent.
     */
    private static ZoneActivity returnLink(ZoneActivity from, String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(StandIns.backend.url() + path))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Flags 0 means no extra matching options. If no activity matches, found is null and the
        // next line throws.
        ResolveInfo found = from.getPackageManager().resolveActivity(link, 0);
        assertEquals(ZoneActivity.class.getName(), found.activityInfo.name);
        // The resolved component is made explicit, so the intent handed to buildActivity names the
        // same activity that resolution chose.
        link.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        return Robolectric.buildActivity(ZoneActivity.class, link).setup().get();
    }
}
