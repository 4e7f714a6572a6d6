/*
 * Connects the fragment's layout to its fields and click methods. The constructor finds four views
 * by ID and stores tvAddToCare in the fragment's field. It wraps each view's handler in a
 * DebouncingOnClickListener, which ignores a second click that arrives too quickly. The views are
 * kept here so that unbind can detach their listeners and drop the references.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class BottomSheetDeviceFragment_ViewBinding implements Unbinder {
  private BottomSheetDeviceFragment target;

  private View tvAddToCareView;

  private View tvRenameRoomView;

  private View tvEditRoomIconView;

  private View tvCancelView;

  public BottomSheetDeviceFragment_ViewBinding(final BottomSheetDeviceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is missing from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvAddToCare, "field 'tvAddToCare' and method 'clickOnAddToCare'");
    target.tvAddToCare = Utils.castView(view, R.id.tvAddToCare, "field 'tvAddToCare'", TextView.class);
    tvAddToCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnAddToCare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRenameRoom, "method 'clickOnRenameDevice'");
    tvRenameRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnRenameDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditRoomIcon, "method 'clickOnEditDeviceIcon'");
    tvEditRoomIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnEditDeviceIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'clickOnCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BottomSheetDeviceFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's field is cleared along with the listeners, so code that runs after unbind
    // sees null.
    target.tvAddToCare = null;

    tvAddToCareView.setOnClickListener(null);
    tvAddToCareView = null;
    tvRenameRoomView.setOnClickListener(null);
    tvRenameRoomView = null;
    tvEditRoomIconView.setOnClickListener(null);
    tvEditRoomIconView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
