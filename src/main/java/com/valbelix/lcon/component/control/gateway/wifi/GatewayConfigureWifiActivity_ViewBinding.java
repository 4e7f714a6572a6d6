/*
 * Connects GatewayConfigureWifiActivity to its layout. It finds seven views and stores them in the
 * activity's fields, and routes taps on tvChange and btnConfig to onClickChange and
 * onClickConfigure. unbind reverses all of this once: it clears the fields and removes both click
 * listeners.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.valbelix.lcon.R;

public class GatewayConfigureWifiActivity_ViewBinding implements Unbinder {
  private GatewayConfigureWifiActivity target;

  private View tvChangeView;

  private View btnConfigView;

  public GatewayConfigureWifiActivity_ViewBinding(GatewayConfigureWifiActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayConfigureWifiActivity_ViewBinding(GatewayConfigureWifiActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has the wrong type, so a layout
    // change that drops one of these ids fails here rather than later.
    target.tvSSID = Utils.findRequiredViewAsType(source, R.id.tvSsid, "field 'tvSSID'", TextView.class);
    target.tvExistingSsid = Utils.findRequiredViewAsType(source, R.id.tvExistingSsid, "field 'tvExistingSsid'", TextView.class);
    target.tvBssid = Utils.findRequiredViewAsType(source, R.id.tvBssid, "field 'tvBssid'", TextView.class);
    target.tvExistingBssid = Utils.findRequiredViewAsType(source, R.id.tvExistingBssid, "field 'tvExistingBssid'", TextView.class);
    target.tietPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'tietPassword'", TextInputEditText.class);
    target.llExistingWifi = Utils.findRequiredViewAsType(source, R.id.llExistingWifi, "field 'llExistingWifi'", LinearLayout.class);
    target.llNewConfig = Utils.findRequiredViewAsType(source, R.id.llNewConfig, "field 'llNewConfig'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onClickChange'");
    // The clickable views are kept in fields so unbind can detach their listeners afterwards.
    tvChangeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a fast
    // double tap cannot start configuration twice through this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfig, "method 'onClickConfigure'");
    btnConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfigure();
      }
    });
  }

  @Override
  public void unbind() {
    GatewayConfigureWifiActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSSID = null;
    target.tvExistingSsid = null;
    target.tvBssid = null;
    target.tvExistingBssid = null;
    target.tietPassword = null;
    target.llExistingWifi = null;
    target.llNewConfig = null;

    // Removing the listeners stops the views from calling into the activity after its fields have
    // been cleared.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    btnConfigView.setOnClickListener(null);
    btnConfigView = null;
  }
}
