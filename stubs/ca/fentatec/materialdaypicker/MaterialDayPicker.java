/*
 * Replacement for MaterialDayPicker (ca.fentatec.materialdaypicker, a library only this project
 * names; its BuildConfig is committed in src/main/java): own code written from its caller
 * (CreateScheduleActivity). A row of seven day buttons, Monday to Sunday: tapping one selects or
 * unselects it and tells the listener the selected days, in week order. setSelectedDays sets the
 * selection without telling the listener.
 */
package ca.fentatec.materialdaypicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MaterialDayPicker extends LinearLayout {

    public enum Weekday { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }

    public interface DaySelectionChangedListener {
        void onDaySelectionChanged(List<Weekday> selectedDays);
    }

    private final EnumSet<Weekday> selected = EnumSet.noneOf(Weekday.class);
    private final TextView[] buttons = new TextView[7];
    private final int accent;
    private DaySelectionChangedListener listener;

    public MaterialDayPicker(Context context) {
        this(context, null);
    }

    public MaterialDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedValue value = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        accent = found ? value.data : Color.rgb(33, 150, 243);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (Weekday day : Weekday.values()) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(day.name().substring(0, 1));
            button.setContentDescription(day.name());
            LayoutParams params = new LayoutParams(0, size, 1f);
            button.setLayoutParams(params);
            button.setOnClickListener(v -> toggle(day));
            buttons[day.ordinal()] = button;
            addView(button);
            show(day);
        }
    }

    public void setDaySelectionChangedListener(DaySelectionChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectedDays(List<Weekday> days) {
        selected.clear();
        if (days != null) selected.addAll(days);
        for (Weekday day : Weekday.values()) show(day);
    }

    private void toggle(Weekday day) {
        if (!selected.remove(day)) selected.add(day);
        show(day);
        if (listener != null) listener.onDaySelectionChanged(new ArrayList<>(selected));
    }

    /** A selected day is a filled accent circle with white text; the others grey text on nothing. */
    private void show(Weekday day) {
        TextView button = buttons[day.ordinal()];
        boolean on = selected.contains(day);
        button.setSelected(on);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(on ? accent : Color.TRANSPARENT);
        button.setBackground(circle);
        button.setTextColor(on ? Color.WHITE : Color.DKGRAY);
    }
}
