/*
 * Binds the views of the fragment's inflated layout to the fragment's fields and attaches
 * debounced click listeners that forward taps to three fragment methods. The constructor does all
 * binding in one pass. The three clicked views are also kept here so that unbind can detach their
 * listeners later. unbind clears every bound field and listener and may be called only once per
 * binding, after which the fragment holds no view references from this layout.
 */
package com.valbelix.lcon.component.configstatus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelix.lcon.R;

public class ConfigStatusFragment_ViewBinding implements Unbinder {
  private ConfigStatusFragment target;

  /**
   * The three view fields hold the clickable views only so unbind can remove their listeners; one
   * of them has no matching fragment field, so they cannot be read back from the target.
   */
  private View view2131361987;

  private View view2131361917;

  private View view2131362234;

  public ConfigStatusFragment_ViewBinding(final ConfigStatusFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the source layout lacks the id, and the quoted description
    // names the missing field in that error, so the layout must contain every bound view before
    // this constructor runs.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.ivProgressSteps = Utils.findRequiredViewAsType(source, R.id.ivProgressSteps, "field 'ivProgressSteps'", ImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.ivConfigImage = Utils.findRequiredViewAsType(source, R.id.ivConfigImage, "field 'ivConfigImage'", ImageView.class);
    target.tv_elec_name = Utils.findRequiredViewAsType(source, R.id.tv_elec_name, "field 'tv_elec_name'", TextView.class);
    target.tvMightTakeFewHours = Utils.findRequiredViewAsType(source, R.id.tvMightTakeFewHours, "field 'tvMightTakeFewHours'", TextView.class);
    view = Utils.findRequiredView(source, R.id.configureGatewayTV, "field 'configureGatewayTV' and method 'onConfigGatewayClicked'");
    target.configureGatewayTV = Utils.castView(view, R.id.configureGatewayTV, "field 'configureGatewayTV'", TextView.class);
    view2131361987 = view;
    // The debouncing listener ignores a tap that arrives right after another, so rapid double taps
    // call onConfigGatewayClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfigGatewayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnProceed, "field 'btnProceed' and method 'syncConfig'");
    target.btnProceed = Utils.castView(view, R.id.btnProceed, "field 'btnProceed'", Button.class);
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to Button before being handed to syncConfig, which takes the
        // button itself as its argument.
        target.syncConfig(Utils.<Button>castParam(p0, "doClick", 0, "syncConfig", 0, Button.class));
      }
    });
    // This view is looked up only to attach its click handler; nothing is stored on the fragment
    // for it.
    view = Utils.findRequiredView(source, R.id.llCallLuminous, "method 'onHelpClicked'");
    view2131362234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfigStatusFragment target = this.target;
    // target is nulled below, so a second unbind call lands here and throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.ivProgressSteps = null;
    target.tvHeader = null;
    target.ivConfigImage = null;
    target.tv_elec_name = null;
    target.tvMightTakeFewHours = null;
    target.configureGatewayTV = null;
    target.btnProceed = null;

    view2131361987.setOnClickListener(null);
    view2131361987 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131362234.setOnClickListener(null);
    view2131362234 = null;
  }
}
