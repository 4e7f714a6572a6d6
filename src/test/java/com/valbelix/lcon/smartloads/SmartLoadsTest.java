package com.valbelix.lcon.smartloads;

import android.content.Intent;


import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.testsupport.Screens;
import com.valbelix.lcon.testsupport.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartLoadsTest {
    @BeforeClass
    public static void up() throws Exception {
        StandIns.up();
    }

    /** J21: the place's "Smart Loads" room on Home opens the smart load list of that place. */
    @Test
    public void smartLoadsRoomOpensTheSmartLoadList() throws Exception {
        ZoneActivity zone = Screens.zone("9876500143");
        Screens.zoneFragment(zone.getSupportFragmentManager()).onItemClick(RoomTable.findByUuid("r2"));
        Intent open = shadowOf(zone).getNextStartedActivity();
        assertEquals(SmartLoadsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Screens.placeUid(zone), open.getStringExtra("place_uid"));
        SmartLoadsActivity loads = Robolectric.buildActivity(SmartLoadsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        loads.findViewById(R.id.iv_room_menu).performClick();
        assertTrue(loads.findViewById(R.id.tvDone).isShown());
    }
}
