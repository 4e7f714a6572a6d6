/*
 * Looks up the eight child views of a device row and stores them in the DeviceCareViewHolder
 * fields, and unbind nulls the same eight fields. Every lookup is required, so a row layout that
 * lacks any of these ids fails when the binding is built, with an error that names the field.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class DeviceCareAdapter$DeviceCareViewHolder_ViewBinding implements Unbinder {
  private DeviceCareAdapter.DeviceCareViewHolder target;

  @UiThread
  public DeviceCareAdapter$DeviceCareViewHolder_ViewBinding(DeviceCareAdapter.DeviceCareViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvDeviceName'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
    // ivDots takes its id from the com.valbelix.lcon.batten R class rather than
    // com.valbelix.lcon.R, matching the @BindView on the holder field, so the two references have
    // to change together.
    target.ivDots = Utils.findRequiredViewAsType(source, com.valbelix.lcon.batten.R.id.ivDots, "field 'ivDots'", ImageView.class);
    target.ib_resource = Utils.findRequiredViewAsType(source, R.id.ib_resource, "field 'ib_resource'", ImageView.class);
    // The field ll_room_care is filled from id ll_room_view; this is the view that
    // onBindViewHolder makes clickable to operate the device.
    target.ll_room_care = Utils.findRequiredViewAsType(source, R.id.ll_room_view, "field 'll_room_care'", LinearLayout.class);
    target.tvActiveDevices = Utils.findRequiredViewAsType(source, R.id.tvOnOff, "field 'tvActiveDevices'", TextView.class);
    target.ivOnOff = Utils.findRequiredViewAsType(source, R.id.ivOnOff, "field 'ivOnOff'", ImageView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusIcon, "field 'ivStatusIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCareAdapter.DeviceCareViewHolder target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw rather than quietly
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ivNav = null;
    target.ivDots = null;
    target.ib_resource = null;
    target.ll_room_care = null;
    target.tvActiveDevices = null;
    target.ivOnOff = null;
    target.ivStatusIcon = null;
  }
}
