/*
 * Finds btnProceed in the supplied root view and stores it on the fragment, and unbind later
 * clears that reference. One binding object serves one fragment view.
 */
package com.valbelix.lcon.component.control.gateway;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class GatewayInstructionFragment_ViewBinding implements Unbinder {
  private GatewayInstructionFragment target;

  public GatewayInstructionFragment_ViewBinding(GatewayInstructionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if that view is not
    // a Button.
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btnProceed, "field 'btnProceed'", Button.class);
  }

  @Override
  public void unbind() {
    GatewayInstructionFragment target = this.target;
    // unbind can succeed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProceed = null;
  }
}
