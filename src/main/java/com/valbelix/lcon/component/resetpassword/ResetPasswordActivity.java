/*
 * Takes a new password twice and sends it, hashed, with the uuid from the OTP step. initPresenter
 * attaches the view, reads the uuid and watches both fields, and the button is enabled only while
 * both fields pass the checks. restPassword checks the fields again, requires a network and passes
 * a User to ResetPasswordPresenter. The presenter answers through showProgress, hideProgress,
 * showToast and navigateToLogin.
 */
package com.valbelix.lcon.component.resetpassword;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.lcon.utils.ValidUtils;

import javax.inject.Inject;

/**
 * Sets a new password for the user whose forgot-password OTP was verified. Started by OTPActivity
 * with extra "UUID" (and "EditProfile" when the reset began on the profile screen). The password
 * rules are the registration screen's.
 */
public class ResetPasswordActivity extends BaseActivity implements ResetPasswordView {

    @Inject
    ResetPasswordPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etCnfPassword;
    @BindView(R.id.passLayout)
    TextInputLayout passwordLayout;
    @BindView(R.id.confirmPassLayout)
    TextInputLayout confirmPasswordLay;
    @BindView(R.id.btn_resetPassword)
    Button btn_resetPassword;

    /**
     * Null if the starting intent has no "UUID" extra. It is put into the User exactly as
     * received.
     */
    private String uuid;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        uuid = getIntent().getStringExtra("UUID");
        // One watcher serves both fields, so editing either field rechecks the pair against the
        // password as it stands now.
        TextChangerUtils watcher = new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // && stops after a failed password check, so the confirm field's helper text is
                // refreshed only once the password passes.
                enableOrDisableButton(isPasswordValid() && isConfirmPassValid());
            }
        };
        etPassword.addTextChangedListener(watcher);
        etCnfPassword.addTextChangedListener(watcher);
        // Starts disabled, because the watcher has not run yet.
        enableOrDisableButton(false);
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Update_Password_Screen");
    }

    private boolean isPasswordValid() {
        // Text is trimmed before every check and before hashing, so "  abc12345 " counts as
        // "abc12345".
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password));
            return false;
        } else if (password.length() < 8 || ValidUtils.isPasswordNotValidated(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password_regex));
            return false;
        }
        passwordLayout.setHelperText(null);
        return true;
    }

    private boolean isConfirmPassValid() {
        String cnfPassword = etCnfPassword.getText().toString().trim();
        if (TextUtils.isEmpty(cnfPassword)) {
            confirmPasswordLay.setHelperText(getString(R.string.error_cnf_password));
            return false;
        } else if (cnfPassword.length() < 8 || ValidUtils.isPasswordNotValidated(cnfPassword)) {
            confirmPasswordLay.setHelperText(getString(R.string.error_password_regex));
            return false;
        } else if (!cnfPassword.equals(etPassword.getText().toString().trim())) {
            confirmPasswordLay.setHelperText(getString(R.string.password_not_matching));
            return false;
        }
        confirmPasswordLay.setHelperText(null);
        return true;
    }

    private void enableOrDisableButton(boolean enable) {
        btn_resetPassword.setEnabled(enable);
        btn_resetPassword.setBackground(ContextCompat.getDrawable(this,
                enable ? R.drawable.bg_button_blue : R.drawable.bg_button_disable));
    }

    @OnClick(R.id.btn_resetPassword)
    void restPassword() {
        // Nothing is sent unless both checks pass at the moment of the tap.
        if (!(isPasswordValid() && isConfirmPassValid()))
            return;
        if (!ApplicationUtils.isNetworkAvailable(this)) {
            ApplicationUtils.alert(getString(R.string.error_network), this, false);
            return;
        }
        ApplicationUtils.hideKeyboard(this);
        User user = new User();
        user.setUuid(uuid);
        // The User receives the value returned by Utils.getSHA512String, not the typed text.
        user.setPassword(Utils.getSHA512String(etPassword.getText().toString().trim()));
        presenter.resetPassword(user);
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Back goes to Login, not to the OTP screen.
        navigateToLogin();
    }

    @Override
    public void showProgress() {
        // The button stays disabled while the request runs, so it cannot be submitted a second
        // time.
        btn_resetPassword.setEnabled(false);
        Utils.getInstance().showLoading(this);
    }

    @Override
    public void hideProgress() {
        btn_resetPassword.setEnabled(true);
        Utils.getInstance().hideLoading();
    }

    @Override
    public void showToast(String message) {
        ApplicationUtils.toast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The old password no longer holds, so the user signs in again.
     */
    @Override
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back from Login
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
