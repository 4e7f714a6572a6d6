/*
 * Looks up the eight views a fan row holder needs from the row's root view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor does every lookup. unbind
 * nulls the same fields and drops the holder reference, so a second unbind call throws instead of
 * passing silently.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiDeviceAdapter$WifiFanViewHolder_ViewBinding implements Unbinder {
  private WifiDeviceAdapter.WifiFanViewHolder target;

  @UiThread
  public WifiDeviceAdapter$WifiFanViewHolder_ViewBinding(WifiDeviceAdapter.WifiFanViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the id is missing from
    // the layout or the view is not a LinearLayout.
    target.llSmartWifiView = Utils.findRequiredViewAsType(source, R.id.ll_smart_wifi_view, "field 'llSmartWifiView'", LinearLayout.class);
    target.tvFanName = Utils.findRequiredViewAsType(source, R.id.tv_fan_name, "field 'tvFanName'", TextView.class);
    target.ivFan = Utils.findRequiredViewAsType(source, R.id.iv_wifi_fan, "field 'ivFan'", ImageView.class);
    target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tvMacAddress, "field 'tvMacAddress'", TextView.class);
    target.tvFanSpeed = Utils.findRequiredViewAsType(source, R.id.tvFanSpeed, "field 'tvFanSpeed'", TextView.class);
    target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.ivStatusIcon, "field 'ivStatusIcon'", ImageView.class);
    target.ivOnOff = Utils.findRequiredViewAsType(source, R.id.ivOnOff, "field 'ivOnOff'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WifiDeviceAdapter.WifiFanViewHolder target = this.target;
    // target acts as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSmartWifiView = null;
    target.tvFanName = null;
    target.ivFan = null;
    target.tvMacAddress = null;
    target.tvFanSpeed = null;
    target.ivNav = null;
    target.ivStatusIcon = null;
    target.ivOnOff = null;
  }
}
