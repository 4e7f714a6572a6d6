/*
 * Connects the fan control sheet's views to the fragment's fields and attaches two click handlers,
 * then removes all of it on unbind. The constructor looks up each required view under the given
 * root and stores the typed reference directly on the target. It keeps the two clickable views in
 * its own fields so their listeners can be cleared later. unbind may run only once: it clears the
 * target reference first, so a second call throws.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiFanControlBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null is the marker that the bindings were already cleared.
   */
  private WifiFanControlBottomSheetFragment target;

  private View emptySpaceView;

  private View ivDots;

  public WifiFanControlBottomSheetFragment_ViewBinding(final WifiFanControlBottomSheetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // quoted field name appears in that error message.
    target.currentSpeedIV = Utils.findRequiredViewAsType(source, R.id.currentSpeedIV, "field 'currentSpeedIV'", ImageView.class);
    target.turnOnOffIcon = Utils.findRequiredViewAsType(source, R.id.turnOnOffIcon, "field 'turnOnOffIcon'", ImageView.class);
    target.speedTV = Utils.findRequiredViewAsType(source, R.id.speedTV, "field 'speedTV'", TextView.class);
    target.oneLL = Utils.findRequiredViewAsType(source, R.id.oneLL, "field 'oneLL'", LinearLayout.class);
    target.twoLL = Utils.findRequiredViewAsType(source, R.id.twoLL, "field 'twoLL'", LinearLayout.class);
    target.threeLL = Utils.findRequiredViewAsType(source, R.id.threeLL, "field 'threeLL'", LinearLayout.class);
    target.fourLL = Utils.findRequiredViewAsType(source, R.id.fourLL, "field 'fourLL'", LinearLayout.class);
    target.fiveLL = Utils.findRequiredViewAsType(source, R.id.fiveLL, "field 'fiveLL'", LinearLayout.class);
    target.decreaseTV = Utils.findRequiredViewAsType(source, R.id.decreaseTV, "field 'decreaseTV'", TextView.class);
    target.increaseTV = Utils.findRequiredViewAsType(source, R.id.increaseTV, "field 'increaseTV'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'tvDeviceName'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    View view;
    // These ids come from another module's R class but must still resolve inside the same inflated
    // layout passed as source.
    view = Utils.findRequiredView(source, com.valbelix.lcon.batten.R.id.emptySpaceView, "method 'onClickEmptySpace'");
    emptySpaceView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps call the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmptySpace();
      }
    });
    view = Utils.findRequiredView(source, com.valbelix.lcon.batten.R.id.ivDots, "method 'onClickOptions'");
    ivDots = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOptions();
      }
    });
  }

  @Override
  public void unbind() {
    WifiFanControlBottomSheetFragment target = this.target;
    // Reading and nulling the field before clearing anything means a repeated unbind fails at once
    // instead of touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentSpeedIV = null;
    target.turnOnOffIcon = null;
    target.speedTV = null;
    target.oneLL = null;
    target.twoLL = null;
    target.threeLL = null;
    target.fourLL = null;
    target.fiveLL = null;
    target.decreaseTV = null;
    target.increaseTV = null;
    target.tvDeviceName = null;
    target.progress = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable after unbind.
    emptySpaceView.setOnClickListener(null);
    emptySpaceView = null;
    ivDots.setOnClickListener(null);
    ivDots = null;
  }
}
