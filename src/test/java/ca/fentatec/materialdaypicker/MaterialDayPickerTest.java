package ca.fentatec.materialdaypicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static ca.fentatec.materialdaypicker.MaterialDayPicker.Weekday.FRIDAY;
import static ca.fentatec.materialdaypicker.MaterialDayPicker.Weekday.MONDAY;
import static ca.fentatec.materialdaypicker.MaterialDayPicker.Weekday.WEDNESDAY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Schedules rest on the picker reporting the selected days in week order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialDayPickerTest {

    @Test
    public void tapsToggleDaysAndReportTheSelectionInWeekOrder() {
        MaterialDayPicker picker = new MaterialDayPicker(RuntimeEnvironment.getApplication(), null);
        List<List<MaterialDayPicker.Weekday>> reported = new ArrayList<>();
        picker.setDaySelectionChangedListener(reported::add);

        picker.setSelectedDays(Arrays.asList(WEDNESDAY, MONDAY));
        assertTrue(reported.isEmpty());
        assertTrue(picker.getChildAt(MONDAY.ordinal()).isSelected());

        picker.getChildAt(FRIDAY.ordinal()).performClick();
        picker.getChildAt(MONDAY.ordinal()).performClick();

        assertEquals(Arrays.asList(
                Arrays.asList(MONDAY, WEDNESDAY, FRIDAY),
                Arrays.asList(WEDNESDAY, FRIDAY)), reported);
    }
}
