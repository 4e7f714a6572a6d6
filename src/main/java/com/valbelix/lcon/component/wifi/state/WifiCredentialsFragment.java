/*
 * Shows the password step for one Wi-Fi network picked earlier, and when the configure button is
 * tapped it hands that network's SSID and BSSID and the typed password to a WifiDeviceConfigView.
 * The static start method creates the fragment, stores the presenter, scan result and view in
 * plain fields, and then swaps it into the container on the back stack. These objects are not put
 * into the arguments Bundle. A fragment that the system rebuilds through the no-argument
 * constructor therefore has all three as null, and both click handlers then do nothing. Overrides
 * of BaseFragment hooks supply the layout id, the injection and the listener setup.
 */
package com.valbelix.lcon.component.wifi.state;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigView;
import com.valbelix.lcon.utils.ApplicationUtils;

import javax.inject.Inject;

public class WifiCredentialsFragment extends BaseFragment {

    @BindView(R.id.btnConfig)
    Button btnConfigure;
    @BindView(R.id.tvSsid)
    TextView tvSsid;
    @BindView(R.id.tvBssid)
    TextView tvBssid;
    @BindView(R.id.tvConnectTo)
    TextView tvConnectTo;
    @BindView(R.id.tvChangeNetwork)
    TextView tvChangeNetwork;
    /**
     * Filled by mApplicationComponent.inject in initDagger and used only to log the screen event
     * in initPresenter.
     */
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.etPassword)
    EditText etPassword;

    /**
     * The three fields below are set only by start, before the transaction is committed, and are
     * read later by the click listeners.
     */
    private WifiDeviceConfigPresenter presenter;
    private WifiDeviceConfigView view;
    private ScanResult selectedScanResult;

    @Override
    protected void initPresenter() {
        btnConfigure.setOnClickListener(buttonView -> {
            // Returns quietly if the fragment was not created through start, so a tap never
            // reaches a null view or scan result.
            if (view == null || selectedScanResult == null) {
                return;
            }
            // The password is trimmed before it is sent, so a typed "  abc1 " goes out as "abc1".
            // SSID and BSSID are taken unchanged from the ScanResult.
            view.sendCredentials
                    (selectedScanResult.SSID,
                            selectedScanResult.BSSID,
                            etPassword.getText().toString().trim());
        });
        // Logging needs the host activity, so the event is skipped while the fragment is detached.
        if(getActivity()!=null && isAdded()){
            ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,"Wifi_credentials_Screen");
        }
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_credentials;
    }

    @Override
    protected String getChild() {
        return "WifiInstructionFragment";
    }

    public static Fragment start(FragmentManager fm, int container, WifiDeviceConfigPresenter presenter,
                                 ScanResult scanResult, WifiDeviceConfigView view) {
        WifiCredentialsFragment wifiCredentialsFragment;

        wifiCredentialsFragment = WifiCredentialsFragment.newInstance();
        wifiCredentialsFragment.setPresenter(presenter);
        wifiCredentialsFragment.setSelectedScanResult(scanResult);
        wifiCredentialsFragment.setView(view);

        // Because of replace plus addToBackStack, pressing back pops this step and restores the
        // fragment that held the container before.
        fm.beginTransaction().replace(container, wifiCredentialsFragment)
                .addToBackStack("wifiCredentialsFragment")
                .commit();

        return wifiCredentialsFragment;
    }

    private void setView(WifiDeviceConfigView view) {
        this.view = view;
    }

    private void setSelectedScanResult(ScanResult selectedScanResult) {
        this.selectedScanResult = selectedScanResult;
    }

    private void setPresenter(WifiDeviceConfigPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The Bundle stays empty, because everything this fragment uses is passed through the setters
     * instead.
     */
    private static WifiCredentialsFragment newInstance() {
        Bundle args = new Bundle();
        WifiCredentialsFragment fragment = new WifiCredentialsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an SSID of MyNet the label reads Connect to "MyNet", with the quotes included. If
        // there is no scan result, the layout's own text is kept.
        if (selectedScanResult != null) {
            String connectToText = "Connect to " + "\"" + selectedScanResult.SSID + "\"";
            tvConnectTo.setText(connectToText);
        }

        // The change-network link returns the flow to the scan list through the presenter, and
        // does nothing when no presenter was given.
        tvChangeNetwork.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.navigateToWifiScanScreen();
            }
        });
    }

}
