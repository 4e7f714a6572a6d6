/*
 * Connects ForgotPasswordActivity's annotated fields and click handlers to the views in its
 * layout. The constructor finds each required view by id under the given root, assigns it to the
 * target's field, and attaches debouncing click listeners that call forgotPswd and back. unbind
 * reverses all of this and may run only once.
 */
package com.valbelix.lcon.component.forgotpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View view7f0a0089;

  private View view7f0a0172;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The single-argument form searches from the window's decor view, so any view in the
    // activity's hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etMobileNum = Utils.findRequiredViewAsType(source, R.id.et_mobileNum, "field 'etMobileNum'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.mobileLayout, "field 'phoneLayout'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The button is fetched once because it is used twice: it is cast into btnForgotPassword and
    // it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_forgotpswd, "field 'btnForgotPassword' and method 'forgotPswd'");
    target.btnForgotPassword = Utils.castView(view, R.id.btn_forgotpswd, "field 'btnForgotPassword'", Button.class);
    view7f0a0089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_leftActionButton, "method 'back'");
    view7f0a0172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNum = null;
    target.phoneLayout = null;
    target.progressBar = null;
    target.btnForgotPassword = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;
  }
}
