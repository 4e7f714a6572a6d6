/*
 * Binds the fragment's view fields to views found by id under the given root, and routes taps on
 * the toggle image to clickONOFF through a debouncing listener that drops rapid repeat taps. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time with a message
 * naming the field. unbind may run once: it nulls the fields and the click listener, and a second
 * call throws.
 */
package com.valbelix.lcon.component.zone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class ZoneFragment_ViewBinding implements Unbinder {
  private ZoneFragment target;

  private View ivButtonOnOffView;

  public ZoneFragment_ViewBinding(final ZoneFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_devices_list, "field 'recyclerView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.tvFloorName = Utils.findRequiredViewAsType(source, R.id.tvFloorName, "field 'tvFloorName'", TextView.class);
    target.tvFloorActiveDevices = Utils.findRequiredViewAsType(source, R.id.tvFloorActiveDevices, "field 'tvFloorActiveDevices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivButtonOnOff, "field 'ivButtonOnOff' and method 'clickONOFF'");
    target.ivButtonOnOff = Utils.castView(view, R.id.ivButtonOnOff, "field 'ivButtonOnOff'", ImageView.class);
    // The raw view is kept so that unbind can remove its click listener.
    ivButtonOnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickONOFF();
      }
    });
  }

  @Override
  public void unbind() {
    ZoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llTop = null;
    target.tvFloorName = null;
    target.tvFloorActiveDevices = null;
    target.ivButtonOnOff = null;

    ivButtonOnOffView.setOnClickListener(null);
    ivButtonOnOffView = null;
  }
}
