/*
 * Binds the seven view fields of a ZoneAdapter row holder to views found by id in the inflated
 * row, and unbind() clears them again. The ivDots id comes from the R class of the batten package,
 * while the other six ids come from the app's own R class.
 */
package com.valbelix.lcon.component.zone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class ZoneAdapter$ZoneRecycleViewHolder_ViewBinding implements Unbinder {
  private ZoneAdapter.ZoneRecycleViewHolder target;

  /**
   * Each lookup throws if the view is missing or is not of the given type, and the quoted field
   * name appears in the error message.
   */
  public ZoneAdapter$ZoneRecycleViewHolder_ViewBinding(ZoneAdapter.ZoneRecycleViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivRoom = Utils.findRequiredViewAsType(source, R.id.iv_room, "field 'ivRoom'", ImageView.class);
    target.tvActiveDevices = Utils.findRequiredViewAsType(source, R.id.tvActiveDevices, "field 'tvActiveDevices'", TextView.class);
    target.llRoomView = Utils.findRequiredViewAsType(source, R.id.ll_room_view, "field 'llRoomView'", LinearLayout.class);
    target.ivActive = Utils.findRequiredViewAsType(source, R.id.ivActive, "field 'ivActive'", ImageView.class);
    target.ivDots = Utils.findRequiredViewAsType(source, com.valbelix.lcon.batten.R.id.ivDots, "field 'ivDots'", ImageView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusIcon, "field 'ivStatusIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ZoneAdapter.ZoneRecycleViewHolder target = this.target;
    // Unbinding works once per binding, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding keeps no reference to
    // the holder after unbinding.
    this.target = null;

    target.tvRoomName = null;
    target.ivRoom = null;
    target.tvActiveDevices = null;
    target.llRoomView = null;
    target.ivActive = null;
    target.ivDots = null;
    target.ivStatusIcon = null;
  }
}
