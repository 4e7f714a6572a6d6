/*
 * Attaches DeviceCareBottomSheet to its inflated layout: it stores the add-to-care label in
 * tvAddToCare and sends clicks on the add and cancel views to clickOnAddToCare and clickOnCancel.
 * It keeps its own references to both clicked views so that unbind can remove their listeners
 * after clearing the sheet's field.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class DeviceCareBottomSheet_ViewBinding implements Unbinder {
  private DeviceCareBottomSheet target;

  private View addToCareView;

  private View cancelView;

  @UiThread
  public DeviceCareBottomSheet_ViewBinding(DeviceCareBottomSheet target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description names both uses
    // so that a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.tvAddToCare, "field 'tvAddToCare' and method 'clickOnAddToCare'");
    target.tvAddToCare = Utils.castView(view, R.id.tvAddToCare, "field 'tvAddToCare'", TextView.class);
    addToCareView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has been
    // handled on the main thread, so a double tap does not flip the favourite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnAddToCare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'clickOnCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCareBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of touching views that were already
    // released.
    this.target = null;

    target.tvAddToCare = null;

    // Removing the listeners breaks the link from each view back to the sheet through the
    // anonymous listener classes.
    addToCareView.setOnClickListener(null);
    addToCareView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
