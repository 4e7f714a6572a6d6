/*
 * Connects the switch sheet's Butter Knife annotations to the inflated layout. It stores the icon,
 * name and progress views into target, and hangs debounced click listeners on the icon, the empty
 * space and the dots that call onClickPower, onClickEmptySpace and onClickDots. The three clicked
 * views are kept in fields so unbind can detach their listeners and clear every reference.
 */
package com.valbelix.lcon.component.control.switchcontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class SwitchControlBottomSheetFragment_ViewBinding implements Unbinder {
  private SwitchControlBottomSheetFragment target;

  private View view7f0a0315;

  private View view7f0a0109;

  private View view7f0a0178;

  public SwitchControlBottomSheetFragment_ViewBinding(final SwitchControlBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.turnOnOffIcon, "field 'turnOnOffIcon' and method 'onClickPower'");
    target.turnOnOffIcon = Utils.castView(view, R.id.turnOnOffIcon, "field 'turnOnOffIcon'", ImageView.class);
    view7f0a0315 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap toggles power
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPower();
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.emptySpaceView, "method 'onClickEmptySpace'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmptySpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDots, "method 'onClickDots'");
    view7f0a0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDots();
      }
    });
  }

  @Override
  public void unbind() {
    SwitchControlBottomSheetFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the bindings count as gone even if a later step fails.
    this.target = null;

    target.turnOnOffIcon = null;
    target.deviceName = null;
    target.progress = null;

    // Removing the listeners stops clicks from reaching target once its views are cleared.
    view7f0a0315.setOnClickListener(null);
    view7f0a0315 = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a0178.setOnClickListener(null);
    view7f0a0178 = null;
  }
}
