/*
 * Collects a mobile number, checks it as the user types and again on submit, and asks the
 * presenter to start a password reset; on success it opens the OTP screen. initPresenter attaches
 * this activity to the injected presenter and then calls presenter.onCreate, which calls back into
 * init to install the text watcher. The presenter reports results through the ForgotPasswordView
 * methods. back and navigateToOTP both branch on the login state that is read once at start-up,
 * and onDestroy has the presenter drop pending requests.
 */
package com.valbelix.lcon.component.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Support;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.FileUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.lcon.utils.ValidUtils;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Inject;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView {

    @Inject
    ForgotPasswordPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.mobileLayout)
    TextInputLayout phoneLayout;
    @BindView(R.id.et_mobileNum)
    EditText etMobileNum;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.btn_forgotpswd)
    Button btnForgotPassword;
    /**
     * Login state is read once in initPresenter and never refreshed, so back and navigateToOTP see
     * the value from when the screen opened.
     */
    private PrefUtils prefUtils;
    private boolean isLoggedIn;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // attachView must come before onCreate, because onCreate calls init on the attached view.
        presenter.attachView(this);
        prefUtils = new PrefUtils(this);
        isLoggedIn = prefUtils.isLoggedIn();
        presenter.onCreate();

        // An EXIT extra of true finishes the screen at once; finish does not return early, so the
        // listener set-up below still runs.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        ApplicationUtils.textChangeListener(getContext(), etMobileNum);
    }

    @Override
    public void init() {
        // Runs on every edit. The button is disabled first and re-enabled only when the trimmed
        // text is non-empty and passes ValidUtils, so an invalid entry never leaves it enabled.
        // Empty text shows the enter_mobile hint, an invalid number shows error_phone, and a valid
        // one clears the helper text.
        etMobileNum.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etMobileNum.setTextAppearance(ForgotPasswordActivity.this, R.style.styleA);
                String phoneNumber = s.toString().trim();
                btnForgotPassword.setEnabled(false);
                btnForgotPassword.setBackground(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.bg_button_disable));

                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneLayout.setHelperText(getString(R.string.enter_mobile));
                } else if (ValidUtils.isNotValidMobileNumber(phoneNumber)) {
                    phoneLayout.setHelperText(getString(R.string.error_phone));
                } else {
                    btnForgotPassword.setEnabled(true);
                    btnForgotPassword.setBackground(ContextCompat.getDrawable(ForgotPasswordActivity.this, R.drawable.bg_button_blue));
                    phoneLayout.setHelperText(null);
                }
            }
        });
    }

    @Override
    protected void initDagger() {
        // presenter is assigned only by this injection, so a missing component fails here with
        // AssertionError rather than later with a null presenter.
        if (mApplicationComponent != null) {
            mApplicationComponent.inject(this);
        } else {
            throw new AssertionError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forgot_password_v2;
    }

    @OnClick(R.id.btn_forgotpswd)
    void forgotPswd() {
        // The watcher's checks are repeated so a request is never sent for an empty or invalid
        // number, whatever the button state. Empty input gets the separate error_empty_phone
        // message and moves focus back to the field.
        String phoneNumber = etMobileNum.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            phoneLayout.setHelperText(getString(R.string.error_empty_phone));
            etMobileNum.requestFocus();
            return;
        } else if (ValidUtils.isNotValidMobileNumber(phoneNumber)) {
            phoneLayout.setHelperText(getString(R.string.error_phone));
            etMobileNum.requestFocus();
            return;
        }
        phoneLayout.setHelperText(null);

        // The request carries the trimmed number as the user name and a fixed tenant uid.
        Support support = new Support();
        support.setUserName(phoneNumber);
        support.setTenantUid("smarthome");
        ApplicationUtils.hideKeyboard(this);
        // Without a network only a toast is shown; the presenter is not called, so no progress
        // indicator appears.
        boolean networkAvailable = ApplicationUtils.isNetworkAvailable(getContext());
        if (networkAvailable) {
            presenter.forgotPassword(support);
        } else {
            showToast(getString(R.string.error_network));
        }
    }

    @Override
    public void showProgress() {
        Utils.getInstance().showLoading(getContext());
    }

    @Override
    public void hideProgress() {
        Utils.getInstance().hideLoading();
    }

    @Override
    public void showToast(String msg) {
        ApplicationUtils.toast(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.iv_leftActionButton)
    void back() {
        // A logged-in user simply returns to the previous screen. Otherwise the login screen is
        // started and finishAffinity closes this activity and those below it in the task.
        if (isLoggedIn) {
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public void navigateToOTP(String uid, String username, String email) {
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "forgot_password");
        String fromScreen = getIntent().getStringExtra("FROM_SCREEN");
        if (isLoggedIn) {
            // For a logged-in user the session is torn down before the OTP screen opens: the login
            // flag is cleared, the preferences are cleared, all PlaceTable rows are deleted, and
            // FileUtils.deleteCache is called.
            prefUtils.setLoggedIn(false);
            prefUtils.clear();
            PlaceTable.deleteAll();
            FileUtils.deleteCache(this);
        }
        Intent intent = new Intent(this, OTPActivity.class);
        // The EditProfile extra is forwarded only when this screen was opened with FROM_SCREEN
        // equal to EditProfile. FROM_SCREEN itself is always replaced with forgot_password for the
        // OTP screen.
        if (!TextUtils.isEmpty(fromScreen) && fromScreen.equals("EditProfile")) {
            intent.putExtra("EditProfile", "EditProfile");
        }
        intent.putExtra("phone_number", username);
        intent.putExtra("ENTITY_UID", uid);
        intent.putExtra("EMAIL", email);
        intent.putExtra("FROM_SCREEN", "forgot_password");
        startActivity(intent);
        // Finishing here means going back from the OTP screen does not return to this form.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Forgot_Password_Screen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so that a response arriving after destruction does
        // not call back into this activity.
        presenter.onStop();
    }
}
