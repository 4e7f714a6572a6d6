/*
 * Binds the login screen's views from an inflated root onto LoginFragment's fields and wires the
 * register, forgot-password and login taps to the fragment's methods of those names. The
 * constructor must run before the fragment reads any of those fields. unbind reverses every
 * binding and may be called once per instance.
 */
package com.valbelix.lcon.component.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.valbelix.lcon.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The three clickable views are kept here as well as on the fragment, because unbind clears the
   * fragment's fields before it detaches the listeners.
   */
  private View registerView;

  private View forgotPswdView;

  private View loginView;

  /**
   * Each required lookup fails at once if its id is missing from source. The description strings
   * are what such a failure reports.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneno, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both of
    // them.
    View view = Utils.findRequiredView(source, R.id.ll_register, "field 'tvRegister' and method 'register'");
    target.tvRegister = Utils.castView(view, R.id.ll_register, "field 'tvRegister'", LinearLayout.class);
    registerView = view;
    // The debouncing listener turns a burst of quick taps into a single register call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotpswd, "field 'tvForgotPswd' and method 'forgotPswd'");
    target.tvForgotPswd = Utils.castView(view, R.id.tv_forgotpswd, "field 'tvForgotPswd'", TextView.class);
    forgotPswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPswd();
      }
    });
    // A quick double tap on the login button reaches onLogin only once.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", TextInputLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and throws, so a double release is reported
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForgotPswd = null;
    target.btnLogin = null;
    target.progressBar = null;
    target.phoneLayout = null;
    target.passwordLayout = null;

    // Clearing each listener drops the anonymous handler and, with it, its reference to the
    // fragment.
    registerView.setOnClickListener(null);
    registerView = null;
    forgotPswdView.setOnClickListener(null);
    forgotPswdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
