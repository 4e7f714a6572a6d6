package com.valbelix.lcon.component.usage;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valbelix.lcon.R;
import com.valbelix.lcon.component.usage.deviceLoads.DeviceLoadsActivity;
import com.valbelix.lcon.component.usage.roomLoads.RoomLoadsActivity;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Account;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;
import com.valbelix.lcon.utils.DateUtil;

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
        // Turned as the screen opens: the system re-creates the pager and its pages from their arguments.
        RoomLoadsActivity roomLoads = Robolectric.buildActivity(RoomLoadsActivity.class, rooms).setup().recreate().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(zone.getString(R.string.lbl_total_consumption),
                ((TextView) roomLoads.findViewById(R.id.toolBarName)).getText().toString());
    }

    /**
     * J20: a switch used through the gateway is a row of the room loads; the room's row opens its
     * device loads, whose week tab (the duration filter) lists the same switch under this week's date.
     */
    @Test
    public void roomRowOpensItsDeviceLoadsAndTheWeekTabFiltersThem() throws Exception {
        Account account = new Account("9876500147").create(Screens.PLACE.replace("\"identifier\":1,", "\"identifier\":1,\"ordinal\":1,"));
        // The switch turned on through the cloud, as the app's gateway path sends it: the gateway reports it on.
        assertEquals("200", account.call("POST", "device",
                "{entityType:'Device',payload:'{\"DID\":\"5\",\"OC\":1,\"PL\":\"7e100101ffffffffffff\"}'}").get("code").getAsString());
        ZoneActivity zone = Screens.home(account);
        zone.findViewById(R.id.action_usage).performClick();
        Screens.<TextView>waitFor(() -> zone.findViewById(R.id.tvLoadTitle)).performClick();
        RoomLoadsActivity roomLoads = Robolectric.buildActivity(RoomLoadsActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
        RecyclerView rooms = Screens.waitFor(() -> {
            RecyclerView list = roomLoads.findViewById(R.id.rcvLoadsGraph);
            return list.isShown() && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1000, 3000);
        TextView hall = rooms.getChildAt(0).findViewById(R.id.tvLoadTitle);
        assertEquals("Hall", hall.getText().toString());
        hall.performClick();

        Intent devices = shadowOf(roomLoads).getNextStartedActivity();
        assertEquals(DeviceLoadsActivity.class.getName(), devices.getComponent().getClassName());
        // Turned as the screen opens: the re-created pages keep the room's filter.
        DeviceLoadsActivity deviceLoads = Robolectric.buildActivity(DeviceLoadsActivity.class, devices).setup().recreate().get();
        ((ViewPager) deviceLoads.findViewById(R.id.vpUsage)).setCurrentItem(1);
        View page = deviceLoads.getWindow().getDecorView();
        String week = DateUtil.getCalculatedDate("dd MMM");
        List<String> weekTab = Screens.waitFor(() -> { // a tall window, so that the list below the chart gets room for its rows
            page.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1000, 6000);
            for (androidx.fragment.app.Fragment tab : deviceLoads.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                List<String> onTab = Screens.texts(tab.requireView(), new ArrayList<>());
                if (onTab.contains(week) && onTab.contains("Light 1")) return onTab;
            }
            return null;
        });
        assertTrue(weekTab.toString(), weekTab.contains("Units in hrs"));
        assertEquals("Hall", ((TextView) deviceLoads.findViewById(R.id.toolBarName)).getText().toString());
    }
}
