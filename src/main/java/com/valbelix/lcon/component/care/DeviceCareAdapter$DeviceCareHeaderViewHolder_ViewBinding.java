/*
 * Connects a header row's holder to its inflated view by storing the view with id tv_header_title
 * in tvHeader, and unbind clears that field again.
 */
package com.valbelix.lcon.component.care;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class DeviceCareAdapter$DeviceCareHeaderViewHolder_ViewBinding implements Unbinder {
  private DeviceCareAdapter.DeviceCareHeaderViewHolder target;

  @UiThread
  public DeviceCareAdapter$DeviceCareHeaderViewHolder_ViewBinding(
      DeviceCareAdapter.DeviceCareHeaderViewHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCareAdapter.DeviceCareHeaderViewHolder target = this.target;
    // Each binding can be unbound only once: the first call nulls target, so any later call throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
