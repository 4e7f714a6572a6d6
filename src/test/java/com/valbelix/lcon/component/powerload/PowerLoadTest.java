package com.valbelix.lcon.component.powerload;

import android.content.Intent;
import android.view.View;

import com.valbelix.lcon.R;
import com.valbelix.lcon.testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PowerLoadTest {
    /** J22: the count the screen is given picks its load list ("2-1": the two Kitchen loads). */
    @Test
    public void countPicksThePowerLoadList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PowerLoadActivity.class).putExtra("count_device", "2-1");
        PowerLoadActivity screen = Robolectric.buildActivity(PowerLoadActivity.class, intent).setup().get();
        View list = screen.findViewById(R.id.rcv_power_load);
        List<String> shown = Screens.texts(list, new ArrayList<>());
        assertEquals(List.of("Split Ac (ac)", "Kitchen", "Geyser (geyser)", "Kitchen"), shown);
    }
}
