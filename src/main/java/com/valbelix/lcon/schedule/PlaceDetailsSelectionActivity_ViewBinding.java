package com.valbelix.lcon.schedule;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class PlaceDetailsSelectionActivity_ViewBinding implements Unbinder {
  private PlaceDetailsSelectionActivity target;

  private View viewbtnsaveselection;

  @UiThread
  public PlaceDetailsSelectionActivity_ViewBinding(PlaceDetailsSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceDetailsSelectionActivity_ViewBinding(final PlaceDetailsSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save_selection, "method 'createSchedule'");
    viewbtnsaveselection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createSchedule();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceDetailsSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;

    viewbtnsaveselection.setOnClickListener(null);
    viewbtnsaveselection = null;
  }
}
