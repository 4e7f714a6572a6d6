/*
 * Shows the devices and gateways of one room, picked by the "room_uid" intent extra, in a
 * two-column grid, and lets the user toggle one device or switch the whole room on or off. The
 * injected presenter does the data and command work and calls back through DeviceControlView
 * methods such as updateList, showLoading and the navigateTo methods. EventBus subscribers, run on
 * the main thread, pass gateway responses, status changes and refresh requests back into the
 * presenter. A master on/off command is followed by steps posted on the shared Handler five
 * seconds apart. onResume registers with the bus, and onDestroy unregisters it and clears pending
 * callbacks and the dialog.
 */
package com.valbelix.lcon.component.control;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.eventlib.GwAutoQuery;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.lcon.component.common.ItemOffsetDecoration;
import com.valbelix.lcon.component.control.gateway.GatewayControlBottomSheetFragment;
import com.valbelix.lcon.component.control.gateway.GatewayControlPresenter;
import com.valbelix.lcon.component.control.switchcontrol.SwitchControlBottomSheetFragment;
import com.valbelix.lcon.component.zone.BottomSheetRoomFragment;
import com.valbelix.lcon.connectivity.ConnectivityChange;
import com.valbelix.lcon.connectivity.ConnectivityManager;
import com.valbelix.lcon.enums.ConnectionTypeEnum;
import com.valbelix.lcon.events.CustomToastEvent;
import com.valbelix.lcon.events.GWCustomToastEvent;
import com.valbelix.lcon.events.GatewayOperationResponseEvent;
import com.valbelix.lcon.events.GatewayStatusEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.DateUtil;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.dialog.CommonBTOrInternetDialogListener;
import com.valbelix.projectlevellib.dialog.CommonDialog;
import com.valbelix.projectlevellib.util.PrefUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceControlActivity extends BaseActivity implements DeviceControlView, CommonBTOrInternetDialogListener {

    //region Variables

    @Inject
    DeviceControlPresenter presenter;

    @Inject
    GatewayControlPresenter gatewayControlPresenter;

    @Inject
    FirebaseAnalytics firebaseAnalytics;

    @BindView(R.id.rcvRooms)
    RecyclerView rvDevices;

    @BindView(R.id.tv_header)
    TextView tv_header;

    @BindView(R.id.ivRoomOnOff)
    ImageView ivRoomOnOff;

    @BindView(R.id.ivBluetoothStatus)
    ImageView ivBluetoothStatus;

    @BindView(R.id.iv_room_menu)
    ImageView iv_room_menu;

    @BindView(R.id.ll_ble_enabled)
    LinearLayout llBleEnabled;

    @BindView(R.id.ll_ble_disabled)
    LinearLayout llBleDisabled;

    @BindView(R.id.ll_gateway_enabled)
    LinearLayout llGwEnabled;

    @BindView(R.id.ll_gateway_disabled)
    LinearLayout llGwDisabled;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.bt_anim)
    AVLoadingIndicatorView btAnim;

    @BindView(R.id.gw_anim)
    AVLoadingIndicatorView gwAnim;

    @BindView(R.id.tvDeviceCount)
    TextView tvDeviceCount;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.tvTemp)
    TextView tvTemp;

    @BindView(R.id.tv_gateway_date)
    TextView tvGatewayDate;

    /**
     * Set once from the intent in initPresenter; every room lookup and presenter query in this
     * activity is keyed by it.
     */
    private String roomUid;
    private int deviceCount;
    private PrefUtils prefUtils;
    /**
     * Static, so one dialog reference is shared by every instance of this activity;
     * showDialogForMasterOnOff replaces it and onDestroy dismisses and clears it.
     */
    private static Dialog newDialog;
    /**
     * True when no device in the room is on, meaning the next master action turns everything on;
     * set by checkIfAnyDeviceIsOn.
     */
    private boolean switchOnOffStatus;
    /**
     * Step counter for the follow-up sequence after a master command: reset to 0 by
     * performOnAndOff and raised to 1, 2 and 3 as each step is scheduled.
     */
    private int masterOnOffCount;
    /**
     * Bound to the looper of the thread that builds the activity, so posted runnables run there;
     * shared by the delayed hide and the master-command follow-ups.
     */
    Handler handler = new Handler();

    /**
     * Posted by hideLoadingWithDelay and removed in onDestroy.
     */
    Runnable runnable = () -> hideLoading();

    //endregion

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // Created first because the callbacks and event handlers below read and write preferences
        // through it.
        prefUtils = new PrefUtils(this);
        presenter.attachView(this);
        presenter.onCreate();
        // Read before the count and list requests below, which both need it.
        roomUid = getIntent().getStringExtra("room_uid");
        // Counted here and recounted on each list update and in onResume. The visibility choices
        // in checkIfAnyDeviceIsOn and onResume use this value.
        deviceCount = presenter.getDeviceCountByRoom(roomUid);

        // updateList writes into mAdapter, so the adapter is created before the device list is
        // requested.
        initializeView();
        presenter.getDevicesByRoom(roomUid);
    }

    /**
     * Initialize view.
     */
    private void initializeView() {
        rvDevices.setHasFixedSize(true);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.dp_8);
        rvDevices.addItemDecoration(itemOffsetDecoration);
        rvDevices.setLayoutManager(gridLayoutManager);
        mAdapter = new DeviceControlAdapter(this, this);
        rvDevices.setAdapter(mAdapter);
        // Both Bluetooth status rows start hidden.
        llBleDisabled.setVisibility(View.GONE);
        llBleEnabled.setVisibility(View.GONE);
    }

    /**
     * Shows the active device count for the room and updates the master toggle:
     * if any device is on, the next master action turns everything off, otherwise on.
     */
    private void checkIfAnyDeviceIsOn(List<Device> switchList) {
        int onDeviceCount = presenter.getOnDeviceCountByRoomUid(roomUid);
        // The active count comes from the presenter while the total is the size of the passed
        // list: 2 on out of 5 gives "2 Active /  5 Devices".
        String text = onDeviceCount + " Active /  " + switchList.size() + " Devices";
        tvDeviceCount.setText(text);
        // With 0 devices on, switchOnOffStatus becomes true and the off icon shows, so the next
        // master tap offers "Turn on Everything?".
        if (onDeviceCount > 0) {
            switchOnOffStatus = false;
            ivRoomOnOff.setImageDrawable(ContextCompat.getDrawable(DeviceControlActivity.this, R.drawable.ic_toogle_on));
        } else {
            switchOnOffStatus = true;
            ivRoomOnOff.setImageDrawable(ContextCompat.getDrawable(DeviceControlActivity.this, R.drawable.ic_toogle_off_test));
        }
        deviceCount = presenter.getDeviceCountByRoom(roomUid);
        // With no devices the master toggle and count are hidden; the room menu's visibility is
        // left unchanged in that branch.
        if (deviceCount > 0) {
            ivRoomOnOff.setVisibility(View.VISIBLE);
            tvDeviceCount.setVisibility(View.VISIBLE);
            iv_room_menu.setVisibility(View.VISIBLE);
        } else {
            ivRoomOnOff.setVisibility(View.GONE);
            tvDeviceCount.setVisibility(View.GONE);
            llBleDisabled.setVisibility(View.GONE);
            llBleEnabled.setVisibility(View.GONE);
        }
    }

    /**
     * Click on on off.
     */
    @OnClick(R.id.ivRoomOnOff)
    void clickONOFF() {
        ConnectivityManager connectivityManager = ConnectivityManager.Companion.getInstance();
        // The dialog opens when no gateway exists, the gateway isn't connected, or the presenter
        // reports the gateway status as on; with a connected gateway whose status is off, the tap
        // does nothing.
        if (!connectivityManager.isGwExist() || !connectivityManager.isGWConnected() || presenter.isGatewayStatusOn()) {
            if (switchOnOffStatus) {
                // The room name from the header is appended to the prompt string.
                String message = getString(R.string.turnOnEverything) + tv_header.getText();
                showDialogForMasterOnOff(this, "Turn on Everything?", message);
            } else {
                String message = getString(R.string.turnoffEverything) + tv_header.getText();
                showDialogForMasterOnOff(this, "Turn off Everything?", message);
            }
        }
    }

    /**
     * Show dialog for master on off.
     *
     * @param context context current activity
     * @param title   title for dialog
     * @param msg     message to display
     */
    private void showDialogForMasterOnOff(Context context, String title, String msg) {
        // A previous dialog that is still showing is closed first; one that exists but isn't
        // showing is simply overwritten.
        if (newDialog != null) {
            if (newDialog.isShowing()) {
                newDialog.dismiss();
                newDialog.cancel();
                newDialog = null;
            }
        }
        newDialog = new Dialog(context);
        ColorDrawable backCol = new ColorDrawable(Color.TRANSPARENT);
        // InsetDrawable applies this inset to all four sides of the transparent background,
        // leaving a 55-pixel margin around the dialog.
        int marginLeftRight = 55;
        InsetDrawable insetDrawable = new InsetDrawable(backCol, marginLeftRight);
        newDialog.getWindow().setBackgroundDrawable(insetDrawable);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        newDialog.setCancelable(false);
        newDialog.setCanceledOnTouchOutside(false);
        newDialog.setContentView(R.layout.layout_dialog_two_button);

        TextView dialog_tv_title = newDialog.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_message = newDialog.findViewById(R.id.dialog_tv_message);
        TextView dialog_tv_negative_button = newDialog.findViewById(R.id.dialog_tv_button1);
        TextView dialog_tv_positive_button = newDialog.findViewById(R.id.dialog_tv_button2);

        dialog_tv_title.setText(title);
        dialog_tv_message.setText(msg);
        dialog_tv_negative_button.setText(R.string.no);
        dialog_tv_positive_button.setText(R.string.yes);

        newDialog.show();
        // Width matches the parent, less the inset, and height wraps the content.
        newDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog_tv_negative_button.setOnClickListener(view -> {
            newDialog.cancel();
        });

        boolean isOn = switchOnOffStatus;
        dialog_tv_positive_button.setOnClickListener(view -> {
            // switchOnOffStatus is read when the dialog opened, matching its title.
            performOnAndOff(isOn);
            newDialog.cancel();
        });
    }

    /**
     * Perform on and off for all available device for current room.
     *
     * @param isOn whether to turn on all device or not
     */
    private void performOnAndOff(boolean isOn) {
        // Status 1 means on and 0 means off for the room command.
        Room room = RoomTable.findByUuid(roomUid);
        int status = 0;
        if (isOn) {
            status = 1;
        }
        presenter.doOperationForRoom(room, status);
        // Restarts the count so the follow-up sequence for this command begins from its first
        // step.
        masterOnOffCount = 0;
        recursiveResponseFromSwitchboardsStatus();
    }

    /**
     * Trace: the first call posts at +5 s and sets the count to 1; that run sends switchboard
     * queries and posts at +10 s with count 2; that run resends the master command and posts at
     * +15 s with count 3; the last run does neither, then the count returns to 0 and pending
     * callbacks are removed.
     */
    private void recursiveResponseFromSwitchboardsStatus() {
        if (masterOnOffCount < 3) {
            handler.postDelayed(switchboardResponseRunnable, 5000);
            masterOnOffCount++;
        } else {
            masterOnOffCount = 0;
            handler.removeCallbacks(switchboardResponseRunnable);
        }
    }

    /**
     * Each run acts on the count set when it was scheduled, then schedules the next step through
     * recursiveResponseFromSwitchboardsStatus.
     */
    Runnable switchboardResponseRunnable = () -> {

        if (masterOnOffCount == 1) {
            presenter.sendQueryCommandsForSwitchboards();
        }

        if (masterOnOffCount == 2) {
            presenter.sendMasterOnOffCommandAgain();
        }

        recursiveResponseFromSwitchboardsStatus();
    };

    //region Adapter Implementations

    private DeviceControlAdapter mAdapter;

    @Override
    public void onClickDevice(int position) {
        // The adapter is refreshed before the action is sent.
        mAdapter.notifyDataSetChanged();
        // The adapter's list holds devices first and gateways after them, so only positions
        // holding a Device are toggled here.
        Object object = mAdapter.getItem(position);
        if (object instanceof Device) {
            doPowerAction((Device) object);
        }
    }

    //endregion

    @Override
    protected void initDagger() {
        // Injection needs the application component; without it the activity fails immediately.
        if (mApplicationComponent == null) {
            throw new AssertionError();
        }
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_control;
    }


    //region View Implementations

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application as the current activity and dialog
        // listener; onResume repeats this each time the screen returns.
        initiateApplicationData();
    }

    @Override
    public void onInternet() {
        // Resets the auto-query flag to 0 and leaves gateway mode before the application restarts
        // its gateway check timer.
        prefUtils.setGWAutoQueryCalled(0);
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).initiateTimerGWCheck();
    }

    /**
     * Toggle the power state of the given device.
     */
    private void doPowerAction(Device device) {
        tvError.setVisibility(View.GONE);
        // A device with status 1 is sent 0; any other status is sent 1.
        int status = 1;
        if (device.status == 1) {
            status = 0;
        }
        presenter.doPowerAction(device, status);
    }

    @Override
    public void updateList(List<Device> devices, List<SmartGateway> gateways) {
        // Counts use the device list only; gateways are appended after the devices, so the grid
        // shows devices first.
        checkIfAnyDeviceIsOn(devices);
        List<Object> switchList = new ArrayList<>(devices);
        switchList.addAll(gateways);
        mAdapter.setSwitchList(switchList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setConnectivityAnimState() {
        // The Bluetooth animation follows a stored preference; showProgress also calls this
        // directly.
        boolean isAnimOn = prefUtils.getKeyIsConnectivityAnimOn();
        if (isAnimOn) {
            btAnim.smoothToShow();
        } else {
            btAnim.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectivityChange(ConnectivityChange msg) {
        updateConnectivityIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGWCustomToastEvent(GWCustomToastEvent msg) {
        ApplicationUtils.alert(msg.getMessage(), this, false);
    }

    @Override
    public void showLoading() {
        // Blocks touch input while the progress bar shows; hideLoading restores both.
        ApplicationUtils.disableUserInteraction(this);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ApplicationUtils.enableUserInteraction(this);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingWithDelay(int secs) {
        // postDelayed takes milliseconds, so the value is used as milliseconds: 2000 hides the
        // loading after two seconds.
        handler.postDelayed(runnable, secs);
    }

    @Override
    public void showProgress() {
        btAnim.setVisibility(View.VISIBLE);
        setConnectivityAnimState();
    }

    @Override
    public void hideProgress() {
        btAnim.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        ApplicationUtils.toast(this, msg);
    }

    @Override
    public void enableAnalyticsTrigger() {

    }

    @OnClick(R.id.iv_room_menu)
    protected void openBottomSheet() {
        // The bottom sheet receives the room looked up by roomUid.
        Room room = RoomTable.findByUuid(roomUid);
        BottomSheetRoomFragment bottomSheet = new BottomSheetRoomFragment(DeviceControlActivity.this);
        bottomSheet.setRoom(room);
        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending follow-up steps and the delayed hide are dropped so they don't run after the
        // activity is destroyed.
        handler.removeCallbacks(switchboardResponseRunnable);
        handler.removeCallbacks(runnable);
        if (newDialog != null) {
            newDialog.dismiss();
            newDialog = null;
        }
        presenter.onStop();
        gatewayControlPresenter.onStop();
        // Unregisters only if onResume registered this activity.
        boolean isRegisterBus = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (isRegisterBus) {
            ProjectLevelApp.Companion.getBus().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationUtils.enableUserInteraction(this);
        initiateApplicationData();
        ApplicationUtils.logFirebaseEvent(this, firebaseAnalytics, "SmartSwitch_Room_Screen");
        // Reloads the room's list each time the screen returns.
        presenter.updateListData(roomUid);
        Room room = RoomTable.findByUuid(roomUid);
        // WordUtils.capitalize upper-cases the first letter of each word, so "living room" shows
        // as "Living Room".
        tv_header.setText(WordUtils.capitalize(room.getName()));
        presenter.onStart();
        // onResume can run many times while the activity stays registered, and EventBus throws if
        // the same subscriber registers twice.
        boolean isRegisterBus = ProjectLevelApp.Companion.getBus().isRegistered(this);
        if (!isRegisterBus) {
            ProjectLevelApp.Companion.getBus().register(this);
        }
        deviceCount = presenter.getDeviceCountByRoom(roomUid);
        if (deviceCount > 0) {
            updateConnectivityIcons();
        }
    }

    private void initiateApplicationData() {
        ((ProjectLevelApp) getApplication()).currentActivity(this);
        ((ProjectLevelApp) getApplication()).commonDialogListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        onBackClicked();
    }

    @OnClick(R.id.iv_back)
    void onBackClicked() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBleSelect() {
        ((ProjectLevelApp) getApplication()).disableTimerCheck();
        prefUtils.setGatewayMode(false);
        ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(this);
    }

    @Override
    public void onInternetSelect() {
        // The place is read from the "place_uid" intent extra.
        String placeUid = getIntent().getStringExtra("place_uid");
        presenter.checkLoopbackTestCompleted(placeUid);
    }

    @Override
    public void check30secTimer() {
        ((ProjectLevelApp) getApplication()).check30SecTimerNew();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GwAutoQuery gw) {
        presenter.doGatewayOp(gw);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayEvent(GatewayOperationResponseEvent gwResponse) {
        presenter.processGatewayResponse(gwResponse);
    }

    private void updateConnectivityIcons() {
    }

    private void stopMqttService() {
        prefUtils.setGatewayMode(false);
        stopService(new Intent(this, MQTTConHandler.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gatewayState(Long statusObj) {
        runOnUiThread(() -> {
            int mode = prefUtils.getAppMode();
            // In mode 1 the timestamp is handled here; in any other mode the MQTT service is
            // stopped and the connection prompt shown.
            if (mode == 1) {
                if (statusObj != null && statusObj > 0) {
                    prefUtils.setGatewayLastTime(statusObj);
                    String date = DateUtil.getDateWithStartWithDD(statusObj);
                    runOnUiThread(() -> {
                        tvGatewayDate.setText(date);
                        tvGatewayDate.setVisibility(View.GONE);
                        tvGatewayDate.setTextColor(ContextCompat.getColor(DeviceControlActivity.this, R.color.color_white));
                    });
                    // The paired dialog appears only while the auto-query flag is 0.
                    int autoQueryCalled = prefUtils.isGWAutoQuery();
                    if (autoQueryCalled == 0) {
                        CommonDialog.INSTANCE.showDialogWithOneButton(DeviceControlActivity.this,
                                getString(R.string.conn_success), getString(R.string.gw_paired), getString(R.string.ok));
                    }
                } else {
                    long currentTime = System.currentTimeMillis();
                    long lastTime = prefUtils.getGatewayLastTime();
                    // Example: last seen 70,000 ms ago passes the 60,000 ms limit and shows the
                    // popup; 30,000 ms ago does nothing, and a stored last time of 0 never shows
                    // it.
                    if ((currentTime - lastTime) >= 60 * 1000) {
                        if (lastTime > 0) {
                            gatewayDisconnectedPopup(lastTime);
                        }
                    }
                }
            } else {
                stopMqttService();
                ((ProjectLevelApp) getApplication()).promptForBTorGWConnection(DeviceControlActivity.this);
            }
        });
    }

    private void gatewayDisconnectedPopup(long lastTime) {
        String date = DateUtil.getDateWithStartWithDD(lastTime);
        // Resets the auto-query flag, so the next positive timestamp in mode 1 shows the paired
        // dialog again.
        prefUtils.setGWAutoQueryCalled(0);
        tvGatewayDate.setText(date);
        tvGatewayDate.setVisibility(View.GONE);
        tvGatewayDate.setTextColor(ContextCompat.getColor(this, R.color.color_black));
        // The choice dialog opens only when no common dialog is showing and the app is still in
        // mode 1.
        if (!CommonDialog.INSTANCE.isDialogShowing()) {
            if (prefUtils.getAppMode() == 1) {
                CommonDialog.INSTANCE.dialogChooseBTorInternet(DeviceControlActivity.this,
                        DeviceControlActivity.this,
                        getString(R.string.choose_preferences));
            }
        }
    }

    @Override
    public void doActionForAll(Room room, int status) {
        // The room argument isn't used; the command goes to roomUid's room, with status 1 turning
        // everything on and any other value off.
        performOnAndOff(status == 1);
    }

    @Override
    public void onItemClick(Object object) {
        presenter.onDeviceClick(object);
    }

    @Override
    public void navigateToOnSwitchControl(Device device) {
        // A new bottom sheet is built for each tap and shown through the support fragment manager.
        SwitchControlBottomSheetFragment bottomSheetFragment = new SwitchControlBottomSheetFragment(device, this);
        if (bottomSheetFragment.isVisible()) {
            bottomSheetFragment.dismiss();
        }
        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    @Override
    public void navigateToGatewayControl(SmartGateway smartGateway) {
        // The gateway sheet gets the shared preferences helper and the injected gateway presenter.
        GatewayControlBottomSheetFragment bottomSheetFragment = new GatewayControlBottomSheetFragment(smartGateway, prefUtils, gatewayControlPresenter);
        if (bottomSheetFragment.isVisible()) {
            bottomSheetFragment.dismiss();
        }
        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so any activity returning OK closes this screen too.
        if (resultCode == -1) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneRefresh(ZoneRefreshEvent zoneRefreshEvent) {
        presenter.updateListData(roomUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGatewayStatusEvent(GatewayStatusEvent gatewayStatusEvent) {
        ((ProjectLevelApp) getApplication()).updateGatewayStatus(gatewayStatusEvent.isConnected());
        updateConnectivityIcons();
        presenter.updateListData(roomUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToast(CustomToastEvent customToastEvent) {
        // Only toasts for Bluetooth connections are shown here; others are ignored.
        if (customToastEvent.getConnectionType() == ConnectionTypeEnum.BLE) {
            ApplicationUtils.toast(this, customToastEvent.getMessage());
        }
    }
}
