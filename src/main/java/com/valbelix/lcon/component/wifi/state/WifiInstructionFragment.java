/*
 * Shows the instruction step, and when the proceed button is tapped it reads the SSID of the Wi-Fi
 * the phone is connected to and passes it to the presenter's canProceedToGetDetails. start creates
 * the fragment, keeps the presenter in a plain field and swaps the fragment into the container on
 * the back stack. The presenter is not kept in the arguments, so an instance the system rebuilds
 * ignores taps. Each onResume logs a screen event to Firebase Analytics.
 */
package com.valbelix.lcon.component.wifi.state;

import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter;
import com.valbelix.lcon.utils.ApplicationUtils;

import javax.inject.Inject;

public class WifiInstructionFragment extends BaseFragment {

    @Inject
    FirebaseAnalytics firebaseAnalytics;
    @BindView(R.id.btn_proceed)
    Button btnProceed;
    private WifiDeviceConfigPresenter presenter;

    @Override
    protected void initPresenter() {
        btnProceed.setOnClickListener(view -> {
            // Checked at tap time, because reading the SSID needs the activity, and forwarding it
            // needs the presenter that start set.
            if(getActivity() !=null  && isAdded() && presenter != null){
                String ssid = ApplicationUtils.getConnectedWifiSSid(getActivity());
                // Stop when the SSID could not be read because GPS or the location permission is missing
                if(ssid != null && (ssid.equals("GPSNotEnabled") || ssid.equals("LocationPermissionNotEnabled"))){
                    return;
                }
                // A null SSID is not filtered out and reaches the presenter unchanged. Only the
                // two marker strings above stop the flow.
                presenter.canProceedToGetDetails(ssid);
            }
        });
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_instruction;
    }

    @Override
    protected String getChild() {
        return "WifiInstructionFragment";
    }

    /**
     * Returns the new fragment right after commit, which runs asynchronously, so its views may not
     * exist yet when the caller receives it.
     */
    public static Fragment start(FragmentManager fm, int container, WifiDeviceConfigPresenter presenter) {
        WifiInstructionFragment wifiInstructionFragment;

        wifiInstructionFragment = WifiInstructionFragment.newInstance();
        wifiInstructionFragment.setPresenter(presenter);

        fm.beginTransaction().replace(container, wifiInstructionFragment)
                .addToBackStack("wifiInstructionFragment")
                .commit();

        return wifiInstructionFragment;
    }

    private void setPresenter(WifiDeviceConfigPresenter presenter) {
        this.presenter = presenter;
    }

    public static WifiInstructionFragment newInstance() {
        Bundle args = new Bundle();
        WifiInstructionFragment fragment = new WifiInstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logging in onResume records the event each time the screen comes back into view, not
        // only the first time.
        if(getActivity() !=null && isAdded()){
            ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"Fan_APMode_Instruction_Screen");
        }
    }
}
