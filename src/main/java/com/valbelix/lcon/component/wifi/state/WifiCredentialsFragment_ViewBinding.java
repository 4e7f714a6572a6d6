/*
 * Connects WifiCredentialsFragment's six view fields to the matching views under a given root
 * view, and can disconnect them once. The constructor looks up each id with
 * findRequiredViewAsType. That call throws, naming the field in its message, when the view is
 * missing or has another class, so a layout without one of these ids fails right at binding time.
 */
package com.valbelix.lcon.component.wifi.state;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiCredentialsFragment_ViewBinding implements Unbinder {
  private WifiCredentialsFragment target;

  @UiThread
  public WifiCredentialsFragment_ViewBinding(WifiCredentialsFragment target, View source) {
    this.target = target;

    // R.id.btnConfig is bound to the field btnConfigure, so the id and the field name differ on
    // purpose here.
    target.btnConfigure = Utils.findRequiredViewAsType(source, R.id.btnConfig, "field 'btnConfigure'", Button.class);
    target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tvSsid, "field 'tvSsid'", TextView.class);
    target.tvBssid = Utils.findRequiredViewAsType(source, R.id.tvBssid, "field 'tvBssid'", TextView.class);
    target.tvConnectTo = Utils.findRequiredViewAsType(source, R.id.tvConnectTo, "field 'tvConnectTo'", TextView.class);
    target.tvChangeNetwork = Utils.findRequiredViewAsType(source, R.id.tvChangeNetwork, "field 'tvChangeNetwork'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiCredentialsFragment target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the fragment's references to the old view tree.
    target.btnConfigure = null;
    target.tvSsid = null;
    target.tvBssid = null;
    target.tvConnectTo = null;
    target.tvChangeNetwork = null;
    target.etPassword = null;
  }
}
