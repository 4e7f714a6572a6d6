/*
 * Connects SchedulesActivity to its layout. The list, empty-text and progress-bar fields are
 * looked up by id and type-checked. The toolbar and the add button get click listeners that call
 * finishScreen and createSchedule. unbind clears those fields and listeners, and it works only
 * once.
 */
package com.valbelix.lcon.schedule;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class SchedulesActivity_ViewBinding implements Unbinder {
  private SchedulesActivity target;

  /**
   * Kept so unbind can later remove the listener set on this view.
   */
  private View layToolbar;

  private View imgAddSc;

  public SchedulesActivity_ViewBinding(SchedulesActivity target) {
    // Searches from the window's decor view, which is the whole activity hierarchy, so the content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SchedulesActivity_ViewBinding(final SchedulesActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_sc, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_schedule, "field 'tvNoData'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lay_toolbar, "method 'finishScreen'");
    layToolbar = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // cannot finish the screen or open a new one twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_sc, "method 'createSchedule'");
    imgAddSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSchedule();
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
    target.progressBar = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    layToolbar.setOnClickListener(null);
    layToolbar = null;
    imgAddSc.setOnClickListener(null);
    imgAddSc = null;
  }
}
