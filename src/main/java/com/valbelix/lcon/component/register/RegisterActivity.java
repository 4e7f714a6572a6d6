/*
 * Runs the sign-up form. As the user types, each field is checked and the register button is
 * enabled only when name, email, phone, password and confirmation are all valid and the terms box
 * is ticked. On register, the screen checks for a rooted device and for network access, builds a
 * User with the password hashed, and passes it to the presenter. The presenter calls back through
 * the view methods to show progress or a toast, re-enable the button, or move to OTP or login. The
 * form can be prefilled from intent extras.
 */
package com.valbelix.lcon.component.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.scottyab.rootbeer.RootBeer;
import com.valbelix.datamodellib.model.User;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.common.WebViewActivity;
import com.valbelix.lcon.component.login.LoginActivity;
import com.valbelix.lcon.component.otp.OTPActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.lcon.utils.ValidUtils;

import javax.inject.Inject;

public class RegisterActivity extends BaseActivity implements RegisterView {

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @Inject
    RegisterPresenter presenter;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(2131362360)
    TextInputLayout nameLayout;

    @BindView(R.id.phoneLayout)
    TextInputLayout phoneLayout;
    @BindView(R.id.et_phone)
    EditText etPhoneNumber;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.emailLayout)
    TextInputLayout emailLayout;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_cnf_password)
    EditText etCnfPassword;
    @BindView(R.id.confirmPasswordLay)
    TextInputLayout confirmPasswordLay;
    @BindView(R.id.chkTAC)
    CheckBox checkBox;

    @BindView(R.id.passwordLayout)
    TextInputLayout passwordLayout;

    @BindView(R.id.btn_register)
    Button btn_register;

    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    /**
     * The trimmed password from the last isPasswordValid call; isConfirmPassValid compares against
     * this copy and not against the live field.
     */
    private String password;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        presenter.onCreate();
        presenter.attachView(this);
        // finish only asks for the activity to close, so the setup below still runs when EXIT is
        // set.
        if(getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }
        initializeView();
        ApplicationUtils.logFirebaseEvent(RegisterActivity.this,firebaseAnalytics,"Registration_Screen");
    }


    private void initializeView() {
        // Link texts and spans are paired by index, so the two arrays must stay in the same order.
        makeLinks(tvPrivacyPolicy, new String[]{"Terms and Conditions", "Privacy Policy"},
                new ClickableSpan[]{termsAndConditions, privacyPolicy});
        Intent intent = getIntent();
        // Prefilling happens only when a NAME extra exists; the other keys are the same ones
        // navigateToOTP puts on its intent.
        if (intent.hasExtra("NAME")) {
            Bundle bundle = intent.getExtras();
            User user = new User();

            String phoneNumber = bundle.getString("phone_number");
            String email = bundle.getString("EMAIL");
            String name = bundle.getString("NAME");
            String password = bundle.getString("PASSWORD");

            user.setContactNumber(phoneNumber);
            user.setEmail(email);
            user.setFirstName(name);
            user.setPassword(password);

            updateUserInfo(user);
        }
        // The text watchers are added after the prefill, so the setText calls in updateUserInfo do
        // not trigger validation. That is why the button is enabled directly there.
        listenToOnTextChange();
        validateOnFocusChange();

    }

    /**
     * Puts the same password into both password fields and ticks the terms box. It then enables
     * the button without running the field checks.
     */
    private void updateUserInfo(User user) {
        etName.setText(user.getFirstName());
        etPhoneNumber.setText(user.getContactNumber());
        etEmail.setText(user.getEmail());
        etPassword.setText(user.getPassword());
        etCnfPassword.setText(user.getPassword());

        checkBox.setChecked(true);
        enableOrDisableButton(true);
    }


    /**
     * Every watcher recomputes the button state from all fields, so a change in one field can turn
     * the button on or off.
     */
    private void listenToOnTextChange() {
        etName.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllInputsValidated();
            }
        });

        etEmail.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllInputsValidated();
            }
        });

        etPhoneNumber.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkAllInputsValidated();
            }
        });

        etPassword.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A changed password makes the old tick or cross on the confirmation field stale,
                // so that mark is cleared.
                etCnfPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                checkAllInputsValidated();
            }
        });

        etCnfPassword.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Despite its name, confirmPassword holds the main password field. A green tick
                // needs both values to pass the password rule and to be equal. Both empty shows no
                // mark, and any other mix, such as one empty and one filled, shows the cross.
                String confirmPassword = etPassword.getText().toString().trim();
                String cnfPassword = charSequence.toString().trim();
                if (confirmPassword.isEmpty() && cnfPassword.isEmpty()) {
                    etCnfPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (!ValidUtils.isPasswordNotValidated(confirmPassword) &&
                        !ValidUtils.isPasswordNotValidated(cnfPassword) &&
                        confirmPassword.equals(cnfPassword)) {
                    confirmPasswordLay.setHelperText(null);
                    etCnfPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
                } else {
                    etCnfPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_close, 0);
                }
                checkAllInputsValidated();
            }
        });

        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            checkAllInputsValidated();
        });
    }

    private void checkAllInputsValidated() {
        // && stops at the first failing check, so helper texts are refreshed only up to that
        // field. isPasswordValid runs before isConfirmPassValid here, so the stored password is
        // current when the two are compared.
        boolean isValidated = isNameValid() && isEmailIDValid() && isPhoneNumberValid() && isPasswordValid()
                && isConfirmPassValid() && checkBox.isChecked();
        enableOrDisableButton(isValidated);
    }

    private void validateOnFocusChange() {
        // When a field loses focus, its check runs only to set or clear the helper text; the
        // result is dropped.
        etName.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                isNameValid();
            }
        });
        etEmail.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                isEmailIDValid();
            }
        });
        etPhoneNumber.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                isPhoneNumberValid();
            }
        });
        etPassword.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                isPasswordValid();
            }
        });
        etCnfPassword.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                isConfirmPassValid();
            }
        });
    }

    private boolean isNameValid() {
        String name = etName.getText().toString().trim();
        // Names are trimmed first, so "  Ann " counts as 3 characters and fails the 4-character
        // minimum, while "Anna" passes.
        if (TextUtils.isEmpty(name)) {
            nameLayout.setHelperText(getString(R.string.enter_name));
            return false;
        } else if (name.length() < 4) {
            nameLayout.setHelperText(getString(R.string.error_name));
            return false;
        } else {
            nameLayout.setHelperText(null);
            return true;
        }
    }

    private boolean isEmailIDValid() {
        String emailId = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(emailId)) {
            emailLayout.setHelperText(getString(R.string.error_email));
            return false;
        } else if (!ValidUtils.isValidEmail(emailId)) {
            emailLayout.setHelperText(getString(R.string.error_valid_email));
            return false;
        } else {
            emailLayout.setHelperText(null);
            return true;
        }
    }

    private boolean isPhoneNumberValid() {
        String phone = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            phoneLayout.setHelperText(getString(R.string.error_empty_phone));
            return false;
        } else if (ValidUtils.isNotValidMobileNumber(phone)) {
            phoneLayout.setHelperText(getString(R.string.error_phone));
            return false;
        } else {
            phoneLayout.setHelperText(null);
            return true;
        }
    }

    private boolean isPasswordValid() {
        // Also refreshes the password field that isConfirmPassValid reads.
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password));
            return false;
        } else if (password.length() < 8 || ValidUtils.isPasswordNotValidated(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password_regex));
            return false;
        } else {
            passwordLayout.setHelperText(null);
            return true;
        }
    }

    private boolean isConfirmPassValid() {
        String cnfPassword = etCnfPassword.getText().toString().trim();
        if (TextUtils.isEmpty(cnfPassword)) {
            confirmPasswordLay.setHelperText(getString(R.string.error_cnf_password));
            return false;
        } else if (cnfPassword.length() < 8 || ValidUtils.isPasswordNotValidated(cnfPassword)) {
            confirmPasswordLay.setHelperText(getString(R.string.error_password_regex));
            return false;
        } else if (!cnfPassword.equals(password)) {
            confirmPasswordLay.setHelperText(getString(R.string.password_not_matching));
            return false;
        } else {
            confirmPasswordLay.setHelperText(null);
            return true;
        }
    }

    private boolean checkInternet() {
        boolean availability = ApplicationUtils.isNetworkAvailable(getContext());
        // With no network, an alert is shown and false is returned; the caller then re-enables the
        // register button.
        if (!availability) {
            ApplicationUtils.alert(getString(R.string.error_network), RegisterActivity.this, false);
            return false;
        }
        return true;
    }

    /**
     * Each span opens WebViewActivity and passes a title string and a fixed page address as
     * extras.
     */
    ClickableSpan termsAndConditions = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Intent browserIntent = new Intent(RegisterActivity.this, WebViewActivity.class);
            browserIntent.putExtra("title", getString(R.string.terms_and_conditions));
            browserIntent.putExtra("URL", "https://www.company.example/terms-conditions");
            startActivity(browserIntent);
        }
    };
    ClickableSpan privacyPolicy = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            Intent browserIntent = new Intent(RegisterActivity.this, WebViewActivity.class);
            browserIntent.putExtra("title", getString(R.string.privacy_policy));
            browserIntent.putExtra("URL", "https://portal.company.example/terms-and-conditions.php");
            startActivity(browserIntent);
        }
    };

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_registration_v2;
    }

    @OnClick(R.id.btn_login)
    void login() {
        navigateToLogin();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it always opens login and finishes this
        // activity.
        navigateToLogin();
    }

    @OnClick(R.id.btn_register)
    void register() {

        RootBeer rootBeer = new RootBeer(RegisterActivity.this);
        // Registration happens only on a device that RootBeer does not report as rooted; otherwise
        // just an alert is shown.
        if (!rootBeer.isRooted()) {
            // The button is disabled first so a repeat tap cannot send a second request. It comes
            // back on when the network check fails or through enableSubmitButton.
            btn_register.setEnabled(false);
            hideKeyboard();
            if (checkInternet()) {
                User user = new User();
                // These values are sent as typed and not trimmed, although the checks looked at
                // trimmed text.
                user.setContactNumber(etPhoneNumber.getText().toString());
                user.setEmail(etEmail.getText().toString());
                user.setFirstName(etName.getText().toString());
                String password = etPassword.getText().toString();
                // Only the value from Utils.getSHA512String goes into the User; the plain password
                // is sent on to OTP separately in navigateToOTP.
                String PasswordToSend = Utils.getSHA512String(password);
                user.setPassword(PasswordToSend);
                // Every registration uses the same fixed tenant id.
                user.setTenantUid("smarthome");
                ApplicationUtils.hideKeyboard(RegisterActivity.this);
                presenter.register(user);
            } else {
                btn_register.setEnabled(true);
            }
        } else {
            ApplicationUtils.alert(getString(R.string.not_supported_rooted_device), RegisterActivity.this, true);
        }
    }

    @Override
    public void enableSubmitButton() {
        btn_register.setEnabled(true);
    }


    @Override
    public void showProgress() {
        // Blocks touches while the loading indicator is up; hideProgress must follow to allow
        // input again.
        ApplicationUtils.disableUserInteraction(RegisterActivity.this);
        Utils.getInstance().showLoading(RegisterActivity.this);
    }

    @Override
    public void hideProgress() {
        ApplicationUtils.enableUserInteraction(RegisterActivity.this);
        Utils.getInstance().hideLoading();
    }

    @Override
    public void showToast(String message) {
        ApplicationUtils.toast(RegisterActivity.this, message);
    }

    @Override
    public Context getContext() {
        return RegisterActivity.this;
    }

    @Override
    public void navigateToLogin() {
        // finish drops this screen so back from login does not return to the form.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    // Attaches each clickable span to the first occurrence of its link text in the view
    public void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        // The spans go on a copy of the current text, which is then set back on the view, so the
        // view's text must already contain every link string. If a string is missing, indexOf
        // gives -1 and setSpan rejects the negative range.
        SpannableString spannableString = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String link = links[i];
            int startIndexOfLink = textView.getText().toString().indexOf(link);
            spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod passes taps on to the ClickableSpans, and the transparent highlight
        // hides the tap colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }


    @Override
    public void navigateToOTP(User user, String entityUid) {
        // The registration analytics event carries only the contact number.
        Bundle params = new Bundle();
        params.putString("contact_number", user.getContactNumber());
        firebaseAnalytics.logEvent("registration", params);
        Intent intent = new Intent(RegisterActivity.this, OTPActivity.class);
        intent.putExtra("ENTITY_UID", entityUid);
        // The extras use the same keys initializeView reads back ("NAME", "EMAIL", "PASSWORD",
        // "phone_number"); PASSWORD is the typed password, which OTP hashes to log in.
        intent.putExtra("FROM_SCREEN", "signUP");
        intent.putExtra("phone_number", user.getContactNumber());
        intent.putExtra("EMAIL", user.getEmail());
        intent.putExtra("PASSWORD", etPassword.getText().toString());
        intent.putExtra("NAME", user.getFirstName());
        startActivity(intent);
        finish();
    }

    /**
     * The background changes together with the enabled state, so a disabled button also looks
     * disabled.
     */
    public void enableOrDisableButton(boolean enable) {
        btn_register.setEnabled(enable);
        int bgDrawable = R.drawable.bg_button_disable;
        if (enable) {
            bgDrawable = R.drawable.bg_button_blue;
        }
        btn_register.setBackground(ContextCompat.getDrawable(this, bgDrawable));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped only when the activity is destroyed, not when it leaves the
        // screen.
        presenter.onStop();
    }
}
