/*
 * Runs Wi-Fi scans, shows the networks that have a name in a list, and lets the user pick one
 * before going to the credentials step. Each onResume registers a receiver for
 * SCAN_RESULTS_AVAILABLE_ACTION and starts a scan, and each onPause unregisters it. The refresh
 * icon starts further scans. The startScan result and each broadcast's update flag go to the
 * presenter's canProceedToShowScanList. onScanSuccess, updateUIOnScanFailure and enableButton are
 * public methods that redraw the list, the empty message and the proceed button. The presenter is
 * held in a field set only by start.
 */
package com.valbelix.lcon.component.wifi.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseFragment;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigActivity;
import com.valbelix.lcon.component.wifi.WifiDeviceConfigPresenter;
import com.valbelix.lcon.utils.ApplicationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WifiScanListFragment extends BaseFragment {

    @BindView(R.id.tv_nodata)
    TextView tvNoData;
    @BindView(R.id.btn_proceed)
    Button btnProceed;
    @BindView(R.id.rcvWifiScanList)
    RecyclerView rcvWifiScanList;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.refreshIV)
    ImageView refreshIV;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    /**
     * The adapter keeps the user's pick across rescans, because onScanSuccess reuses this same
     * object.
     */
    private WifiScanItemAdapter wifiScanItemAdapter;
    private WifiManager wifiManager;
    private WifiDeviceConfigPresenter presenter;
    /**
     * Built in initPresenter and needed by onResume to register the receiver, so initPresenter
     * must have run while the fragment was attached.
     */
    private IntentFilter intentFilter;

    @Override
    protected void initPresenter() {
        if(getActivity()!=null && isAdded()){
            // The host is cast to WifiDeviceConfigActivity, so a different host activity causes a
            // ClassCastException here.
            wifiScanItemAdapter = new WifiScanItemAdapter((WifiDeviceConfigActivity) getActivity());
            // The WifiManager is fetched from the application context, so it holds no reference to
            // the activity.
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        }
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_scan_list;
    }

    @Override
    protected String getChild() {
        return "WifiScanListFragment";
    }

    public static Fragment start(FragmentManager fm, int container, WifiDeviceConfigPresenter presenter) {
        WifiScanListFragment wifiScanListFragment;
        wifiScanListFragment = WifiScanListFragment.newInstance();
        wifiScanListFragment.setPresenter(presenter);

        fm.beginTransaction().replace(container, wifiScanListFragment)
                .addToBackStack("wifiScanListFragment")
                .commit();

        return wifiScanListFragment;
    }

    private void setPresenter(WifiDeviceConfigPresenter presenter) {
        this.presenter = presenter;
    }

    public static WifiScanListFragment newInstance() {
        Bundle args = new Bundle();
        WifiScanListFragment fragment = new WifiScanListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnProceed.setOnClickListener(view -> {
            // Passes the current pick, which stays null until a row has been tapped.
            presenter.canNavigateToWifiCredentialScreen(wifiScanItemAdapter.getSelectedScanResult());
        });
        refreshIV.setOnClickListener(view -> {
            // The spinner shows for a fixed 2000 ms whether or not results arrive by then.
            progressBar.setVisibility(View.VISIBLE);
            // startScan only reports whether the request was accepted. That flag goes to the
            // presenter immediately, and the actual results arrive later through wifiScanReceiver.
            boolean success = wifiManager.startScan();
            presenter.canProceedToShowScanList(success);
            new Handler().postDelayed(() -> progressBar.setVisibility(View.GONE), 2000);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity()!=null && isAdded()){
            // Registering here and unregistering in onPause limits scan broadcasts to the time the
            // screen is visible, and keeps each register paired with one unregister.
            getActivity().registerReceiver(wifiScanReceiver, intentFilter);
            boolean success = wifiManager.startScan();
            presenter.canProceedToShowScanList(success);
            ApplicationUtils.logFirebaseEvent(getActivity(),firebaseAnalytics,
                    "Wifi_ScanList_Screen");
        }
    }

    public void updateUIOnScanFailure() {
        if(getActivity()!=null && isAdded()){
            // The recycler view is hidden and the no-data text is shown in its place.
            tvNoData.setText(R.string.no_wifi_list_available);
            tvNoData.setVisibility(View.VISIBLE);
            rcvWifiScanList.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only results with a non-empty SSID. For example, scan results named "A", "", "B"
     * produce a list of two rows.
     */
    public void onScanSuccess() {
        List<ScanResult> updatedResults = new ArrayList<>();
        // Fetches the WifiManager again if initPresenter left it null, for example because the
        // fragment was not yet attached at that time.
        if (wifiManager == null && getActivity() != null && isAdded()) {
            wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            List<ScanResult> results = wifiManager.getScanResults();
            // An empty result list is shown exactly like a failed scan.
            if (results.size() > 0) {
                for (ScanResult result : results) {
                    if (!TextUtils.isEmpty(result.SSID)) {
                        updatedResults.add(result);
                    }
                }
                wifiScanItemAdapter.setResults(updatedResults);
                // The same adapter is set again on each success, so the selected BSSID survives
                // and its row is ticked again if it is still in range.
                rcvWifiScanList.setAdapter(wifiScanItemAdapter);
                wifiScanItemAdapter.notifyDataSetChanged();
                tvNoData.setVisibility(View.GONE);
                rcvWifiScanList.setVisibility(View.VISIBLE);
            } else {
                updateUIOnScanFailure();
            }
        } else {
            updateUIOnScanFailure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() !=null && isAdded()){
            // Pairs with the registration in onResume. Both are skipped while the fragment is
            // detached.
            getActivity().unregisterReceiver(wifiScanReceiver);
        }
    }

    public void enableButton(boolean isEnable) {
        // The enabled state changes even when the fragment is detached, but the background
        // drawable is swapped only while an activity is present.
        btnProceed.setEnabled(isEnable);
        if(getActivity()!=null && isAdded()){
            if (isEnable) {
                btnProceed.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_blue));
            } else {
                btnProceed.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_button_disable));
            }
        }
    }

    BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean success = false;
            // EXTRA_RESULTS_UPDATED exists from API 23. On older devices success stays false, so
            // every broadcast there is reported to the presenter as not updated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                success = intent.getBooleanExtra(
                        WifiManager.EXTRA_RESULTS_UPDATED, false);
            }
            // Forwards only the flag. The presenter decides whether to read results or show the
            // failure state.
            presenter.canProceedToShowScanList(success);
        }
    };

}
