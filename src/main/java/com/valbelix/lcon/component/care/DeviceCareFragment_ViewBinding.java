/*
 * Binds the fragment's list, frame and empty-state views from the inflated layout by id. Binding
 * fails if any view is missing or has the wrong type. unbind clears all three fields and can be
 * called only once.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class DeviceCareFragment_ViewBinding implements Unbinder {
  private DeviceCareFragment target;

  public DeviceCareFragment_ViewBinding(DeviceCareFragment target, View source) {
    this.target = target;

    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices_list, "field 'rvDevices'", RecyclerView.class);
    target.flCare = Utils.findRequiredViewAsType(source, R.id.flCare, "field 'flCare'", FrameLayout.class);
    target.ll_no_rooms = Utils.findRequiredViewAsType(source, R.id.ll_no_rooms, "field 'll_no_rooms'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceCareFragment target = this.target;
    // target is cleared before the fields are, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
    target.flCare = null;
    target.ll_no_rooms = null;
  }
}
