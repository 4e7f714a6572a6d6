/*
 * Connects WifiInstructionFragment's single proceed button to the view with id btn_proceed, and
 * clears that reference on unbind.
 */
package com.valbelix.lcon.component.wifi.state;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiInstructionFragment_ViewBinding implements Unbinder {
  private WifiInstructionFragment target;

  @UiThread
  public WifiInstructionFragment_ViewBinding(WifiInstructionFragment target, View source) {
    this.target = target;

    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiInstructionFragment target = this.target;
    // target becomes null after the first unbind, so calling unbind twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProceed = null;
  }
}
