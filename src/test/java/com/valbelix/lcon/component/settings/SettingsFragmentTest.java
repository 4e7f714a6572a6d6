/*
 * Robolectric test of the settings tab reached from Home. It creates an account with an empty
 * place, opens Home and taps the settings action. It waits until the profile name is filled, then
 * checks that name and the user id, shown with a +91- prefix. It then logs out through two
 * dialogs, declining to save the configuration and confirming the logout. Finally it checks that
 * LoginActivity starts, the login flag is cleared and the place row is gone from PlaceTable.
 */
package com.valbelix.lcon.component.settings;

import android.content.Intent;
import android.widget.TextView;

import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.projectlevellib.util.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * Runs once for the class, before its test.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /**
     * Clicks a button in the most recent dialog, then runs three seconds of main-looper time, so
     * the next dialog or screen change is in place before the caller reads it.
     */
    static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    @Test
    public void settingsShowTheProfileAndLogOutClearsTheLogin() throws Exception {
        Account account = new Account("9811000024").create("{\"name\":\"Home\",\"floors\":[]}");
        ZoneActivity zone = Screens.home(account);
        zone.findViewById(R.id.action_settings).performClick();
        // waitFor hands back the lambda's first non-null result. The lambda returns null while the
        // name view is missing or still empty.
        String name = Screens.waitFor(() -> {
            TextView tv = zone.findViewById(R.id.tv_name);
            return tv != null && tv.getText().length() > 0 ? tv.getText().toString() : null;
        });
        assertEquals("Asha", name);
        assertEquals("+91-9811000024", ((TextView) zone.findViewById(R.id.tv_user_id)).getText().toString());

        zone.findViewById(R.id.ll_logout).performClick();
        // One second of looper time lets the first dialog show, since clickDialog always reads the
        // latest dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clickDialog(R.id.dialog_tv_button1); // "save the configuration?" No
        clickDialog(R.id.dialog_tv_button2); // "log out?" Yes
        // The login screen starts only after the logout work, so the test polls for it instead of
        // reading it once.
        Intent next = Screens.waitFor(() -> shadowOf(zone).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new PrefUtils(zone).isLoggedIn());
        assertTrue(PlaceTable.findByUuid(account.placeUid) == null);
    }
}
