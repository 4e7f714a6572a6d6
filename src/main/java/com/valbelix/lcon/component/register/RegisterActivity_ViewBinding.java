/*
 * Connects RegisterActivity's view fields and its register and login handlers to the views of its
 * layout. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the activity. It also attaches debounced click listeners that call target.register() and
 * target.login(). unbind reverses all of this by clearing the fields and the listeners, and it may
 * run only once per binding.
 */
package com.valbelix.lcon.component.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept so that unbind can remove the listener from the register button.
   */
  private View viewbtnregister;

  private View viewbtnlogin;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without a source view, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", TextInputLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", TextInputLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoneNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'emailLayout'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCnfPassword = Utils.findRequiredViewAsType(source, R.id.et_cnf_password, "field 'etCnfPassword'", EditText.class);
    target.confirmPasswordLay = Utils.findRequiredViewAsType(source, R.id.confirmPasswordLay, "field 'confirmPasswordLay'", TextInputLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.chkTAC, "field 'checkBox'", CheckBox.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
    // The register button is both a field and a click target. It is found once as a plain View,
    // then cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'register'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewbtnregister = view;
    // The debouncing listener drops a click that follows another before the main thread re-enables
    // clicks, so a double tap calls register once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    // The login button has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewbtnlogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.nameLayout = null;
    target.phoneLayout = null;
    target.etPhoneNumber = null;
    target.etEmail = null;
    target.emailLayout = null;
    target.etPassword = null;
    target.etCnfPassword = null;
    target.confirmPasswordLay = null;
    target.checkBox = null;
    target.passwordLayout = null;
    target.btn_register = null;
    target.tvPrivacyPolicy = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewbtnregister.setOnClickListener(null);
    viewbtnregister = null;
    viewbtnlogin.setOnClickListener(null);
    viewbtnlogin = null;
  }
}
