/*
 * Hosts the add-device flow. It shows AddSmartDeviceFragment first and swaps in
 * SmartDeviceDetectListFragment when the presenter calls navigateToScanningScreen. Each view
 * callback from the presenter goes to the current fragment only if that fragment has the right
 * type, and is otherwise dropped. A presenter-set associationProcess flag blocks back, home and
 * the toolbar arrow, and toggles the list fragment's config button. While started, a receiver
 * turns adapter on and off broadcasts into EventBus BtStateEvent posts, and the electrician and
 * create-fan paths finish with RESULT_OK and a FLOW extra of 1 or 2.
 */
package com.valbelix.scanner.detection;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valbelix.datamodellib.model.devices.ScanDevice;
import com.valbelix.eventlib.bt.BtStateEvent;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.R;
import com.valbelix.scanner.utils.ApplicationUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class AddSmartDeviceActivity extends AppCompatActivity implements DetectSmartDeviceView, CommonBTOrInternetDialogListener {

    @Inject
    AddSmartDevicePresenter presenter;
    /**
     * Fragment that every forwarding method checks by type; it holds AddSmartDeviceFragment until
     * navigateToScanningScreen replaces it with the list fragment.
     */
    Fragment currentFragment;
    private TextView toolBarName;
    /**
     * True while the presenter reports an association in progress; all three exit paths check it
     * before closing.
     */
    private boolean associationProcess = false;
    private PrefUtils prefUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_smart_device);
        prefUtils = new PrefUtils(this);
        // Registers this activity with ProjectLevelApp as both its current activity and its common
        // dialog listener.
        initiateApplicationData();
        // Assigns presenter directly, so onCreate's instance is the one the fragment and the rest
        // of the activity use, and attaches this activity as its view before any fragment receives
        // it.
        presenter = new AddSmartDevicePresenter();
        presenter.attachView(this);
        // Without the extra, the flag defaults to false and the toolbar title is hidden.
        boolean isSmartDeviceScreen = getIntent().getBooleanExtra("isSmartDeviceScreen", false);
        String fromScreen = getIntent().getStringExtra("FROM_SCREEN");
        // A missing FROM_SCREEN extra falls back to "Fan" before it is handed to the fragment.
        if (fromScreen == null)
            fromScreen = "Fan";
        // Keeps the returned fragment so later callbacks can be routed to it by type.
        currentFragment = AddSmartDeviceFragment.Companion.start(getSupportFragmentManager(), R.id.container, presenter, fromScreen);
        String placeUid = getIntent().getStringExtra("place_uid");
        // The place uid may be null when the extra is absent; it is passed on unchecked.
        presenter.setPlaceUid(placeUid);
        ImageView backButton = findViewById(R.id.ivBackArrow);
        toolBarName = findViewById(R.id.tvToolbarName);
        toolBarName.setText(R.string.lbl_add_device);
        if (isSmartDeviceScreen) {
            toolBarName.setVisibility(View.VISIBLE);
        } else {
            toolBarName.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(v -> {
            // During an association the arrow does nothing, so the flow cannot be left midway.
            if (isAssociationProcess()) {
                return;
            }
            // Stops the list fragment's handlers before finishing; closeHandlers is a no-op for
            // other fragment types.
            closeHandlers();
            finish();
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateText(String msg) {
        // Status text is shown only while a SwitchboardLongPressFragment is current; otherwise the
        // message is dropped.
        if (currentFragment instanceof SwitchboardLongPressFragment) {
            SwitchboardLongPressFragment switchboardLongPressFragment = (SwitchboardLongPressFragment) currentFragment;
            switchboardLongPressFragment.setStatus(msg);
        }
    }

    @Override
    public void updateProgress(int progress) {
        // Progress, device lists and the progress bar reach only SmartDeviceDetectListFragment;
        // before navigateToScanningScreen these calls have no effect.
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment switchboardLongPressFragment = (SmartDeviceDetectListFragment) currentFragment;
            switchboardLongPressFragment.updateProgress(progress);
        }
    }

    @Override
    public void updateDevices(ArrayList<ScanDevice> scanDevices) {
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment switchboardLongPressFragment = (SmartDeviceDetectListFragment) currentFragment;
            switchboardLongPressFragment.updateDevicesList(scanDevices);
        }
    }

    @Override
    public void showProgressBar() {
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment switchboardLongPressFragment = (SmartDeviceDetectListFragment) currentFragment;
            switchboardLongPressFragment.showProgress();
        }
    }

    @Override
    public void hideProgressBar() {
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment switchboardLongPressFragment = (SmartDeviceDetectListFragment) currentFragment;
            switchboardLongPressFragment.hideProgress();
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ApplicationUtils.toast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each resume, so the app's current activity and dialog listener point
        // here whenever this screen returns to the foreground.
        initiateApplicationData();
    }

    @Override
    protected void onStart() {
        if (presenter != null) {
            presenter.onStart();
            super.onStart();
        }
        // Registered here and unregistered in onStop, so adapter broadcasts are handled only
        // between start and stop.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null)
            presenter.onStop();
        unregisterReceiver(bleReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // While associating, home returns false without finishing or reaching the superclass
            // handler.
            if (isAssociationProcess()) {
                return false;
            }
            closeHandlers();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed entirely while an association is running.
        if (isAssociationProcess()) {
            return;
        }
        closeHandlers();
        super.onBackPressed();
    }

    private void closeHandlers() {
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment smartDeviceDetectListFragment = (SmartDeviceDetectListFragment) currentFragment;
            smartDeviceDetectListFragment.closeHandlers();
        }
    }

    @Override
    public boolean isAssociationProcess() {
        return associationProcess;
    }

    @Override
    public void setAssociationProcess(boolean associationProcess) {
        // Stores the flag and pushes it to the list fragment, so the config button follows the
        // association state.
        this.associationProcess = associationProcess;
        canShowConfigButton(associationProcess);
    }

    @Override
    public void canShowConfigButton(boolean isInAssociationProcess) {
        if (currentFragment instanceof SmartDeviceDetectListFragment) {
            SmartDeviceDetectListFragment smartDeviceDetectListFragment = ((SmartDeviceDetectListFragment) currentFragment);
            smartDeviceDetectListFragment.canShowConfigButton(isInAssociationProcess);
        }
    }

    @Override
    public void navigateToScanningScreen() {
        toolBarName.setText(R.string.scanned_devices);
        // From here on, currentFragment is the list fragment, so the progress and device callbacks
        // start taking effect.
        currentFragment = SmartDeviceDetectListFragment.Companion.start(getSupportFragmentManager(), R.id.container, presenter);
    }

    @Override
    public void navigateToZoneToCreateFan() {
        Intent intent = new Intent();
        // FLOW 2 tells the caller to create a fan in a zone; the electrician path uses FLOW 1.
        intent.putExtra("FLOW", 2);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void enableElectricianFlow(boolean isElectricianFlow) {
        // Only AddSmartDeviceFragment can enable the electrician flow; on the list fragment the
        // call is ignored.
        if (currentFragment instanceof AddSmartDeviceFragment) {
            AddSmartDeviceFragment addSmartDeviceFragment = (AddSmartDeviceFragment) currentFragment;
            addSmartDeviceFragment.enableElectricianFlow();
        }
    }

    private void initiateApplicationData() {
        ProjectLevelApp application = (ProjectLevelApp) getApplication();
        application.currentActivity(this);
        application.commonDialogListener(this);
    }

    @Override
    public void navigateToElectricianFlowScreen() {
        Intent intent = new Intent();
        intent.putExtra("FLOW", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBleSelect() {
        ((ProjectLevelApp) getApplication()).disableTimerCheck();
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(this);
    }

    @Override
    public void onInternetSelect() {
        // Resets the gateway auto-query count to 0 and clears gateway mode before the app starts
        // its gateway timer check.
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).initiateTimerGWCheck();
    }

    @Override
    public void check30secTimer() {
        ((ProjectLevelApp) getApplication()).check30SecTimerNew();
    }


    /**
     * Maps BluetoothAdapter state broadcasts onto BtStateEvent posts on the default EventBus.
     */
    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra yields ERROR, which matches no case, so nothing is posted.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        EventBus.getDefault().post(new BtStateEvent(BtStateEvent.StateEvent.BT_OFF));
                        break;
                    // Transitional states are ignored; only the final OFF and ON states produce
                    // events.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        EventBus.getDefault().post(new BtStateEvent(BtStateEvent.StateEvent.BT_ON));
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    };
}
