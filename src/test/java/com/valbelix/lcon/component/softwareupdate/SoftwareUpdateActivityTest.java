/*
 * Robolectric test that opens the software update screen from its settings entry for a new account
 * with an empty place. It checks that the up-to-date text is among the window's texts, and that
 * the back arrow finishes the screen.
 */
package com.valbelix.lcon.component.softwareupdate;

import android.app.Activity;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateActivityTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void softwareUpdateShowsTheStateAndGoesBack() throws Exception {
        Activity update = Screens.fromSettings(new Account("9811000029").create("{\"name\":\"Home\",\"floors\":[]}"),
                R.id.ll_software_update);
        // texts() fills the given list from the whole decor view, so the check does not depend on
        // which view holds the status text.
        assertTrue(Screens.texts(update.getWindow().getDecorView(), new java.util.ArrayList<>())
                .contains(update.getString(R.string.sa_up_to_date)));
        update.findViewById(R.id.ivBackArrow).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the click's debounce ends
        assertTrue(update.isFinishing());
    }
}
