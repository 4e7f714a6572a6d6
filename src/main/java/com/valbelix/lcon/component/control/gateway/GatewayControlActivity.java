/*
 * Lists the smart gateways of one place and runs gateway actions through the injected
 * GatewayControlPresenter, which calls back into this screen as GatewayControlView. Each resume
 * reattaches the presenter and reloads gateways for the intent's place uid or the stored one. The
 * result reaches the adapter through updateSmartGateways. Loopback testing over MQTT uses a
 * main-thread handler: an MqttStatus of 1 asks the presenter to send the command,
 * startDelayHandler arms a 6 s failure timeout, and a LoopbackTestEvent cancels it. Delete answers
 * arrive through the dialog listener, and an 8 s timer offers force delete. onDestroy drops
 * pending callbacks and the timer.
 */
package com.valbelix.lcon.component.control.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.mqtt.DeviceStateHistory;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListFragment;
import com.valbelix.lcon.component.common.bottomsheet.BottomSheetListener;
import com.valbelix.lcon.component.common.bottomsheet.Option;
import com.valbelix.lcon.component.control.gateway.wifi.GatewayConfigureWifiActivity;
import com.valbelix.lcon.component.control.gateway.wifi.LoopbackTestEvent;
import com.valbelix.lcon.component.control.gateway.wifi.OperationCommand;
import com.valbelix.lcon.component.control.wifi.fan.WiFiDeviceReConfigActivity;
import com.valbelix.lcon.component.wifi.naming.WifiDeviceNamingActivity;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.dialog.CommonDialogListener;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.valbelix.scanner.mqtt.MqttStatus;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GatewayControlActivity extends BaseActivity implements GatewayControlView, BottomSheetListener, CommonDialogListener {

    @Inject
    GatewayControlPresenter presenter;

    @BindView(R.id.rcvSmartGateways)
    RecyclerView rcvSmartGateways;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.noData)
    TextView noData;

    private GatewayAdapter gatewayAdapter;
    private String placeUid;
    private PrefUtils prefUtils;
    private BottomSheetListFragment bottomSheetListFragment;
    /**
     * Holds the last list passed to updateSmartGateways. onNegativeClick acts on its first entry,
     * and it stays null until the first update.
     */
    private List<SmartGateway> smartGateways;

    //for showing alert force delete
    private CountDownTimer deleteDeviceCountDownTimer = null;
    /**
     * Set to true when a loopback reply arrives and reset when a new timeout starts. Once set,
     * the loopback timeout runnable skips its failure dialog.
     */
    private boolean responseReceived = false;
    /**
     * Uses the main looper, so every delayed task runs on the UI thread. onDestroy removes all of
     * them at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileLogUtil fileLogUtil;
    private final String TAG = GatewayControlActivity.class.getSimpleName();


    @Override
    protected boolean canDisplayBackButton() {
        return true;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        // This is null when the launcher passes no "place_uid". reloadData, which onResume uses,
        // then falls back to the stored uid.
        placeUid = getIntent().getStringExtra("place_uid");
        prefUtils = new PrefUtils(this);
        fileLogUtil = new FileLogUtil(this);

        // Only the current registration state is handed to the presenter. The actual register
        // happens in registerEventBus when that callback is invoked.
        boolean registered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        presenter.regiterEventBus(registered);
    }

    @Override
    public void registerEventBus() {
        ProjectLevelApp.Companion.getBus().register(this);
    }

    @Override
    protected void initDagger() {
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gateway_control;
    }

    @Override
    public void initializeView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvSmartGateways.setLayoutManager(linearLayoutManager);
        // The activity is passed both as the inflater source and as the GatewayControlView, so a
        // row's dots tap comes back to navigateToGatewayControl.
        gatewayAdapter = new GatewayAdapter(this, this);
        rcvSmartGateways.setAdapter(gatewayAdapter);

        ImageView ivBackArrow = findViewById(com.valbelix.lcon.batten.R.id.ivBackArrow);
        final TextView ivClose = findViewById(R.id.ivClose);
        ivClose.setText(R.string.lbl_gateway_device);
        ivBackArrow.setOnClickListener(v -> finish());

    }

    @Override
    public void updateSmartGateways(List<SmartGateway> smartGateways) {
        this.smartGateways = smartGateways;
        // setSmartGateways already notifies the adapter, so the list is redrawn before the
        // empty-state check below.
        gatewayAdapter.setSmartGateways(smartGateways);
        gatewayAdapter.notifyDataSetChanged();
        // Progress is hidden for an empty list and a non-empty list alike.
        if (smartGateways.size() == 0) {
            hideProgress();
            showToast("No Gateways found");
            noData.setVisibility(View.VISIBLE);
        } else {
            hideProgress();
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadProgress() {
        // Shows a blocking loading overlay and disables touches. hideProgress undoes both and also
        // hides the inline bar, so a single hideProgress clears either indicator.
        Utils.getInstance().showLoading(getContext());
        ApplicationUtils.disableUserInteraction(this);
    }

    @Override
    public void hideProgress() {
        Utils.getInstance().hideLoading();
        ApplicationUtils.enableUserInteraction(this);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        // No toast is shown once the screen is finishing.
        if (!isFinishing()) {
            ApplicationUtils.toast(this, message);
        }
    }

    @Override
    public void finishView() {
        //no implementation
    }

    @Override
    public Context getContext() {
        return GatewayControlActivity.this;
    }


    @Override
    public String getPlaceUid() {
        return placeUid;
    }

    @Override
    public void dismissDialog() {
        // no implementation
    }

    @Override
    public void getWifiDeviceStatusWithDelay(long wifiDeviceStatusRetryTimeout) {
        // no implementation
    }

    @Override
    public void navigateToApMode(SmartGateway gateway) {
        // Only the gateway's uuid is passed, under "SMART_GATEWAY_UID".
        startActivity(new Intent(this, GatewayConfigureWifiActivity.class).putExtra("SMART_GATEWAY_UID", gateway.uuid));
    }

    @Override
    public void showRetryDialog() {
        // no implementation
    }

    @Override
    public void navigateToGatewayControl(SmartGateway smartGateway) {
        // A fresh sheet is built for every tap. It carries the tapped gateway, the prefs and the
        // same presenter instance this screen uses.
        GatewayControlBottomSheetFragment gatewayControlBottomSheetFragment = new GatewayControlBottomSheetFragment(smartGateway,prefUtils,presenter);
        if (gatewayControlBottomSheetFragment.isVisible()) {
            gatewayControlBottomSheetFragment.dismiss();
        }
        gatewayControlBottomSheetFragment.show(getSupportFragmentManager(), gatewayControlBottomSheetFragment.getTag());
    }

    @Override
    public void showGatewayOptions(SmartGateway gateway) {
        // The sheet is kept in the field so showMoreActions can dismiss it before opening the
        // more-actions list.
        bottomSheetListFragment = new BottomSheetListFragment(this, presenter.getBottomSheetOptions());
        bottomSheetListFragment.show(getSupportFragmentManager(), bottomSheetListFragment.getTag());
    }

    @Override
    public void startDelayHandler() {
        responseReceived = false;
        // If no LoopbackTestEvent removes runnable within 6000 ms, runnable fires and reports the
        // failure.
        handler.postDelayed(runnable, 6000);
    }

    @Override
    public void startMqttService() {
        Intent mqttIntent = new Intent(this, MQTTConHandler.class);
        startService(mqttIntent);
    }

    @Override
    public void stopMqtt() {
        Intent mqttService = new Intent(this, MQTTConHandler.class);
        stopService(mqttService);
    }

    @Override
    public void unregisterEventBus() {
        ProjectLevelApp.Companion.getBus().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending task: the loopback timeout and the delayed publish,
        // loopback and processLoopback calls. This keeps them from touching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (deleteDeviceCountDownTimer != null) {
            // Cancelling before nulling stops onFinish from opening the force-delete dialog after
            // destroy.
            deleteDeviceCountDownTimer.cancel();
            deleteDeviceCountDownTimer = null;
        }
        // This is the same gateway-mode check that canStopMqtt makes, handed to the presenter
        // before the bus and presenter are shut down.
        boolean canStopMqttService = new PrefUtils(this).isGatewayMode();
        presenter.canStopMqttService(canStopMqttService);
        boolean registered = ProjectLevelApp.Companion.getBus().isRegistered(this);
        presenter.unregiterEventBus(registered);
        presenter.onStop();
    }

    /**
     * On timeout, MQTT stop handling and hideProgress always run. The failure dialog shows only
     * when no reply has set responseReceived.
     */
    Runnable runnable = () -> {
        canStopMqtt();
        hideProgress();
        if (responseReceived) {
            return;
        }
        CommonDialog.INSTANCE.showDialogWithOneButton(GatewayControlActivity.this, "Loopback test", "Loopback test failed. No response received." + "Start Loopback test manually from 3-dot menu", "OK");
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoopbackTestEvent loopbackTestEvent) {
        // The flag is set before the callback is removed. A timeout already running then still
        // skips its dialog.
        responseReceived = true;
        handler.removeCallbacks(runnable);
        hideProgress();
        presenter.processLoopbackMessage(loopbackTestEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MqttStatus mqttStatus) {
        // Only status 1 sends the loopback command, and any other value is ignored. The uid is
        // read straight from the intent without reloadData's prefs fallback, so it is null when
        // the launcher gave none.
        if (mqttStatus.status == 1) {
            String placeUid = getIntent().getStringExtra("place_uid");
            // A pending timeout is dropped before a new command is requested.
            handler.removeCallbacks(runnable);
            presenter.sendLoopbackCmd(placeUid);
        }
    }

    // Show Alert to user
    @Override
    public void showDialog(String message) {
        CommonDialog.INSTANCE.showDialogWithOneButton(this, "Self-Diagnostics", message, "OK");
    }

    @Override
    public void showDialogMessageWithOk(String message) {
        CommonDialog.INSTANCE.showDialogWithOneButton(this, "Alert!", message, "OK");
    }

    @Override
    public void reloadData() {
        String uid = getIntent().getStringExtra("place_uid");
        // A missing or empty extra falls back to the uid stored in prefs.
        if (TextUtils.isEmpty(uid)) {
            uid = prefUtils.getPlaceUid();
        }
        presenter.loadGateways(uid);
    }

    @Override
    public void canStopMqtt() {
        boolean canStopMqttService = new PrefUtils(this).isGatewayMode();
        presenter.canStopMqttService(canStopMqttService);
    }

    @Override
    public int getColorRed() {
        // Returns the resource id, not a resolved color value.
        return R.color.color_red;
    }


    @Override
    public void showMoreActions() {
        if (bottomSheetListFragment != null)
            bottomSheetListFragment.dismiss();
        // The dismiss above acts on the stored options sheet. This more-actions sheet lives in a
        // local that shadows the field, so it is not stored.
        BottomSheetListFragment bottomSheetListFragment = new BottomSheetListFragment(GatewayControlActivity.this, presenter.getBottomSheetOptionsForMore());
        bottomSheetListFragment.show(getSupportFragmentManager(), bottomSheetListFragment.getTag());
    }

    @Override
    public void showDeleteGatewayAlert() {
        // The activity is passed as the listener, so a button press comes back through
        // onPositiveClick or onNegativeClick.
        CommonDialog.INSTANCE.showDialogWithTwoButton(GatewayControlActivity.this, "", getString(R.string.delete_gateway_hint), getString(R.string.cancel), getString(R.string.ok), GatewayControlActivity.this);
    }

    @Override
    public void navigateToReConfig() {
        Intent intent = new Intent(this, WiFiDeviceReConfigActivity.class);
        intent.putExtra("FROM_SCREEN", "Gateway");
        startActivityForResult(intent, 603);
    }

    @Override
    public void navigateToWifiDeviceNaming(SmartGateway device) {
        Gson gson = new Gson();
        // Gson serializes the whole gateway, and the naming screen receives it as JSON under
        // "WIFI_DEVICE_JSON".
        String json = gson.toJson(device);
        startActivityForResult(new Intent(GatewayControlActivity.this, WifiDeviceNamingActivity.class).putExtra("WIFI_DEVICE_JSON", json)
                .putExtra("FROM_SCREEN", "Gateway"), 5);
    }


    @Override
    public void cancelDeleteGatewayTimer() {

    }

    @Override
    public void startDeleteGatewayTimer() {
        // Only one timer runs at a time. A call while one is pending is ignored.
        if (deleteDeviceCountDownTimer == null) {
            fileLogUtil.logInfo(TAG, "startDeleteGatewayTimer called");
            // The timer runs 8000 ms in total and ticks every 1000 ms. onTick only logs the
            // remaining whole seconds, 7 down to 0, give or take timing.
            deleteDeviceCountDownTimer = new CountDownTimer(8 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d("DeleteGatewayTimer", "seconds remaining: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // showAlertForceDelete requires a non-null field, so it must run before the
                    // field is cleared. Swapping these two lines would suppress the dialog.
                    showAlertForceDelete();
                    deleteDeviceCountDownTimer = null;
                    Log.d(TAG, "Finished delete gateway timer and showAlertForceDeleteGateway");
                }
            }.start();
        }
    }

    private void showAlertForceDelete() {
        // The dialog is also skipped while the activity is finishing.
        if (deleteDeviceCountDownTimer != null && !isFinishing()) {
            fileLogUtil.logInfo(TAG, "showAlertForceDeleteGateway called");
            CommonDialog.INSTANCE.showDialogWithTwoButton(GatewayControlActivity.this, "", getString(R.string.gateway_is_not_responding), getString(R.string.cancel), getString(R.string.delete), GatewayControlActivity.this);
        }

    }


    @Override
    public void publish(OperationCommand operationCommand) {
        // Publishing is deferred by 3000 ms on the main handler.
        handler.postDelayed(() -> presenter.publish(operationCommand), 3000);
    }

    @Override
    public void sendLoopbackCmd(String placeUid) {
        // The presenter's canSendLoopbackCmd runs 6000 ms after this call.
        handler.postDelayed(() -> presenter.canSendLoopbackCmd(placeUid), 6000);
    }

    @Override
    public void processMqttDelay() {
        handler.postDelayed(() -> {
            // The place uid is read when the 2000 ms delay ends, not when the task is posted.
            String placeUid = getIntent().getStringExtra("place_uid");
            presenter.processLoopback(placeUid);
        }, 2000);
    }

    @Override
    public void onOptionItemClick(Option optionItem) {
        presenter.onOptionSelected(optionItem);
    }

    @Override
    public void onPositiveClick(String buttonLeft) {
        //no option for calling postive action method
    }

    @Override
    public void onNegativeClick(String buttonRight) {
        // updateSmartGateways must have run first, since smartGateways starts null. Only the first
        // gateway in the list is acted on.
        if (!smartGateways.isEmpty()) {
            SmartGateway smartGateway = smartGateways.get(0);
            compactUniDirectional(buttonRight, smartGateway);
        }
    }

    /**
     * Example: a configured gateway plus the force-delete dialog's Delete button calls
     * deleteWifiDevice(gateway, true). A configured gateway with any other button calls
     * onDeleteGatewayClicked. A gateway below WIFI_CONFIGURED always calls
     * deleteWifiDevice(gateway, false).
     */
    private void compactUniDirectional(String buttonRight, SmartGateway smartGateway) {
        // Deletion depends on whether the gateway has reached the Wi-Fi configured state.
        if (smartGateway.gatewayStatus >= GatewayStatusEnum.WIFI_CONFIGURED.state) {
            // The button is recognized by its localized text, so it must match R.string.delete
            // exactly, ignoring case.
            if (buttonRight.equalsIgnoreCase(getString(R.string.delete))) {
                presenter.deleteWifiDevice(smartGateway, true);
            } else {
                presenter.onDeleteGatewayClicked();
            }
        } else {
            presenter.deleteWifiDevice(smartGateway, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayState(DeviceStateHistory deviceStateHistory) {
        // Uses the intent's placeUid field, which has no prefs fallback and may be null.
        presenter.updateGwGatewayStateAndTime(deviceStateHistory, placeUid);
    }

    /**
     * With no threadMode, EventBus delivers on the posting thread, so the presenter may be called
     * off the UI thread.
     */
    @Subscribe
    public void onWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        // Operations triggered from the smart device screen are skipped here
        if (!wifiDeviceOperation.isFromSmartDeviceScreen()) {
            presenter.processWifiDeviceOperation(wifiDeviceOperation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gateways are reloaded on every resume, so the list is fresh after returning from the
        // naming or reconfig screens. The gateway sheet attaches itself to the shared presenter, so
        // the screen takes it back first.
        presenter.attachView(this);
        // The order here is attach, then onCreate, then reload. The presenter is bound to this
        // screen before any reload calls back into it.
        presenter.onCreate();
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneRefresh(ZoneRefreshEvent event) {
        // Reads active gateways straight from the local table, bypassing the presenter. It uses
        // placeUid without the prefs fallback.
        List<SmartGateway> smartGatewayTables = SmartGatewayTable.getActiveDevicesByPlaceUid(placeUid);
        updateSmartGateways(smartGatewayTables);
    }
}
