/*
 * Binds the views of a WifiDeviceConfigActivity layout to the activity's fields and wires click
 * listeners to its handler methods, then undoes both in unbind. The constructor looks up each view
 * by id under a source view, casts it to the expected widget class and assigns it to the activity.
 * Views that get a listener are also kept in private fields so unbind can detach them. unbind may
 * run only once; after it, every bound activity field is null and a second call throws
 * IllegalStateException.
 */
package com.valbelix.lcon.component.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class WifiDeviceConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private WifiDeviceConfigActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove the listeners; ivBack, okTV,
   * btnBackToHome and btnContactSupport are held only here and have no activity field.
   */
  private View helpTVView;
  private View btnAddAnotherDeviceView;
  private View btnTryAgainView;
  private View backView;
  private View okTVView;
  private View btnBackToHomeView;
  private View btnContactSupportView;

  public WifiDeviceConfigActivity_ViewBinding(WifiDeviceConfigActivity target) {
    // Searches the activity's window decor view, so the content view must already be set or the
    // required-view lookups below fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  public WifiDeviceConfigActivity_ViewBinding(final WifiDeviceConfigActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is of another class;
    // the quoted text names the field in that error message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLL'", LinearLayout.class);
    target.connectedLL = Utils.findRequiredViewAsType(source, R.id.connectedLL, "field 'connectedLL'", LinearLayout.class);
    target.bottomButtonLL = Utils.findRequiredViewAsType(source, R.id.bottomButtonLL, "field 'bottomButtonLL'", LinearLayout.class);
    target.configStatusRL = Utils.findRequiredViewAsType(source, R.id.configStatusRL, "field 'configStatusRL'", RelativeLayout.class);
    target.configStatusProgressIV = Utils.findRequiredViewAsType(source, R.id.configStatusProgressIV, "field 'configStatusProgressIV'", ImageView.class);
    target.configStatusIV = Utils.findRequiredViewAsType(source, R.id.configStatusIV, "field 'configStatusIV'", ImageView.class);
    target.configTitle = Utils.findRequiredViewAsType(source, R.id.configTitle, "field 'configTitle'", TextView.class);
    target.configDesc = Utils.findRequiredViewAsType(source, R.id.configDesc, "field 'configDesc'", TextView.class);
    // helpTV needs both a field and a listener, so the view is found once, cast for the field, and
    // kept in helpTVView for unbind.
    View view = Utils.findRequiredView(source, R.id.helpTV, "field 'helpTV' and method 'onHelpClick'");
    target.helpTV = Utils.castView(view, R.id.helpTV, "field 'helpTV'", TextView.class);
    helpTVView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onHelpClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
    target.tvToolbarName = Utils.findRequiredViewAsType(source, R.id.tvToolbarName, "field 'tvToolbarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAddAnotherDevice, "field 'btnAddAnotherDevice' and method 'onAddAnotherDevice'");
    target.btnAddAnotherDevice = Utils.castView(view, R.id.btnAddAnotherDevice, "field 'btnAddAnotherDevice'", Button.class);
    btnAddAnotherDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAnotherDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTryAgain, "field 'btnTryAgain' and method 'onTryAgainClick'");
    target.btnTryAgain = Utils.castView(view, R.id.btnTryAgain, "field 'btnTryAgain'", Button.class);
    btnTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClick();
      }
    });
    // ivBack is bound only for its click handler; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.okTV, "method 'onOkClick'");
    okTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackToHome, "method 'onBackToHomeClick'");
    btnBackToHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToHomeClick();
      }
    });
    // The contact-support button calls the same onHelpClick handler as helpTV, so both open the
    // same help action.
    view = Utils.findRequiredView(source, R.id.btnContactSupport, "method 'onHelpClick'");
    btnContactSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }

  @Override
  public void unbind() {
    WifiDeviceConfigActivity target = this.target;
    // Because target is cleared on the next line, a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields releases its references to the layout's views.
    target.progress = null;
    target.mainLL = null;
    target.connectedLL = null;
    target.bottomButtonLL = null;
    target.configStatusRL = null;
    target.configStatusProgressIV = null;
    target.configStatusIV = null;
    target.configTitle = null;
    target.configDesc = null;
    target.helpTV = null;
    target.tvToolbarName = null;
    target.btnAddAnotherDevice = null;
    target.btnTryAgain = null;

    // Each anonymous listener captured the activity as the final target parameter, so removing the
    // listeners drops those references too.
    helpTVView.setOnClickListener(null);
    helpTVView = null;
    btnAddAnotherDeviceView.setOnClickListener(null);
    btnAddAnotherDeviceView = null;
    btnTryAgainView.setOnClickListener(null);
    btnTryAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
    okTVView.setOnClickListener(null);
    okTVView = null;
    btnBackToHomeView.setOnClickListener(null);
    btnBackToHomeView = null;
    btnContactSupportView.setOnClickListener(null);
    btnContactSupportView = null;
  }
}
