/*
 * Binds five views from a WifiScanListFragment layout into the fragment's fields, and later clears
 * them. The constructor looks up each id under the given root view. It throws if any id is missing
 * or holds a view of another type. unbind sets every field back to null and may run only once for
 * each binding.
 */
package com.valbelix.lcon.component.wifi.state;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiScanListFragment_ViewBinding implements Unbinder {
  private WifiScanListFragment target;

  public WifiScanListFragment_ViewBinding(WifiScanListFragment target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNoData'", TextView.class);
    target.refreshIV = Utils.findRequiredViewAsType(source, R.id.refreshIV, "field 'refreshIV'", ImageView.class);
    target.rcvWifiScanList = Utils.findRequiredViewAsType(source, R.id.rcvWifiScanList, "field 'rcvWifiScanList'", RecyclerView.class);
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WifiScanListFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws here instead
    // of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.refreshIV = null;
    target.rcvWifiScanList = null;
    target.btnProceed = null;
    target.progressBar = null;
  }
}
