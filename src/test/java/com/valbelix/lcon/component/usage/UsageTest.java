package com.valbelix.lcon.component.usage;

import android.content.Intent;
import android.widget.TextView;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /** J20: the Usage tab draws today's summary from the backend as cards; a card's title opens its room loads. */
    @Test
    public void usageTabShowsTodaysCardsAndOpensRoomLoads() throws Exception {
        ZoneActivity zone = Screens.zone("9876500144");
        zone.findViewById(R.id.action_usage).performClick();
        TextView title = Screens.waitFor(() -> zone.findViewById(R.id.tvLoadTitle));
        List<String> shown = Screens.texts(zone.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Today"));
        assertTrue(shown.toString(), shown.contains(zone.getString(R.string.lbl_total_consumption)));
        assertTrue(shown.toString(), shown.contains("00hr 00mins"));
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.contains("NaN")));

        title.performClick();
        Intent rooms = shadowOf(zone).getNextStartedActivity();
        assertEquals(RoomLoadsActivity.class.getName(), rooms.getComponent().getClassName());
        RoomLoadsActivity roomLoads = Robolectric.buildActivity(RoomLoadsActivity.class, rooms).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(zone.getString(R.string.lbl_total_consumption),
                ((TextView) roomLoads.findViewById(R.id.toolBarName)).getText().toString());
    }
}
