/*
 * Binds the six views of a schedule row to the holder's fields by id, and clears them again on
 * unbind. The constructor looks up each id under the source view and checks its class, so a
 * missing id or a wrong type fails at bind time rather than later.
 */
package com.valbelix.lcon.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class ScheduleAdapter$ScheduleViewHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ScheduleViewHolder target;

  public ScheduleAdapter$ScheduleViewHolder_ViewBinding(ScheduleAdapter.ScheduleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.tvAppliancesCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvAppliancesCount'", TextView.class);
    target.tvScheduleName = Utils.findRequiredViewAsType(source, R.id.tv_sc_name, "field 'tvScheduleName'", TextView.class);
    target.tvSelectedDays = Utils.findRequiredViewAsType(source, R.id.tv_sc_day, "field 'tvSelectedDays'", TextView.class);
    target.tvSelectedTime = Utils.findRequiredViewAsType(source, R.id.tv_sc_time, "field 'tvSelectedTime'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.img_delete_sc, "field 'ivDelete'", ImageView.class);
    target.rlItemSchedule = Utils.findRequiredViewAsType(source, R.id.rl_item_schedule, "field 'rlItemSchedule'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScheduleAdapter.ScheduleViewHolder target = this.target;
    // Clearing this.target before the fields means unbind works only once; a second call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppliancesCount = null;
    target.tvScheduleName = null;
    target.tvSelectedDays = null;
    target.tvSelectedTime = null;
    target.ivDelete = null;
    target.rlItemSchedule = null;
  }
}
