/*
 * Fills a Wi-Fi list row holder's SSID label and its clickable row container from the row's view,
 * and clears both on unbind. WifiScanItemViewHolder uses it through ButterKnife.bind in its
 * constructor, so every inflated item_wifi_scan layout must contain both ids.
 */
package com.valbelix.lcon.component.wifi.state;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiScanItemAdapter$WifiScanItemViewHolder_ViewBinding implements Unbinder {
  private WifiScanItemAdapter.WifiScanItemViewHolder target;

  @UiThread
  public WifiScanItemAdapter$WifiScanItemViewHolder_ViewBinding(
      WifiScanItemAdapter.WifiScanItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tv_ssid or ll_wifidevice is missing or has another class,
    // and names the field in its message.
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSSID'", TextView.class);
    target.llWifiDevice = Utils.findRequiredViewAsType(source, R.id.ll_wifidevice, "field 'llWifiDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiScanItemAdapter.WifiScanItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the first unbind has already dropped target.
    this.target = null;

    target.tvSSID = null;
    target.llWifiDevice = null;
  }
}
