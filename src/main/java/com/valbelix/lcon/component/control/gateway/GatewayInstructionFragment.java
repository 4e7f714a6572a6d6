/*
 * Shows gateway setup instructions with a proceed button. When tapped, the button reads the
 * phone's current Wi-Fi SSID and passes it to a shared WifiDeviceConfigPresenter. The fragment
 * should be opened through start, which sets that presenter, replaces the given container and
 * pushes the transaction on the back stack. Each time the screen resumes while attached, it logs a
 * Firebase analytics event.
 */
package com.valbelix.lcon.component.control.gateway;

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

public class GatewayInstructionFragment extends BaseFragment {

    @BindView(R.id.btnProceed)
    Button btnProceed;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    private WifiDeviceConfigPresenter presenter;

    @Override
    protected void initPresenter() {
        // The presenter is set only by start. A fragment built with newInstance alone keeps a null
        // presenter, and the null check below then ignores every tap.
        btnProceed.setOnClickListener(v -> {
            if(getActivity() != null && isAdded() && presenter != null) {
                String currentSsid = ApplicationUtils.getConnectedWifiSSid(getActivity());
                if (currentSsid != null) {
                    // If the SSID reader returns either of these two marker strings, the tap stops
                    // here and the presenter is not called. A null SSID skips this check and is
                    // passed on to the presenter as null.
                    if (currentSsid.equals("GPSNotEnabled") || currentSsid.equals("LocationPermissionNotEnabled"))
                        return;
                }
                presenter.canProceedToGetDetails(currentSsid);
            }
        });
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gateway_instructions;
    }

    @Override
    protected String getChild() {
        return "GatewayInstructionFragment";
    }

    /**
     * The back-stack entry name matches the getChild tag, and the presenter is set before the
     * transaction commits, so it is in place before the fragment's views exist.
     */
    public static Fragment start(FragmentManager fragmentManager, int container, WifiDeviceConfigPresenter presenter) {
        GatewayInstructionFragment fragment = newInstance();
        fragment.setPresenter(presenter);
        fragmentManager.beginTransaction().replace(container, fragment).addToBackStack("GatewayInstructionFragment").commit();
        return fragment;
    }

    private void setPresenter(WifiDeviceConfigPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The arguments bundle is empty; the fragment takes no arguments, and its presenter is
     * supplied separately through setPresenter.
     */
    public static GatewayInstructionFragment newInstance() {
        Bundle args = new Bundle();
        GatewayInstructionFragment fragment = new GatewayInstructionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against logging while the fragment is detached, when getActivity could be null.
        if (getActivity() != null && isAdded()) {
            ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"Gateway_APMode_Instruction_Screen");
        }
    }
}
