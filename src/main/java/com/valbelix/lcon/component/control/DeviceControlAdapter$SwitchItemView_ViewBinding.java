/*
 * Fills the seven child-view fields of a SwitchItemView from one inflated row. ButterKnife.bind in
 * the holder's constructor creates this binding. unbind clears those fields and throws if it is
 * called a second time.
 */
package com.valbelix.lcon.component.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class DeviceControlAdapter$SwitchItemView_ViewBinding implements Unbinder {
  private DeviceControlAdapter.SwitchItemView target;

  /**
   * source is the row's root view. Each id is searched among its descendants, and a missing id or
   * a view of the wrong type fails at once.
   */
  public DeviceControlAdapter$SwitchItemView_ViewBinding(DeviceControlAdapter.SwitchItemView target,
                                                         View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ibResource = Utils.findRequiredViewAsType(source, R.id.ib_resource, "field 'ibResource'", ImageView.class);
    target.ll_room_view = Utils.findRequiredViewAsType(source, R.id.ll_room_view, "field 'll_room_view'", LinearLayout.class);
    target.tvOnOff = Utils.findRequiredViewAsType(source, R.id.tvOnOff, "field 'tvOnOff'", TextView.class);
    target.ivOnOff = Utils.findRequiredViewAsType(source, R.id.ivOnOff, "field 'ivOnOff'", ImageView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusIcon, "field 'ivStatusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceControlAdapter.SwitchItemView target = this.target;
    // Guards against a second unbind. target is nulled first, so a repeated call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ibResource = null;
    target.ll_room_view = null;
    target.tvOnOff = null;
    target.ivOnOff = null;
    target.ivNav = null;
    target.ivStatusIcon = null;
  }
}
