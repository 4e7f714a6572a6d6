/*
 * Binds the reset-password screen's two password fields, their text-input layouts and the reset
 * button into a ResetPasswordActivity. It also routes clicks on the reset button and the back view
 * to restPassword and back. unbind nulls the fields and detaches both listeners; calling it twice
 * throws.
 */
package com.valbelix.lcon.component.resetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View resetPasswordView;

  private View backView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the whole window through its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Confirm-password field and layout are bound separately from the first password pair.
    target.etCnfPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etCnfPassword'", EditText.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passLayout, "field 'passwordLayout'", TextInputLayout.class);
    target.confirmPasswordLay = Utils.findRequiredViewAsType(source, R.id.confirmPassLayout, "field 'confirmPasswordLay'", TextInputLayout.class);
    // One lookup supplies both the btn_resetPassword field and the restPassword handler.
    view = Utils.findRequiredView(source, R.id.btn_resetPassword, "field 'btn_resetPassword' and method 'restPassword'");
    target.btn_resetPassword = Utils.castView(view, R.id.btn_resetPassword, "field 'btn_resetPassword'", Button.class);
    resetPasswordView = view;
    // Debounced, so a rapid second tap does not send a second reset request through restPassword.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restPassword();
      }
    });
    // The back view is bound only for its click; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Second unbind is rejected once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etCnfPassword = null;
    target.passwordLayout = null;
    target.confirmPasswordLay = null;
    target.btn_resetPassword = null;

    // Clearing listeners drops the anonymous handlers that hold the activity.
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
