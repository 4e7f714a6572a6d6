/*
 * Displays a handed-over place's electrician and OTP. start puts the config in the fragment's
 * arguments and swaps the fragment into the container. After BaseFragment has injected the
 * presenter and analytics, onActivityCreated reads the config back and fills three text views, and
 * onResume logs a screen event.
 */
package com.valbelix.lcon.component.authorize;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.utils.ApplicationUtils;

import javax.inject.Inject;

/**
 * Shows the electrician a place was handed to, and the OTP the electrician needs to configure it.
 */
public class ElectricianDetailsOtpFragment extends BaseFragment implements Presenter.View {

    /**
     * Also used as the transaction tag, so findFragmentByTag can locate this screen.
     */
    private static final String TAG = ElectricianDetailsOtpFragment.class.getSimpleName();

    @Inject
    AuthorizeOtpPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Set from the arguments in onActivityCreated and null before then.
     */
    private PlaceAuthConfig placeAuthConfig;

    /**
     * The config travels in the arguments, so a fragment the system re-creates still has it.
     */
    public static ElectricianDetailsOtpFragment start(int containerId, FragmentManager fragmentManager, PlaceAuthConfig placeAuthConfig) {
        ElectricianDetailsOtpFragment fragment = new ElectricianDetailsOtpFragment();
        Bundle args = new Bundle();
        // Stored under the key that onActivityCreated reads back. putSerializable requires
        // PlaceAuthConfig to be Serializable.
        args.putSerializable("placeAuthConfig", placeAuthConfig);
        fragment.setArguments(args);
        // replace removes whatever fragment held the container, such as the verify screen. commit
        // only schedules the transaction, so the returned fragment may not be attached yet.
        fragmentManager.beginTransaction().replace(containerId, fragment, TAG).commit();
        return fragment;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_electrician_details_otp;
    }

    @Override
    protected String getChild() {
        return "ELECTRICIAN DETAILS";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws IllegalStateException if the fragment was created without the
        // arguments that start sets.
        placeAuthConfig = (PlaceAuthConfig) requireArguments().getSerializable("placeAuthConfig");
        // Without a config or a view, nothing is filled in and the text views keep their layout
        // defaults.
        if (placeAuthConfig == null || getView() == null)
            return;
        User electrician = placeAuthConfig.getUserDet();
        // The name is optional. The phone and OTP are set even when the user details are missing.
        if (electrician != null)
            ((TextView) getView().findViewById(R.id.tvElectricianName)).setText(electrician.getFirstName());
        ((TextView) getView().findViewById(R.id.tvElectricianPhone)).setText(placeAuthConfig.getElectricianUid());
        ((TextView) getView().findViewById(R.id.tvOtp)).setText(placeAuthConfig.getOtp());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the log once the fragment is no longer attached to an activity.
        if (getActivity() != null && isAdded())
            ApplicationUtils.logFirebaseEvent(getActivity(), firebaseAnalytics, "Config_ElectricianOtp_Screen");
    }
}
