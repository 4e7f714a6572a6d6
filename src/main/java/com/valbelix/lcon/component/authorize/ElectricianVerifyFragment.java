/*
 * Collects a mobile number for a place and asks the injected presenter to generate an OTP for it.
 * The presenter reports back through the AuthorizeElectricianView methods: showProgress and
 * hideProgress, showError, and navigateToOtpScreen. The electrician UID sent is the mobile number
 * itself. A text watcher enables the button only for valid input, and the click handler checks the
 * input again before calling the presenter. On success the fragment saves the config UID in
 * preferences, posts an OTPGeneratedEvent, and hands the config to the IActivity. Create the
 * fragment with start(), because placeUid and iActivity are plain fields that nothing else sets.
 */
package com.valbelix.lcon.component.authorize;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.base.IActivity;
import com.valbelix.lcon.events.OTPGeneratedEvent;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.TextChangerUtils;
import com.valbelix.lcon.utils.ValidUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Inject;

public class ElectricianVerifyFragment extends BaseFragment implements AuthorizeElectricianView {

    //region View Binds
    @BindView(R.id.btnGenerateOtp)
    Button btnGenerateOtp;
    @BindView(R.id.phoneLayout)
    TextInputLayout phoneLayout;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    //endregion


    private static final String TAG = ElectricianVerifyFragment.class.getSimpleName();
    /**
     * Receives navigateScreen once an OTP has been generated. It is set only through setIActivity,
     * which start calls.
     */
    private IActivity iActivity;

    //region Injected
    @Inject
    AuthorizeElectricianPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    //endregion


    private String placeUid;


    /**
     * Uses the presenter field, so injection must already have run. The presenter gets onCreate
     * before this view is attached to it.
     */
    @Override
    protected void initPresenter() {
        presenter.onCreate();
        presenter.attachView(ElectricianVerifyFragment.this);

    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_electrician;
    }

    @Override
    protected String getChild() {
        return "ELECTRICIAN VERIFICATION";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Focus is requested before the attach guard, so it happens even when the listener below
        // is skipped.
        etPhoneNumber.requestFocus();

        if (getActivity() == null || !isAdded()) return;

        // Every edit first disables the button and greys it. Only text that is non-empty after
        // trimming and passes ValidUtils turns it blue again and clears the helper. For example, "
        // " trims to empty and shows enter_mobile.
        etPhoneNumber.addTextChangedListener(new TextChangerUtils() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etPhoneNumber.setTextAppearance(getActivity(), R.style.styleA);
                String phoneNumber = s.toString().trim();
                btnGenerateOtp.setEnabled(false);
                btnGenerateOtp.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_disable));

                if (TextUtils.isEmpty(phoneNumber)) {
                    phoneLayout.setHelperText(getString(R.string.enter_mobile));
                    return;
                }
                if (ValidUtils.isNotValidMobileNumber(phoneNumber)) {
                    phoneLayout.setHelperText(getString(R.string.error_phone));
                    return;
                }
                btnGenerateOtp.setEnabled(true);
                btnGenerateOtp.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_blue));
                phoneLayout.setHelperText(null);
            }
        });

    }

    /**
     * The fields are set before the replace transaction is committed. The commit runs
     * asynchronously, so the returned fragment may not be attached yet.
     */
    public static ElectricianVerifyFragment start(int container, FragmentManager fragmentManager, String placeUid, IActivity iActivity) {
        ElectricianVerifyFragment authorizeFragment = ElectricianVerifyFragment.newInstance();
        authorizeFragment.setPlaceUid(placeUid);
        authorizeFragment.setIActivity(iActivity);
        fragmentManager.beginTransaction().replace(container, authorizeFragment, TAG).commit();
        return authorizeFragment;
    }

    /**
     * The arguments bundle stays empty, and placeUid is never stored in it.
     */
    public static ElectricianVerifyFragment newInstance() {
        Bundle args = new Bundle();
        ElectricianVerifyFragment fragment = new ElectricianVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //region BtnClick
    @OnClick({R.id.imgViewBack})
    void onBackClick() {
        if (getActivity() == null || !isAdded()) return;

        ApplicationUtils.hideKeyboard(getActivity());
        getActivity().finish();
    }

    @OnClick({R.id.btnGenerateOtp})
    void onBtnClick() {
        // Disabled at once to block repeat taps. Each early return below enables it again.
        btnGenerateOtp.setEnabled(false);

        if (getActivity() != null && isAdded()) {
            ApplicationUtils.hideKeyboard(getActivity());
        }
        // Unlike the watcher, this text is not trimmed and the length must be exactly 10. For
        // example, a leading space plus 10 digits is 11 characters and shows error_phone.
        String mobileNumber = etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(mobileNumber)) {
            showError(getString(R.string.enter_mobile));
            btnGenerateOtp.setEnabled(true);
            return;
        } else if (mobileNumber.length() != 10) {
            showError(getString(R.string.error_phone));
            btnGenerateOtp.setEnabled(true);
            return;
        }
        PlaceAuthConfig placeAuthConfig = new PlaceAuthConfig();
        placeAuthConfig.setElectricianUid(mobileNumber);
        placeAuthConfig.setPlaceUid(placeUid);

        // When offline, the button is enabled again here. When online, it stays disabled and
        // hideProgress later enables it.
        boolean networkAvailable = ApplicationUtils.isNetworkAvailable(requireContext());
        if (networkAvailable) {
            presenter.generateOtp(placeAuthConfig);
        } else {
            btnGenerateOtp.setEnabled(true);
            showError(getString(R.string.error_network));
        }
    }

//endregion

    //region Helper
    @Override
    public void showError(String msg) {
         // Errors go into the input's helper text. The watcher replaces or clears it on the next
         // edit.
         phoneLayout.setHelperText(msg);
    }
    
    @Override
    public void showProgress() {
        // Blocks all activity interaction until hideProgress calls enableUserInteraction, so the
        // two calls must be paired.
        if (getActivity() == null || !isAdded())
            return;

        btnGenerateOtp.setEnabled(false);
        ApplicationUtils.disableUserInteraction(getActivity());
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (getActivity() == null || !isAdded())
            return;
        btnGenerateOtp.setEnabled(true);
        ApplicationUtils.enableUserInteraction(getActivity());
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setText(String text) {
    }
//endregion

    public void setPlaceUid(String placeUid) {
        this.placeUid = placeUid;
    }

    @Override
    public void navigateToOtpScreen(PlaceAuthConfig placeAuthConfig) {
        // Writes the new config's UUID, a false proceed flag and config status 2 to preferences.
        // These writes happen before the event is posted.
        if (getActivity() == null || !isAdded()) return;

        PrefUtils prefUtils = new PrefUtils(getActivity());
        prefUtils.setPlaceAuthConfigUid(placeAuthConfig.getUuid());
        prefUtils.setProceedClicked(false);
        prefUtils.setConfigStatus(2);
        ProjectLevelApp.Companion.getBus().post(new OTPGeneratedEvent());
        // Handler() binds to the calling thread's Looper, so this method must run on a looper
        // thread such as the main thread. Navigation runs 200 ms after the event is posted.
        Handler handler = new Handler();
        handler.postDelayed(() -> iActivity.navigateScreen(placeAuthConfig), 200);

    }

    public void setIActivity(IActivity IActivity) {
        iActivity = IActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isAdded()) {
            // Logged on every resume, not just the first show.
            ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Config_VerifyElectrician_Screen");
        }
    }
}
