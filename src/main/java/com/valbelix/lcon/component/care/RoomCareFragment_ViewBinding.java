/*
 * Finds the fragment's three views in an inflated layout, assigns them to its fields, and clears
 * those fields again on unbind.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class RoomCareFragment_ViewBinding implements Unbinder {
  private RoomCareFragment target;

  @UiThread
  public RoomCareFragment_ViewBinding(RoomCareFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or if the view there has a different type.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rv_devices_list, "field 'rvDevices'", RecyclerView.class);
    target.ll_no_rooms = Utils.findRequiredViewAsType(source, R.id.ll_no_rooms, "field 'll_no_rooms'", LinearLayout.class);
    target.flZone = Utils.findRequiredViewAsType(source, R.id.fl_zone, "field 'flZone'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomCareFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevices = null;
    target.ll_no_rooms = null;
    target.flZone = null;
  }
}
