/*
 * Wires the views of the device control screen into fields of a DeviceControlActivity and connects
 * three of them to its click handlers: the room on/off icon calls clickONOFF, the room menu icon
 * calls openBottomSheet, and the back button calls onBackClicked. The constructor does all lookups
 * at once, so every listed view id must be in the layout. The three clickable views are also kept
 * in fields here so that unbind can detach their listeners. unbind clears the activity's view
 * fields as well and works only once.
 */
package com.valbelix.lcon.component.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DeviceControlActivity_ViewBinding implements Unbinder {
  private DeviceControlActivity target;

  private View ivRoomOnOffView;
  private View ivRoomMenuView;
  private View ibBackView;

  /**
   * Uses the activity window's decor view as the root, so lookups search the whole inflated
   * content of the activity.
   */
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is missing or the view has another type. The quoted text
   * names the field or method and is used only in that error message.
   */
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target, View source) {
    this.target = target;

    // The id rcvRooms fills the field rvDevices. The id and the field name differ, so changing
    // either one must keep this pairing.
    target.rvDevices = Utils.findRequiredViewAsType(source, R.id.rcvRooms, "field 'rvDevices'", RecyclerView.class);
    target.tv_header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tv_header'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    target.tvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tvDeviceCount, "field 'tvDeviceCount'", TextView.class);
    View view;
    // The view is looked up once and then cast. The same instance fills the field, gets the click
    // listener, and is kept in ivRoomOnOffView for unbind.
    view = Utils.findRequiredView(source, R.id.ivRoomOnOff, "field 'ivRoomOnOff' and method 'clickONOFF'");
    target.ivRoomOnOff = Utils.castView(view, R.id.ivRoomOnOff, "field 'ivRoomOnOff'", ImageView.class);
    ivRoomOnOffView = view;
    // The debouncing listener ignores further clicks that come in quick succession, so one tap
    // triggers clickONOFF only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickONOFF();
      }
    });
    target.ivBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.ivBluetoothStatus, "field 'ivBluetoothStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_room_menu, "field 'iv_room_menu' and method 'openBottomSheet'");
    target.iv_room_menu = Utils.castView(view, R.id.iv_room_menu, "field 'iv_room_menu'", ImageView.class);
    ivRoomMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBottomSheet();
      }
    });
    target.btAnim = Utils.findRequiredViewAsType(source, R.id.bt_anim, "field 'btAnim'", AVLoadingIndicatorView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llGwEnabled = Utils.findRequiredViewAsType(source, R.id.ll_gateway_enabled, "field 'llGwEnabled'", LinearLayout.class);
    target.llGwDisabled = Utils.findRequiredViewAsType(source, R.id.ll_gateway_disabled, "field 'llGwDisabled'", LinearLayout.class);
    target.llBleEnabled = Utils.findRequiredViewAsType(source, R.id.ll_ble_enabled, "field 'llBleEnabled'", LinearLayout.class);
    target.llBleDisabled = Utils.findRequiredViewAsType(source, R.id.ll_ble_disabled, "field 'llBleDisabled'", LinearLayout.class);
    target.gwAnim = Utils.findRequiredViewAsType(source, R.id.gw_anim, "field 'gwAnim'", AVLoadingIndicatorView.class);
    target.tvGatewayDate = Utils.findRequiredViewAsType(source, R.id.tv_gateway_date, "field 'tvGatewayDate'", TextView.class);
    // ib_back has no field in the activity. Only its click handler is bound, and the view is kept
    // here solely so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceControlActivity target = this.target;
    // A second call throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the guard above.
    this.target = null;

    target.rvDevices = null;
    target.tv_header = null;
    target.tvError = null;
    target.tvTemp = null;
    target.tvDeviceCount = null;
    target.ivRoomOnOff = null;
    target.ivBluetoothStatus = null;
    target.iv_room_menu = null;
    target.btAnim = null;
    target.progressBar = null;
    target.llGwEnabled = null;
    target.llGwDisabled = null;
    target.llBleEnabled = null;
    target.llBleDisabled = null;
    target.gwAnim = null;
    target.tvGatewayDate = null;

    // The anonymous listeners capture the activity, so they are removed to drop the views'
    // references to it. These fields are read without null checks, so unbind relies on the
    // constructor having finished.
    ivRoomOnOffView.setOnClickListener(null);
    ivRoomOnOffView = null;
    ivRoomMenuView.setOnClickListener(null);
    ivRoomMenuView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
