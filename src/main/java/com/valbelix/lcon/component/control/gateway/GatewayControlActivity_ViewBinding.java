/*
 * Binds the activity's gateway list, progress bar and empty-state text, and clears them again. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. Each lookup throws if the id is missing or has another type. unbind nulls the fields and
 * the target, so a second call throws.
 */
package com.valbelix.lcon.component.control.gateway;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class GatewayControlActivity_ViewBinding implements Unbinder {
  private GatewayControlActivity target;

  @UiThread
  public GatewayControlActivity_ViewBinding(GatewayControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayControlActivity_ViewBinding(GatewayControlActivity target, View source) {
    this.target = target;

    target.rcvSmartGateways = Utils.findRequiredViewAsType(source, R.id.rcvSmartGateways, "field 'rcvSmartGateways'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSmartGateways = null;
    target.progress = null;
    target.noData = null;
  }
}
