/*
 * Opens three screens from settings on one account and checks what each shows: the FAQ list
 * against ExpandableListDataPump, the help screen's dial, PDF and messaging actions, and the about
 * page's title and loaded page. Each PDF is checked by comparing the file that the view Intent
 * points at in the app's files directory with the asset at the same index. checkActivities is
 * switched on only around the messaging tap and switched off again before the about screen opens.
 */
package com.valbelix.lcon.component.faqs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {
    /**
     * Runs once before any test in the class.
     */
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    @Test
    public void faqHelpAndWebPagesShowTheirContent() throws Exception {
        Account account = new Account("9811000026").create("{\"name\":\"Home\",\"floors\":[]}");
        Activity faq = Screens.fromSettings(account, R.id.ll_faq);
        ExpandableListView list = faq.findViewById(R.id.expandableListView);
        // There are ten question groups, and the first group's first answer must be the one the
        // data pump lists for that question.
        assertEquals(10, list.getExpandableListAdapter().getGroupCount());
        String question = (String) list.getExpandableListAdapter().getGroup(0);
        assertEquals(ExpandableListDataPump.getData().get(question).get(0), list.getExpandableListAdapter().getChild(0, 0));

        Activity help = Screens.fromSettings(account, R.id.ll_help_and_support);
        help.findViewById(R.id.contactOneTV).performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + help.getString(R.string.contact1), dial.getDataString());
        // rows and pdfs are paired by index: the first row must open the fan instructions and the
        // second the switch guide.
        int[] rows = {R.id.insOneTV, R.id.insTwoTV};
        String[] pdfs = {"SmartFanInstruction.pdf", "SmartSwitchInstallationGuide.pdf"};
        for (int i = 0; i < rows.length; i++) {
            help.findViewById(rows[i]).performClick();
            Intent view = shadowOf(help).getNextStartedActivity();
            assertEquals("application/pdf", view.getType());
            // The PDF is served under the app's own content authority, packageName plus
            // ".provider".
            assertEquals(help.getPackageName() + ".provider", view.getData().getAuthority());
            // The last path segment names the copy in filesDir, and its bytes must equal the
            // shipped asset's.
            File opened = new File(help.getFilesDir(), view.getData().getLastPathSegment());
            try (InputStream shipped = help.getAssets().open(pdfs[i])) {
                assertArrayEquals(shipped.readAllBytes(), Files.readAllBytes(opened.toPath()));
            }
        }
        // With checkActivities on, starting an Intent that no activity resolves throws, so the
        // screen reaches its not-installed toast.
        shadowOf(help.getApplication()).checkActivities(true); // no WhatsApp on this device
        help.findViewById(R.id.contactTwoTV).performClick();
        assertEquals("WhatsApp app not installed in your device", ShadowToast.getTextOfLatestToast());

        // Switched off again so the about screen's start is not checked against the resolver.
        shadowOf(help.getApplication()).checkActivities(false);
        Activity about = Screens.fromSettings(account, R.id.llAbout);
        assertEquals(about.getString(R.string.about_luminous), ((TextView) about.findViewById(R.id.tvToolbarName)).getText().toString());
        // The web view's last loaded URL is the page the about screen opens.
        assertEquals("https://www.vendor.example", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
