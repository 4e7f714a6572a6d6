/*
 * Copies the views of the device naming screen into the fields of a WifiDeviceNamingActivity and
 * attaches its click handlers, then undoes both in unbind. The constructor looks up each required
 * view by id under a source view, which is the window's decor view unless another is passed, casts
 * it and stores it on the target. Three clickable views get debounced listeners that call
 * navigateBack or onDoneClick. Those views are also kept in this object's fields so that unbind
 * can detach their listeners. unbind may run only once, because it clears target.
 */
package com.valbelix.lcon.component.wifi.naming;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiDeviceNamingActivity_ViewBinding implements Unbinder {
  private WifiDeviceNamingActivity target;

  private View view2131362627;

  private View view2131362162;

  private View view2131361915;

  public WifiDeviceNamingActivity_ViewBinding(WifiDeviceNamingActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public WifiDeviceNamingActivity_ViewBinding(final WifiDeviceNamingActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tvToolbarName, "field 'tvToolbarName'", TextView.class);
    // tvSkip is both a field and a click target, so it is looked up once as a plain View, cast for
    // the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'navigateBack'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    view2131362627 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in the same frame, so a
    // double tap calls navigateBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
    target.etDeviceName = Utils.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
    target.tvExHint = Utils.findRequiredViewAsType(source, R.id.tvExHint, "field 'tvExHint'", TextView.class);
    target.spinnerFloor = Utils.findRequiredViewAsType(source, R.id.spinnerFloor, "field 'spinnerFloor'", Spinner.class);
    target.spinnerRoom = Utils.findRequiredViewAsType(source, R.id.spinnerRoom, "field 'spinnerRoom'", Spinner.class);
    target.floorLL = Utils.findRequiredViewAsType(source, R.id.floorLL, "field 'floorLL'", LinearLayout.class);
    target.roomLL = Utils.findRequiredViewAsType(source, R.id.roomLL, "field 'roomLL'", LinearLayout.class);
    // ivBack has no field on the activity; it is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'navigateBack'");
    view2131362162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateBack();
      }
    });
    // The Done button is likewise bound only through its listener, which forwards to the
    // activity's onDoneClick.
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onDoneClick'");
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    WifiDeviceNamingActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarName = null;
    target.tvSkip = null;
    target.etDeviceName = null;
    target.tvExHint = null;
    target.spinnerFloor = null;
    target.spinnerRoom = null;
    target.floorLL = null;
    target.roomLL = null;

    // The listeners capture the activity, so they are removed before the view references are
    // dropped.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131362162.setOnClickListener(null);
    view2131362162 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
