/*
 * Binds the four views of one gateway list row into a GatewayAdapter.ViewHolder and clears them
 * again. The constructor looks up each id in the row view and assigns the result to the holder's
 * field. unbind nulls those fields and the stored target, so a second call to unbind throws.
 */
package com.valbelix.lcon.component.control.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class GatewayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GatewayAdapter.ViewHolder target;

  @UiThread
  public GatewayAdapter$ViewHolder_ViewBinding(GatewayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGatewayName = Utils.findRequiredViewAsType(source, R.id.tvGatewayName, "field 'tvGatewayName'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.ivState, "field 'ivState'", ImageView.class);
    // This id comes from the batten module's R class, not the app's R. The row layout must contain
    // it, or the required lookup fails.
    target.ivDots = Utils.findRequiredViewAsType(source, com.valbelix.lcon.batten.R.id.ivDots, "field 'ivDots'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGatewayName = null;
    target.tvDeviceStatus = null;
    target.ivState = null;
    target.ivDots = null;
  }
}
