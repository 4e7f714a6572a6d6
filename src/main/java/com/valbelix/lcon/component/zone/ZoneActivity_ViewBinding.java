/*
 * Binds ZoneActivity's layout views into its fields and links two of them to handlers:
 * viewDetailsTV to onViewDetailsClick and the add-device icon to addDevice. Every lookup is
 * required, so a missing id or a view of the wrong type throws during construction. unbind nulls
 * all fifteen fields and detaches both listeners, and it may be called only once per binding.
 */
package com.valbelix.lcon.component.zone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valbelix.lcon.R;

public class ZoneActivity_ViewBinding implements Unbinder {
  private ZoneActivity target;

  private View viewDetailsTVView;

  private View ivAddDeviceView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set, or the required lookups throw.
   */
  public ZoneActivity_ViewBinding(ZoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZoneActivity_ViewBinding(final ZoneActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvPlaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_place_title, "field 'tvPlaceTitle'", TextView.class);
    target.tvGatewayDate = Utils.findRequiredViewAsType(source, R.id.tv_gateway_date, "field 'tvGatewayDate'", TextView.class);
    target.tvGatewayDateDisable = Utils.findRequiredViewAsType(source, R.id.tv_gateway_date_disabled, "field 'tvGatewayDateDisable'", TextView.class);
    // viewDetailsTV is both stored as a field and given a click listener; the raw view is also
    // kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.viewDetailsTV, "field 'viewDetailsTV' and method 'onViewDetailsClick'");
    target.viewDetailsTV = Utils.castView(view, R.id.viewDetailsTV, "field 'viewDetailsTV'", TextView.class);
    viewDetailsTVView = view;
    // The debouncing listener runs onViewDetailsClick once per burst of rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDetailsClick();
      }
    });
    target.fanStatusTV = Utils.findRequiredViewAsType(source, R.id.fanStatusTV, "field 'fanStatusTV'", TextView.class);
    // The layout id iv_add_device2 fills the field named ivAddDevice, so layout changes must keep
    // that id.
    view = Utils.findRequiredView(source, R.id.iv_add_device2, "field 'ivAddDevice' and method 'addDevice'");
    target.ivAddDevice = Utils.castView(view, R.id.iv_add_device2, "field 'ivAddDevice'", ImageView.class);
    ivAddDeviceView = view;
    // Taps on the add-device icon forward to addDevice on the activity, with the same debouncing
    // as the details link.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDevice();
      }
    });
    // The gateway and BLE containers are bound as enabled and disabled pairs, so the activity can
    // show one of each pair.
    target.llGwEnabled = Utils.findRequiredViewAsType(source, R.id.ll_gateway_enabled, "field 'llGwEnabled'", LinearLayout.class);
    target.llGwDisabled = Utils.findRequiredViewAsType(source, R.id.ll_gateway_disabled, "field 'llGwDisabled'", LinearLayout.class);
    target.llBleEnabled = Utils.findRequiredViewAsType(source, R.id.ll_ble_enabled, "field 'llBleEnabled'", LinearLayout.class);
    target.llBleDisabled = Utils.findRequiredViewAsType(source, R.id.ll_ble_disabled, "field 'llBleDisabled'", LinearLayout.class);
    target.configProgressLL = Utils.findRequiredViewAsType(source, R.id.configProgressLL, "field 'configProgressLL'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZoneActivity target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;
    target.tvPageTitle = null;
    target.tvPlaceTitle = null;
    target.tvGatewayDate = null;
    target.tvGatewayDateDisable = null;
    target.viewDetailsTV = null;
    target.fanStatusTV = null;
    target.ivAddDevice = null;
    target.llGwEnabled = null;
    target.llGwDisabled = null;
    target.llBleEnabled = null;
    target.llBleDisabled = null;
    target.configProgressLL = null;
    target.progress = null;
    target.llHeader = null;

    // Removing the listeners drops their captured reference to the activity, and nulling these
    // handles releases the views themselves.
    viewDetailsTVView.setOnClickListener(null);
    viewDetailsTVView = null;
    ivAddDeviceView.setOnClickListener(null);
    ivAddDeviceView = null;
  }
}
