/*
 * Binds the fragment's pager, empty-state layout and add button from its inflated view, and undoes
 * that binding in unbind. The constructor throws if a required id is missing or has the wrong
 * type, and the message names the field or method. The button's click listener is debounced and
 * calls addSmartSwitch. unbind clears the fields and the listener, and it throws if called a
 * second time.
 */
package com.valbelix.lcon.component.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class SmartSwitchFragment_ViewBinding implements Unbinder {
  private SmartSwitchFragment target;

  private View addSmartSwitchBtnView;

  @UiThread
  public SmartSwitchFragment_ViewBinding(final SmartSwitchFragment target, View source) {
    this.target = target;

    View view;
    target.viewpagerZoneFragment = Utils.findRequiredViewAsType(source, R.id.viewpagerZoneFragment, "field 'viewpagerZoneFragment'", ViewPager.class);
    target.noDevicesLL = Utils.findRequiredViewAsType(source, R.id.noDevicesLL, "field 'noDevicesLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addSmartSwitchBtn, "method 'addSmartSwitch'");
    addSmartSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSmartSwitch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerZoneFragment = null;
    target.noDevicesLL = null;

    addSmartSwitchBtnView.setOnClickListener(null);
    addSmartSwitchBtnView = null;
  }
}
