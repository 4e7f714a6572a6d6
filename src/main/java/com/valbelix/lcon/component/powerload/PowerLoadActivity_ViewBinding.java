/*
 * Connects PowerLoadActivity fields and click handlers to views in the layout. The constructor
 * looks up the RecyclerView and the two buttons; a required view that is missing makes the lookup
 * throw. It attaches listeners that call onClickSaveChanges and onClickBack. unbind undoes all of
 * this once.
 */
package com.valbelix.lcon.component.powerload;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class PowerLoadActivity_ViewBinding implements Unbinder {
  private PowerLoadActivity target;

  private View btnSaveChangesView;

  private View ivArrowBackView;

  public PowerLoadActivity_ViewBinding(PowerLoadActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PowerLoadActivity_ViewBinding(final PowerLoadActivity target, View source) {
    this.target = target;

    View view;
    target.rcv_power_load = Utils.findRequiredViewAsType(source, R.id.rcv_power_load, "field 'rcv_power_load'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_changes, "method 'onClickSaveChanges'");
    btnSaveChangesView = view;
    // The debouncing listener drops a click that follows too soon after another one, so a double
    // tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_back, "method 'onClickBack'");
    ivArrowBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PowerLoadActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_power_load = null;

    btnSaveChangesView.setOnClickListener(null);
    btnSaveChangesView = null;
    ivArrowBackView.setOnClickListener(null);
    ivArrowBackView = null;
  }
}
