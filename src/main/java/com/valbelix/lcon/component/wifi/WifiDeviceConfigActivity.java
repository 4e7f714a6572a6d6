/*
 * Runs the Wi-Fi device setup flow in a single container. It swaps instruction, network-scan and
 * credentials fragments, then shows a status panel driven by status strings from setCurrentStatus.
 * The injected presenter does the device work and calls back through the view interface. The
 * activity tracks the current fragment to route back navigation and scan callbacks, and posts
 * delayed presenter calls on a Handler. The canGoBack and isSuccess flags, both set per status,
 * gate back navigation and the finish buttons. On completion it returns the device as JSON in a
 * RESULT_OK intent, or for a gateway opens the zone screen as a fresh task.
 */
package com.valbelix.lcon.component.wifi;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.control.gateway.GatewayInstructionFragment;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.component.wifi.state.WifiCredentialsFragment;
import com.valbelix.lcon.component.wifi.state.WifiInstructionFragment;
import com.valbelix.lcon.component.wifi.state.WifiScanListFragment;
import com.valbelix.lcon.component.zone.ZoneActivity;
import com.valbelix.lcon.models.WifiDevice;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.dialog.CommonDialogListener;
import com.valbelix.projectlevellib.util.PrefUtils;

import javax.inject.Inject;

/**
 * Implements CommonDialogListener so the two-button dialogs opened here report their taps back
 * through onPositiveClick and onNegativeClick.
 */
public class WifiDeviceConfigActivity extends BaseActivity implements WifiDeviceConfigView, CommonDialogListener {

