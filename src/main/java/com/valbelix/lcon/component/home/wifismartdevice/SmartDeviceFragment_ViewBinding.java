/*
 * Binds SmartDeviceFragment's views with ButterKnife. The constructor finds the recycler view and
 * the empty-state layout inside the given root view, and sends clicks on the add button to
 * addSmartDevice. unbind undoes all of this exactly once.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class SmartDeviceFragment_ViewBinding implements Unbinder {
  private SmartDeviceFragment target;

  private View view7f0a004a;

  public SmartDeviceFragment_ViewBinding(final SmartDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_smart_loads, "field 'recyclerView'", RecyclerView.class);
    target.noDevicesLL = Utils.findRequiredViewAsType(source, R.id.noDevicesLL, "field 'noDevicesLL'", LinearLayout.class);
    // The required-view lookup throws if the id is not in the inflated layout. The debouncing
    // listener stops a burst of taps from becoming several addSmartDevice calls.
    view = Utils.findRequiredView(source, R.id.addSmartDeviceBtn, "method 'addSmartDevice'");
    view7f0a004a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSmartDevice();
      }
    });
  }

  @Override
  public void unbind() {
    SmartDeviceFragment target = this.target;
    // A second unbind throws because target is already null. The button reference is kept only so
    // its listener can be detached here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDevicesLL = null;

    view7f0a004a.setOnClickListener(null);
    view7f0a004a = null;
  }
}
