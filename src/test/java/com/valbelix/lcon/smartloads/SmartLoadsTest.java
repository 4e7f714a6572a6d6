package com.valbelix.lcon.smartloads;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.component.zone.ZoneFragment;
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

    public static ZoneFragment zoneFragment(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ZoneFragment) return (ZoneFragment) f;
            ZoneFragment inner = zoneFragment(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** J21: the place's "Smart Loads" room on Home opens the smart load list of that place. */
    @Test
    public void smartLoadsRoomOpensTheSmartLoadList() throws Exception {
        ZoneActivity zone = Screens.zone("9876500143");
        zoneFragment(zone.getSupportFragmentManager()).onItemClick(RoomTable.findByUuid("r2"));
        Intent open = shadowOf(zone).getNextStartedActivity();
        assertEquals(SmartLoadsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Screens.placeUid(zone), open.getStringExtra("place_uid"));
        SmartLoadsActivity loads = Robolectric.buildActivity(SmartLoadsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        loads.findViewById(R.id.iv_room_menu).performClick();
        assertTrue(loads.findViewById(R.id.tvDone).isShown());
    }
}