    /**
     * Filled by the component injection in initDagger. Every fragment started here receives this
     * same presenter instance as an argument.
     */
    @Inject
    WifiDeviceConfigPresenter presenter;
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.progress) ProgressBar progress;
    @BindView(R.id.tv_toolbar_name) TextView tvToolbarName;
    @BindView(R.id.mainLL) LinearLayout mainLL;
    @BindView(R.id.connectedLL) LinearLayout connectedLL;

    @BindView(R.id.configDesc) TextView configDesc;
    @BindView(R.id.configTitle) TextView configTitle;
    @BindView(R.id.configStatusRL) RelativeLayout configStatusRL;
    @BindView(R.id.configStatusIV) ImageView configStatusIV;
    @BindView(R.id.configStatusProgressIV) ImageView configStatusProgressIV;
    @BindView(R.id.helpTV) TextView helpTV;
    @BindView(R.id.bottomButtonLL) LinearLayout bottomButtonLL;
    @BindView(R.id.btnTryAgain) Button btnTryAgain;
    @BindView(R.id.btnAddAnotherDevice) Button btnAddAnotherDevice;
    /**
     * Created on the thread that builds the activity, so the posted runnables run there. onDestroy
     * drops every pending post.
     */
    Handler handler = new Handler();
    /**
     * False while configuration is running or finished, which blocks hardware back entirely and
     * blocks the final finish in onBackClicked.
     */
    private boolean canGoBack = true;
    /**
     * The fragment last started in the container. Back navigation and the scan and selection
     * callbacks branch on its type.
     */
    private Fragment currentFragment;
    /**
     * Assigned only inside getFromScreen. initializeView, setCurrentStatus and the finish paths
     * read it, so getFromScreen must have run before them.
     */
    private String fromScreen;
    /**
     * Becomes true only in the "Done" status. Every other status resets it to false.
     */
    private boolean isSuccess;
    private PrefUtils prefUtils;

    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        // The view is attached before onCreate so that any view call the presenter makes from
        // onCreate has a view to reach.
        presenter.attachView(this);
        presenter.onCreate();
        tvToolbarName.setVisibility(View.GONE);
        prefUtils = new PrefUtils(this);
    }
    
    @Override
    public String getDeviceMetaUid() {
        return getIntent().getStringExtra("WIFI_DEVICE_META_UID");
    }

    @Override
    public String getDeviceMacAddress() {
        return getIntent().getStringExtra("WIFI_DEVICE_MAC");
    }

    @Override
    public String getFromScreen() {
        // Reading the extra also caches it in fromScreen, which other methods rely on.
        fromScreen = getIntent().getStringExtra("FROM_SCREEN");
        return fromScreen;
    }

    @Override
    protected void initDagger() {
        this.mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_device_config;
    }

    /**
     * Steps back one screen: credentials goes to the scan list, and the scan list goes to the
     * instruction screen. Any other screen closes the activity, but only when canGoBack allows it.
     */
    @OnClick(R.id.back_button)
    public void onBackClicked() {
        if (currentFragment instanceof WifiCredentialsFragment) {
            navigateToWifiScanScreen();
        } else if (currentFragment instanceof WifiScanListFragment) {
            initializeView();
        } else {
            if (canGoBack)
                finish();
        }
    }

    /**
     * Never calls super, so while canGoBack is false the hardware back key does nothing. Otherwise
     * it follows the same routing as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        if (canGoBack) {
            onBackClicked();
        }
    }

    @Override
    public void initializeView() {
        // The match is exact and case-sensitive: "SmartDevice" and "FanPalate" get the Wi-Fi
        // instructions, and any other value, such as "Gateway", gets the gateway instructions.
        if (fromScreen.equals("SmartDevice") || fromScreen.equals("FanPalate")) {
            currentFragment = WifiInstructionFragment.start(getSupportFragmentManager(), R.id.container, presenter);
        } else {
            currentFragment = GatewayInstructionFragment.start(getSupportFragmentManager(), R.id.container, presenter);
        }
        // Hiding the status panel, help text and bottom buttons lets this method also reset the
        // screen after a failure, as used by Try Again.
        mainLL.setVisibility(View.VISIBLE);
        configStatusRL.setVisibility(View.GONE);
        helpTV.setVisibility(View.GONE);
        bottomButtonLL.setVisibility(View.GONE);

    }

    @Override
    public void navigateToWifiScanScreen() {
        currentFragment = WifiScanListFragment.start(getSupportFragmentManager(),
                R.id.container,
                presenter);
        mainLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void scanFailure() {
        // Scan results are forwarded only while the scan list is showing. If another fragment is
        // current, they are dropped.
        if (currentFragment != null && currentFragment instanceof WifiScanListFragment) {
            WifiScanListFragment wifiScanListFragment = (WifiScanListFragment) currentFragment;
            wifiScanListFragment.updateUIOnScanFailure();
        }
    }

    @Override
    public void scanSuccess() {
        if (currentFragment != null && currentFragment instanceof WifiScanListFragment) {
            WifiScanListFragment wifiScanListFragment = (WifiScanListFragment) currentFragment;
            wifiScanListFragment.onScanSuccess();
        }
    }

    @Override
    public void navigateToCredentialsScreen(ScanResult selectedScanResult) {
        // The selection is stored on the presenter before the credentials fragment starts. That
        // fragment also gets this activity as its last argument.
        presenter.selectedScanResult = selectedScanResult;
        currentFragment = WifiCredentialsFragment.start(getSupportFragmentManager(),
                R.id.container,
                presenter,
                selectedScanResult, this);
        mainLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToDeviceNamingScreen(WifiDevice wifiDevice) {
        // Loads the stored fan for this metaUid and keeps its stored name, falling back to the
        // device's name only when the stored one is empty. The result comes back to
        // onActivityResult with request code 5.
        WifiFan wifiFan = WifiFanTable.getActiveDeviceByMetaUid(wifiDevice.metaUid);
        if (TextUtils.isEmpty(wifiFan.getName())) {
            wifiFan.setName(wifiDevice.name);
        }
        String wifiFanJson = new Gson().toJson(wifiFan);
        // Request code 5: device naming screen
        startActivityForResult(new Intent(this, WifiDeviceNamingActivity.class).putExtra("WIFI_DEVICE_JSON", wifiFanJson).putExtra("FROM_SCREEN", "DeviceConfig"), 5);
    }

    @Override
    public void checkConnected() {
        // Runs presenter.checkConnected after 5000 ms. removeHandlerForCheckDeviceConnected
        // cancels it if it is still pending.
        handler.postDelayed(connectedRunnable, 5000);
    }

    @Override
    public void sendUserUUID() {
        // Sends the user UUID after 200 ms.
        handler.postDelayed(sendUUIDRunnable, 200);
    }

    Runnable connectedRunnable = new Runnable() {
        public void run() {
            presenter.checkConnected();
        }
    };

    Runnable sendUUIDRunnable = new Runnable() {
        public void run() {
            // The source user UUID is read from the launching intent when the runnable runs, not
            // when it is posted.
            String sourceUserUid = getIntent().getStringExtra("SOURCE_USER_UUID");
            presenter.sendUserUUID(sourceUserUid);
        }
    };

    @Override
    public void sendCredentials(String ssid, String bssid, String password) {
        // The keyboard is hidden first. The lambda captures the three values, and the presenter
        // receives them 200 ms later.
        hideKeyboard();
        final Runnable runnable = () -> presenter.sendCredentials(ssid, bssid, password);
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void showToast(String message) {
        ApplicationUtils.toast(this, message);
    }

    @Override
    public void showProgressDialog(String title) {
        // Shows the shared loading indicator and blocks touches until hideProgress re-enables
        // them.
        Utils.getInstance().showLoading(this);
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgress() {
        // Undoes showProgressDialog and also hides the inline progress bar that setCurrentStatus
        // shows.
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(this);
        progress.setVisibility(View.GONE);
    }

    @Override
    public String getCategory() {
        return getIntent().getStringExtra("DEVICE_CATEGORY");
    }

    @Override
    public String getName() {
        return getIntent().getStringExtra("DEVICE_NAME");
    }

    @Override
    public void removeHandlerForCheckDeviceConnected() {
        // Removes only pending connectedRunnable posts. Posts of the UUID and credentials sends
        // stay queued.
        handler.removeCallbacks(connectedRunnable);
    }


    @Override
    public void showOkDialog(String message) {
        // The upload is called right after the dialog is shown, not from a button callback, so it
        // does not wait for the OK tap.
        CommonDialog.INSTANCE.showDialogWithOneButton(this, getString(R.string.ap_mode_config), message, getString(R.string.ok));
        presenter.uploadDeviceDetailsToServer(this, false);
    }

    @Override
    public void showDialogWithTwoButtons(String title, String message, String buttonLeft, String buttonRight) {

        CommonDialog.INSTANCE.showDialogWithTwoButton(this, title, message, buttonLeft, buttonRight, this);
        // Both comparisons ignore case and use localized strings. The connect-to-device prompt and
        // the confirm-Wi-Fi-added prompt skip the upload, while any other two-button dialog
        // triggers it.
        if (!(title.equalsIgnoreCase(getString(R.string.connect_to_device)) || message.equalsIgnoreCase(getString(R.string.please_confirm_wifi_added)))) {
            presenter.uploadDeviceDetailsToServer(this, false);
        }
    }

    @Override
    public void onPositiveClick(String buttonLeft) {
        // The listener passes the left button's label. Only the go-to-settings label acts, opening
        // system Wi-Fi settings with request code 6.
        if (buttonLeft.equalsIgnoreCase(getString(R.string.go_to_settings))) {
            // Request code 6: returning from the system Wi-Fi settings
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 6);
        }
    }

    @Override
    public void onNegativeClick(String buttonRight) {
        // The listener passes the right button's label. "Yes" answers the confirm-Wi-Fi-added
        // prompt by asking the presenter for the connected device. "Reconnect" reopens Wi-Fi
        // settings with request code 6, like the left settings button.
        if (buttonRight.equalsIgnoreCase(getString(R.string.yes))) {
            presenter.getConnectedDevice();
        } else if (buttonRight.equalsIgnoreCase(getString(R.string.reconnect))) {
            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 6);
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * The scan list's button is enabled only when a network is actually selected, that is, when
     * the argument is non-null.
     */
    public void onWifiListItemSelected(ScanResult selectedScanResult) {
        if (currentFragment != null && currentFragment instanceof WifiScanListFragment) {
            WifiScanListFragment wifiScanListFragment = (WifiScanListFragment) currentFragment;
            wifiScanListFragment.enableButton(selectedScanResult != null);
        }
    }

    /**
     * Every call hides the fragment area and the add-another button, then shows the status panel
     * and progress bar. Each case sets the title, description, step images and both flags. An
     * unrecognized status string gets only these shared changes.
     */
    @Override
    public void setCurrentStatus(String status) {
        mainLL.setVisibility(View.GONE);
        btnAddAnotherDevice.setVisibility(View.GONE);
        configStatusRL.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        switch (status) {
            // First of three steps; back stays blocked while the device joins the network.
            case "Getting status...":
                isSuccess = false;
                canGoBack = false;
                configTitle.setText("Connecting to your Wi-Fi Network");
                configDesc.setText("Make sure device is in powered ON position (through the physical switch) at this point");
                configStatusProgressIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_step_one_of_three));
                configStatusIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_connecting_to_wifi));
                helpTV.setVisibility(View.GONE);
                bottomButtonLL.setVisibility(View.GONE);
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Connecting_to_wifi_Screen");
                break;

            // Both sending phases show the same step-two screen with the first progress image.
            case "Sending UUID...":
            case "Sending IotHub Credentials...":
                isSuccess = false;
                canGoBack = false;
                configTitle.setText("Configuration in progress");
                // Reads presenter.wifiDevice.name, so the presenter's device must be set before
                // these statuses arrive. For example, a gateway named "HW_GW" shows "Gateway
                // connected via device Wi-Fi", while a device named "Fan" shows "Fan connected via
                // device Wi-Fi".
                if (fromScreen.equalsIgnoreCase("Gateway") && presenter.wifiDevice.name.equalsIgnoreCase("HW_GW"))
                    configDesc.setText("Gateway connected via device Wi-Fi");
                else
                    configDesc.setText(presenter.wifiDevice.name + " connected via device Wi-Fi");
                configStatusProgressIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_step_two_of_three));
                configStatusIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_config_progress_one));
                helpTV.setVisibility(View.GONE);
                bottomButtonLL.setVisibility(View.GONE);
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_Config_in_progress_screen");
                break;

            // Still step two, but with the second progress image and connectedLL shown. The
            // progress bar is hidden here.
            case "Connected":
                isSuccess = false;
                canGoBack = false;
                configTitle.setText("Configuration in progress");
                if (fromScreen.equalsIgnoreCase("Gateway") && presenter.wifiDevice.name.equalsIgnoreCase("HW_GW"))
                    configDesc.setText("Gateway connected via device Wi-Fi");
                else
                    configDesc.setText(presenter.wifiDevice.name + " connected via device Wi-Fi");
                configStatusProgressIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_step_two_of_three));
                configStatusIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_config_progress_two));
                connectedLL.setVisibility(View.VISIBLE);
                helpTV.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                bottomButtonLL.setVisibility(View.GONE);
                break;
            // The only status that sets canGoBack to true. It reveals help and Try Again in the
            // bottom bar.
            case "Failed":
            case "Failed 4 times":
                isSuccess = false;
                canGoBack = true;
                configTitle.setText("Oops!");
                configDesc.setText("There was some problem trying to configure your device, please try again or reach customer centre for assistance");
                configStatusProgressIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_step_two_fail));
                configStatusIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_config_failed));
                connectedLL.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                helpTV.setVisibility(View.VISIBLE);
                btnTryAgain.setVisibility(View.VISIBLE);
                bottomButtonLL.setVisibility(View.VISIBLE);
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_failure_Screen");
                break;

            // isSuccess is set to true but back stays blocked, so the user leaves through the
            // bottom buttons. Add Another appears only for "SmartDevice", because every call hides
            // it at the top.
            case "Done":
                isSuccess = true;
                canGoBack = false;
                configTitle.setText("Awesome! You are all set");
                if (fromScreen.equalsIgnoreCase("Gateway"))
                    configDesc.setText("You can now enjoy your Smart Gateway with just a touch");
                else
                    configDesc.setText("You can now enjoy your Smart Fan with just a touch");
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_completed_Screen");
                configStatusProgressIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_progress_step_three_of_three));
                configStatusIV.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.elec_setup_complete_image));
                helpTV.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                connectedLL.setVisibility(View.GONE);
                btnTryAgain.setVisibility(View.GONE);
                bottomButtonLL.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fromScreen)) {
                    if (fromScreen.equals("SmartDevice")) {
                        btnAddAnotherDevice.setVisibility(View.VISIBLE);
                    }
                }

                break;

        }
    }

    @OnClick(R.id.oButton)
    public void onOkClick() {
        if (getContext() != null)
            presenter.onOkClick();
    }

    @OnClick(R.id.btnAddAnotherDevice)
    public void onAddAnotherDevice() {
        // Acts only after "Done". It returns RESULT_OK with ADD_ANOTHER set to true.
        if (isSuccess) {
            finishView(true);
        }

    }

    @OnClick(R.id.btnTryAgain)
    public void onTryAgainClick() {
        // Returns to the instruction screen for the same source and replaces currentFragment.
        initializeView();
    }

    @OnClick(R.id.btnDone)
    public void onBackToHomeClick() {
        // After success, a gateway opens the zone screen and anything else returns the device with
        // ADD_ANOTHER set to false. Without success, the activity closes with RESULT_CANCELED.
        if (isSuccess) {
            if (fromScreen.equalsIgnoreCase("Gateway")) {
                navigateToZoneScreen();
            } else {
                finishView(false);
            }
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @OnClick({R.id.helpTV, R.id.ivInfo})
    public void onHelpClick() {
        String message = getString(R.string.customer_care);
        // This help dialog uses the CommonDialog in the component.common package, not the
        // projectlevellib one used elsewhere.
        com.valbelix.lcon.component.common.CommonDialog.showDialogForHelp(this.getContext(), getString(R.string.help_support), message);
    }

    @Override
    public void finishView(boolean addAnotherDevice) {
        hideKeyboard();
        hideProgress();
        Intent intent = new Intent();
        String source = getIntent().getStringExtra("SOURCE");
        String userUid = getIntent().getStringExtra("SOURCE_USER_UUID");
        presenter.wifiDevice.sourceUid = source;
        presenter.wifiDevice.userUid = userUid;
        intent.putExtra("SOURCE", source);
        intent.putExtra("SOURCE_USER_UUID", userUid);
        intent.putExtra("SSID", presenter.wifiDevice.ssid);
        intent.putExtra("BSSID", presenter.wifiDevice.bssid);
        intent.putExtra("PASSWORD", presenter.wifiDevice.password);
        intent.putExtra("ADD_ANOTHER", addAnotherDevice);
        intent.putExtra("FROM_SCREEN", fromScreen);
        String json = new Gson().toJson(presenter.wifiDevice);
        intent.putExtra("WIFI_DEVICE_OBJECT", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void navigateToZoneScreen() {
        Intent intent = new Intent(getApplicationContext(), ZoneActivity.class);
        intent.putExtra("place_uid", presenter.wifiDevice.placeUid);
        // CLEAR_TASK with NEW_TASK clears the existing back stack and makes the zone screen its
        // root. No result goes back to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_in_from_left);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6) {
            // This prompt has an empty title and No/Yes buttons. Its message matches
            // please_confirm_wifi_added, so showDialogWithTwoButtons skips the upload, and Yes
            // reaches onNegativeClick.
            showDialogWithTwoButtons("", getString(R.string.please_confirm_wifi_added), getString(R.string.no), getString(R.string.yes));
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 5)) {
            setCurrentStatus("Done");
        } else {
            hideKeyboard();
            hideProgress();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void getUUidForWifiDevice() {
        // Does the same source and user copy as finishView, without returning a result.
        if (getContext() != null) {
            String source = getIntent().getStringExtra("SOURCE");
            String userUid = getIntent().getStringExtra("SOURCE_USER_UUID");
            presenter.wifiDevice.sourceUid = source;
            presenter.wifiDevice.userUid = userUid;
        }
    }

    @Override
    public String getPreviousFanName() {
        return getIntent().getStringExtra("PREVIOUS_NAME");
    }

    @Override
    protected void onDestroy() {
        // Passing a null token removes every pending callback and message, so no delayed presenter
        // call runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-logs the screen event on return by matching the visible title against the texts set
        // in setCurrentStatus. Changing a title there requires changing the matching string here.
        if (configStatusRL.getVisibility() == View.VISIBLE) {
            if (configTitle.getText().toString().equalsIgnoreCase("Connecting to your Wi-Fi Network"))
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "Connecting_to_wifi_Screen");
            else if (configTitle.getText().toString().equalsIgnoreCase("Configuration in progress"))
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_Config_in_progress_screen");
            else if (configTitle.getText().toString().equalsIgnoreCase("Awesome! You are all set"))
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_completed_Screen");
            else if (configTitle.getText().toString().equalsIgnoreCase("Oops!"))
                ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "APMode_failure_Screen");

        }
    }
}
