/*
 * Each field is looked up by id under the given root and cast to its declared type, throwing
 * IllegalStateException when the id is absent or the type differs. The fragment's fields then hold
 * these views until unbind, which throws if the binding was already cleared.
 */
package com.valbelix.lcon.component.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

/**
 * Binds the two tab labels and the pager of the home fragment; unbind clears them again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvSmartDevice = Utils.findRequiredViewAsType(source, R.id.tvSmartDevice, "field 'tvSmartDevice'", TextView.class);
    target.tvSmartSwitch = Utils.findRequiredViewAsType(source, R.id.tvSmartSwitch, "field 'tvSmartSwitch'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvSmartDevice = null;
    target.tvSmartSwitch = null;
    target.viewPager = null;
  }
}
