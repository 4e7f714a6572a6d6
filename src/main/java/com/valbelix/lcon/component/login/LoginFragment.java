/*
 * Implements the login form. Both fields are validated on every edit and on focus loss, helper
 * text shows under each, and the login button is enabled only while both pass. Pressing login
 * checks for root, then permissions, then network. It then passes the phone number and a SHA-512
 * hash of the password to the presenter supplied by start. The host activity drives progress,
 * errors and button state through the public methods.
 */
package com.valbelix.lcon.component.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.scottyab.rootbeer.RootBeer;
import com.valbelix.lcon.R;
import com.valbelix.lcon.component.forgotpassword.ForgotPasswordActivity;
import com.valbelix.lcon.component.register.RegisterActivity;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.DialogListener;
import com.valbelix.lcon.utils.PermissionUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.lcon.utils.ValidUtils;

import java.util.Objects;

import javax.inject.Inject;

public class LoginFragment extends Fragment implements DialogListener {
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * These hold the trimmed field contents, kept current by the text listeners. Both stay null
     * until the user types.
     */
    private String phoneNumber;
    private String password;

    @BindView(R.id.phoneLayout)
    TextInputLayout phoneLayout;
    @BindView(R.id.passwordLayout)
    TextInputLayout passwordLayout;

    @BindView(R.id.ll_register)
    LinearLayout tvRegister;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tv_forgotpswd)
    TextView tvForgotPswd;

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;

    @BindView(R.id.pb_login)
    ProgressBar progressBar;

    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Set through start/setPresenter, not through injection or the arguments bundle.
     */
    private LoginPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Replaces whatever is in the container, tagged with TAG. The commit runs asynchronously, so
     * the views are not yet bound when this returns.
     */
    public static LoginFragment start(FragmentManager fragmentManager, int container, LoginPresenter presenter) {
        LoginFragment fragment = newInstance();
        fragment.setPresenter(presenter);
        fragmentManager.beginTransaction().replace(container, fragment, TAG).commit();
        return fragment;
    }

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Views are bound before the listeners are added, because the listeners use those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_login_v2, container, false);
        ButterKnife.bind(this, root);
        listenToOnTextChange();
        return root;
    }

    private void listenToOnTextChange() {
        etPhoneNumber.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setTextAppearance needs the activity, so the phone listener does nothing while
                // detached; the password listener has no such check.
                if (getActivity() != null && isAdded()) {
                    etPhoneNumber.setTextAppearance(getActivity(), R.style.styleA);
                    phoneNumber = s.toString().trim();
                    checkAllInputsValidated();
                }
            }
        });
        etPassword.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = s.toString().trim();
                isPasswordValid();
                checkAllInputsValidated();
            }
        });
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Login_Screen");
        }
    }

    /**
     * && stops at the first failure, so while the phone number is invalid the password helper text
     * is not refreshed here.
     */
    private void checkAllInputsValidated() {
        enableOrDisableButton(isPhoneNumberValid() && isPasswordValid());
    }

    private boolean isPhoneNumberValid() {
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneLayout.setHelperText(getString(R.string.error_empty_phone));
        } else if (ValidUtils.isNotValidMobileNumber(phoneNumber)) {
            phoneLayout.setHelperText(getString(R.string.error_phone));
        } else {
            phoneLayout.setHelperText(null);
            return true;
        }
        return false;
    }

    /**
     * Example: "abc" is not empty but is shorter than 8, so the regex message shows and false is
     * returned. An 8-character password must still pass ValidUtils.
     */
    private boolean isPasswordValid() {
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password));
        } else if (password.length() < 8 || ValidUtils.isPasswordNotValidated(password)) {
            passwordLayout.setHelperText(getString(R.string.error_password_regex));
        } else {
            passwordLayout.setHelperText(null);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checking on focus loss shows helper text even for a field left untouched, where the
        // value is still null and counts as empty.
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                isPhoneNumberValid();
            }
        });
        etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                isPasswordValid();
            }
        });
    }

    /**
     * A rooted device stops login with an inline error and an alert. Missing permissions trigger a
     * request plus the settings dialog, and no network gives an inline error. Only when every
     * check passes is the button disabled, the keyboard hidden and doLogin called.
     */
    @OnClick(R.id.btn_login)
    void onLogin() {
        if (getActivity() == null || !isAdded()) return;
        RootBeer rootBeer = new RootBeer(getActivity());
        if (rootBeer.isRooted()) {
            setErrorMessage(getString(R.string.not_supported_rooted_device));
            ApplicationUtils.alert(getString(R.string.not_supported_rooted_device), getContext(), true);
        } else {
            tvError.setVisibility(View.GONE);
            if (PermissionUtils.validatePermissions(getActivity())) {
                boolean isNetworkConnected = ApplicationUtils.isNetworkAvailable(getContext());
                if (isNetworkConnected) {
                    enableOrDisableButton(false);
                    ApplicationUtils.hideKeyboard(getActivity());
                    // The presenter receives the SHA-512 hash of the password, not the typed text.
                    String sha512string = Utils.getSHA512String(password);
                    presenter.doLogin(phoneNumber, sha512string);
                } else {
                    setErrorMessage(getString(R.string.error_network));
                }
            } else {
                setErrorMessage(getString(R.string.permission_required));
                PermissionUtils permission = new PermissionUtils(getActivity());
                permission.requestForAllMandatoryPermissions();
                showPermissionSettingsAlert();
            }
        }
    }

    /**
     * Settings opens this app's system details page, where permissions can be granted; Close
     * finishes the host activity.
     */
    private void showPermissionSettingsAlert() {
        if (getActivity() == null || !isAdded()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.instructions_to_enable_permissions)
                .setTitle(R.string.permission_denied)
                .setPositiveButton(getString(R.string.settings), (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }).setNegativeButton(getString(R.string.close), (dialog, which) -> getActivity().finish());
        Dialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick(R.id.tv_forgotpswd)
    void forgotPswd() {
        if (getActivity() == null || !isAdded()) return;
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        startActivity(intent);
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * onLogin hides this text again at the start of each attempt on a non-rooted device.
     */
    public void setErrorMessage(String errorMessage) {
        tvError.setText(errorMessage);
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the shared loader from Utils and blocks touch input; it returns silently while
     * detached.
     */
    public void showProgress() {
        if (getActivity() == null || !isAdded()) return;
        Utils.getInstance().showLoading(getContext());
        ApplicationUtils.disableUserInteraction(getActivity());
    }

    public void hideProgress() {
        if (getActivity() == null || !isAdded()) return;
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(getActivity());
    }

    /**
     * The host activity is finished after registration starts, unlike forgot password, which
     * leaves login on the back stack.
     */
    @OnClick(R.id.ll_register)
    void register() {
        if (getActivity() == null || !isAdded()) return;
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onDialogButtonClicked() {
        if (getActivity() == null || !isAdded()) return;
        Objects.requireNonNull(getActivity()).finish();
    }

    /**
     * The enabled state is set even while detached; only the background change needs the activity
     * and is skipped then. true gives bg_button_blue, false gives bg_button_disable.
     */
    public void enableOrDisableButton(boolean enable) {
        this.btnLogin.setEnabled(enable);
        int bgDrawable = enable ? R.drawable.bg_button_blue : R.drawable.bg_button_disable;
        if (getActivity() == null || !isAdded()) return;
        this.btnLogin.setBackground(ContextCompat.getDrawable(Objects.requireNonNull(getActivity()), bgDrawable));
    }
}
