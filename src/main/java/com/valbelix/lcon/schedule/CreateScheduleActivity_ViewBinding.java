/*
 * Connects CreateScheduleActivity's layout to its fields and click handlers. The constructor finds
 * each required view by id, casts it to the field's type and stores it on the activity. The time
 * picker, save and back views also get listeners that call pickTime, save and back. unbind clears
 * those fields and listeners and may run only once per binding.
 */
package com.valbelix.lcon.schedule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ca.fentatec.materialdaypicker.MaterialDayPicker;

import com.valbelix.lcon.R;

public class CreateScheduleActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null and uses that to detect a second call.
     */
    private CreateScheduleActivity target;

    /**
     * Views that carry click listeners, kept so unbind can detach them.
     */
    private View btTimePickerView;
    private View btSaveView;
    private View imgBackView;

    public CreateScheduleActivity_ViewBinding(CreateScheduleActivity target) {
        // Without an explicit root view, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CreateScheduleActivity_ViewBinding(final CreateScheduleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout; the description names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.bt_time_picker, "field 'btTimePicker' and method 'pickTime'");
        target.btTimePicker = Utils.castView(view, R.id.bt_time_picker, "field 'btTimePicker'", Button.class);
        btTimePickerView = view;
        // A debouncing listener ignores rapid repeat clicks, such as a double tap on save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickTime();
            }
        });
        // Views without click handlers are found and cast in one step.
        target.etScName = Utils.findRequiredViewAsType(source, R.id.et_sc_name, "field 'etScName'", EditText.class);
        target.tvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreenName'", TextView.class);
        target.mDayPicker = Utils.findRequiredViewAsType(source, R.id.day_picker, "field 'mDayPicker'", MaterialDayPicker.class);
        view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'save'");
        target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
        btSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        target.tvSwitchText = Utils.findRequiredViewAsType(source, R.id.tv_on_off, "field 'tvSwitchText'", TextView.class);
        target.switchOnOff = Utils.findRequiredViewAsType(source, R.id.switch_schedule, "field 'switchOnOff'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.img_cancel_sch, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_cancel_sch, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CreateScheduleActivity target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btTimePicker = null;
        target.etScName = null;
        target.tvScreenName = null;
        target.mDayPicker = null;
        target.btSave = null;
        target.tvSwitchText = null;
        target.switchOnOff = null;
        target.imgBack = null;
        target.progressBar = null;

        // Listeners are removed so the views no longer reference the activity.
        btTimePickerView.setOnClickListener(null);
        btTimePickerView = null;
        btSaveView.setOnClickListener(null);
        btSaveView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
