/*
 * Drives a Wi-Fi fan control screen: user actions become fan commands, device operations go to the
 * server, and their results update the local fan record and the view. processWifiDeviceOperation
 * is the main path. It sends opcode 13 to self-diagnostics and everything else to a server
 * request, whose successful payload onWifiDeviceOperationSuccess handles by payload opcode (17
 * reboot, 11 status, 15 delete, which continues into deleteWifiDevice). The view, the file logger
 * and selectedWifiFan are shared state, so the two-argument attachView and selectedWifiFan must be
 * set first.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.component.common.bottomsheet.Option;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.enums.EntityTypeEnum;
import com.valbelix.lcon.enums.WifiDeviceStatusEnum;
import com.valbelix.lcon.events.LiveStatusEvent;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.ConnectionUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.DateTimeUtils;
import com.valbelix.projectlevellib.util.FileLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiFanControlPresenter implements Presenter<WifiFanControlView> {
    private static final String TAG = WifiFanControlPresenter.class.getSimpleName();
    private final ControlManager controlManager = new ControlManager();
    /**
     * Set to true once the server confirms a delete, either in the delete response or when an
     * opcode 15 payload arrives.
     */
    boolean canDeleteWiFiFan;
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    /**
     * Shared with the view; option handling, live status updates and startDeleteFan all read it
     * without a null check.
     */
    public WifiFan selectedWifiFan;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private FileLogUtil fileLogUtil;
    /**
     * Every request in this class is added here, and onStop disposes it; by RxJava's rule,
     * anything added after that is disposed immediately, so no later request runs.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private WifiFanControlView view;

    @Inject
    WifiFanControlPresenter() {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        compositeDisposable.dispose();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(WifiFanControlView view) {
        this.view = view;
    }

    /**
     * Use this overload before any command: the one-argument version leaves fileLogUtil null, and
     * every logging call would then fail.
     */
    public void attachView(WifiFanControlView view, Context context) {
        this.view = view;
        fileLogUtil = new FileLogUtil(context);
    }

    public void processWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        // Progress is shown only on request, yet each failure path below hides it unconditionally.
        if (wifiDeviceOperation.isShowProgress()) {
            view.showProgress();
        }
        // Both the request and the target device are needed, because the reply handling casts the
        // device back to a WifiFan.
        if (wifiDeviceOperation.getWifiDeviceOperationRequest() == null
                || wifiDeviceOperation.getSmartDevice() == null) {
            view.showToast("Something went wrong, please try again.");
            view.hideProgress();
            return;
        }
        setFileLogInfo("Send Command :" + new Gson().toJson(wifiDeviceOperation.getWifiDeviceOperationRequest()));
        // Opcode 15 starts the view's delete timer, which deleteWifiDevice cancels only when the
        // server confirms the delete.
        if (wifiDeviceOperation.getOpCode() != -1 && wifiDeviceOperation.getOpCode() == 15) {
            view.startDeleteFanTimer();
        }
        if (wifiDeviceOperation.getOpCode() != -1 && wifiDeviceOperation.getOpCode() == 13) {
            doSelfDiagnostics((WifiFan) wifiDeviceOperation.getSmartDevice());
        } else {
            compositeDisposable.add(smartDeviceUseCase.wifiDeviceOperation(wifiDeviceOperation.getWifiDeviceOperationRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        String data = new Gson().toJson(response);
                        Log.d("RequestResponse", "Response Control from Fan Palate: " + data);
                        setFileLogInfo("Response  Received:" + data);
                        // A null response or any code other than "200" counts as failure; only a
                        // failed reboot (opcode 17) gives the user a toast, while other failures
                        // just hide progress.
                        if (response != null && response.getCode().equalsIgnoreCase("200")) {
                            onWifiDeviceOperationSuccess(wifiDeviceOperation, response.getPayload());
                        } else {
                            if (wifiDeviceOperation.getOpCode() == 17) {
                                view.showToast("Failed,try again");
                            }
                            setFileLogError("Error wifiDeviceOperation not success case");
                            view.hideProgress();
                        }
                    }, throwable -> {
                        if (wifiDeviceOperation.getOpCode() == 17) {
                            view.showToast("Failed,try again");
                        }
                        setFileLogError("Error wifiDeviceOperation ");
                        view.hideProgress();
                    }));
        }
    }

    /**
     * isForceDelete true removes the fan locally without contacting the server; false sends the
     * delete first and removes it locally only on a "200" reply.
     */
    public void deleteWifiDevice(WifiFan wifiFan, boolean isForceDelete) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.hideProgress();
            view.showNoConnectionPopup(selectedWifiFan, true);
            return;
        }
        logFirebaseEvent("delete_fan_commandSent", selectedWifiFan.getMacAddress());
        SmartDevice smartDevice = SmartDeviceTable.findByUid(wifiFan.getSmartDeviceUid());
        WifiFan dbWifiFan = WifiFanTable.getActiveDeviceByMac(wifiFan.getMacAddress());
        // The active row is looked up by MAC; if none exists, the fan counts as already gone and
        // nothing is sent.
        if (dbWifiFan == null) {
            setFileLogError("Error wifiDeviceOperation dbWifiFan is null");
            view.hideProgress();
            return;
        }
        // The stored copy is marked inactive and attached to its smart device before the request,
        // so the server receives the device already flagged as deleted.
        dbWifiFan.setActive(0);
        List<WifiFan> ws = new ArrayList<>();
        ws.add(dbWifiFan);
        smartDevice.setWifiFans(ws);
        smartDevice.setActive(0);
        if (isForceDelete) {
            Log.d(TAG, "wifiDeviceOperation force delete called");
            deleteFromLocal(smartDevice, wifiFan);
            view.showToast(wifiFan.getMacAddress() + " Deleted successfully");
            logFirebaseEvent("deleted_fan", wifiFan.getMacAddress());
            view.finishView();
        } else {
            compositeDisposable.add(smartDeviceUseCase.deleteWifiFan(smartDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        if (response.getCode().equalsIgnoreCase("200")) {
                            canDeleteWiFiFan = true;
                            view.cancelDeleteFanTimer();
                            // This branch runs only when isForceDelete is false, so the check
                            // always passes here.
                            if (!isForceDelete) {
                                deleteFromLocal(smartDevice, wifiFan);
                            }
                            view.showToast(wifiFan.getMacAddress() + " Deleted successfully");
                            Log.d(TAG, "WifiDevice Deleted successfully");
                            logFirebaseEvent("deleted_fan_fromServer", wifiFan.getMacAddress());
                            view.finishView();
                        } else {
                            view.hideProgress();
                            setFileLogError("Error wifiDeviceOperation not success response");
                            view.showToast("Failed try again");
                        }
                    }, throwable -> {
                        view.showToast("Something went wrong ");
                        setFileLogError("Error wifiDeviceOperation ");
                        view.hideProgress();
                    }));
        }
    }

    /**
     * Marks the passed fan and its smart device inactive and the device unsynced, persists both,
     * then posts a zone refresh so other screens drop the fan.
     */
    private void deleteFromLocal(SmartDevice smartDevice, WifiFan wifiFan) {
        wifiFan.setActive(0);
        wifiFan.update();
        List<WifiFan> ws = new ArrayList<>();
        ws.add(wifiFan);
        smartDevice.setWifiFans(ws);
        smartDevice.setActive(0);
        smartDevice.setIsSynced(0);
        smartDevice.update();
        ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent(true));
        setFileLogInfo("Deleted Wi-Fi fan successfully");
    }

    private void doSelfDiagnostics(WifiFan wifiFan) {
        setFileLogInfo("doSelfDiagnostics called");
        // Diagnostics use the fan's UUID and entity type rather than the queued request.
        compositeDisposable.add(smartDeviceUseCase.doSelfDiagnostics(wifiFan.getUuid(), EntityTypeEnum.WIFI_FAN.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        Type type = new TypeToken<HashMap<String, Object>>() {
                        }.getType();
                        // Converting the response to JSON and back into a map lets the keys be
                        // matched without regard to case; numeric values arrive as Gson doubles,
                        // so an id of 12 would display as "12.0".
                        Map<String, Object> responseMap = new Gson().fromJson(new Gson().toJson(response), type);
                        Set<Map.Entry<String, Object>> entries = responseMap.entrySet();
                        setFileLogInfo(" Response  Received:" + new Gson().toJson(response));
                        String firmwareVersion = "";
                        String deviceID = "";
                        for (Map.Entry<String, Object> entry : entries) {
                            if (entry.getKey().equalsIgnoreCase("firmwareVersion")) {
                                firmwareVersion = entry.getValue().toString();
                            }
                            if (entry.getKey().equalsIgnoreCase("deviceId")) {
                                deviceID = entry.getValue().toString();
                            }
                        }
                        view.hideProgress();
                        // Both the device id and the firmware version must be non-empty for a
                        // pass; a missing key leaves its value as "" and counts as a failure.
                        if (!TextUtils.isEmpty(firmwareVersion) && !TextUtils.isEmpty(deviceID)) {
                            view.showDialog("Self-Diagnostics Test completed successfully with \n Source ID: " + deviceID + "\n Firmware Version: " + firmwareVersion);
                            logFirebaseEvent("self_diagnostics_fan_completed", wifiFan.getMacAddress());
                        } else {
                            view.showToast("Failed try again");
                            logFirebaseEvent("self_diagnostics_fan_failed", wifiFan.getMacAddress());
                        }
                    } else {
                        view.hideProgress();
                        view.showToast("Failed try again");
                        logFirebaseEvent("self_diagnostics_fan_failed", wifiFan.getMacAddress());
                    }
                }, throwable -> {
                    view.showToast("Something went wrong ");
                    setFileLogError("Error doSelfDiagnostics ");
                    logFirebaseEvent("self_diagnostics_fan_failed", wifiFan.getMacAddress());
                    view.hideProgress();
                }));
    }

    private void onWifiDeviceOperationSuccess(WifiDeviceOperation wifiDeviceOperation, String payload) {
        Payload payloadResponse;
        try {
            // The payload is parsed by JSONObject first, so malformed JSON ends here with a toast
            // instead of reaching Gson.
            payloadResponse = new Gson().fromJson(new JSONObject(payload).toString(), Payload.class);
        } catch (JSONException e) {
            view.hideProgress();
            view.showToast("Something went wrong " + e);
            return;
        }
        WifiFan wifiFan = (WifiFan) wifiDeviceOperation.getSmartDevice();
        // The opcode comes from the reply payload, not from the request; an opcode not handled
        // below changes nothing and leaves progress as it was.
        Integer opCode = payloadResponse.getOC();
        if (opCode == null) {
            view.hideProgress();
            view.showToast("Something went wrong opCode is null");
            return;
        }
        switch (opCode) {
            case 17:
                if (wifiFan != null) {
                    // Clearing the update time after a reboot marks the fan as not yet reachable,
                    // so control actions show the offline popup until a live status event stamps
                    // it again.
                    wifiFan.setUpdatedTime(null);
                    wifiFan.update();
                    view.showToast(wifiFan.getMacAddress() + " Reboot completed successfully");
                    logFirebaseEvent("fan_rebooted", wifiFan.getMacAddress());
                    view.hideProgress();
                    view.setSelectedWifiFan(wifiFan);
                    view.initializeView();
                    ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent());
                }
                break;
            case 11:
                if (wifiFan != null) {
                    // The payload must decode to at least four bytes, because index 3 is read
                    // without a length check.
                    byte[] bytes;
                    String pl = payloadResponse.getPL();
                    if (pl != null && !pl.isEmpty()) {
                        // Payload is a hex string; first byte must be the 0xA5 start marker, byte 3 is the speed
                        bytes = new byte[pl.length() / 2];
                        for (int i = 0; i < bytes.length; i++) {
                            int index = i * 2;
                            int j = Integer.parseInt(pl.substring(index, index + 2), 16);
                            bytes[i] = (byte) j;
                        }
                        if (bytes[0] != -91) {
                            if (wifiDeviceOperation.isShowProgress()) {
                                view.hideProgress();
                            }
                            return;
                        }

                        // A speed of zero is stored as the current speed but leaves userSetSpeed
                        // unchanged, so the last non-zero speed is kept; bytes of 0x80 and above
                        // are negative as signed bytes and are also not kept.
                        if (bytes[3] > 0) {
                            wifiFan.setUserSetSpeed(bytes[3]);
                        }
                        wifiFan.setSpeed(bytes[3]);

                        // Stamping the current time marks the fan as reachable, which the power
                        // and speed methods require.
                        wifiFan.setUpdatedTime(DateTimeUtils.INSTANCE.getCurrentSeconds());
                        wifiFan.update();
                    }
                    view.setSelectedWifiFan(wifiFan);
                    view.initializeView();
                    ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent());
                    if (wifiDeviceOperation.isShowProgress()) {
                        view.hideProgress();
                    }
                }
                break;
            case 15:
                canDeleteWiFiFan = true;
                deleteWifiDevice((WifiFan) wifiDeviceOperation.getSmartDevice(), false);
                break;
        }
    }

    /**
     * These ids, 1 to 3 here and 4 to 6 in the next method, must match the cases in
     * onOptionSelected.
     */
    public List<Option> getBottomSheetOptions() {
        ArrayList<Option> options = new ArrayList<>();
        options.add(new Option(1, "Rename device"));
        options.add(new Option(2, "More Actions"));
        options.add(new Option(3, "Delete", view.getColorRed()));
        return options;
    }

    public List<Option> getBottomSheetOptionsForMore() {
        ArrayList<Option> options = new ArrayList<>();
        options.add(new Option(4, "Reconfigure device"));
        options.add(new Option(5, "Reboot"));
        options.add(new Option(6, "Self-Diagnostics Test"));
        return options;
    }

    public void onOptionSelected(Option option) {
        // The network check comes before every option, including local ones such as rename and
        // delete confirmation.
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showNoConnectionPopup(selectedWifiFan, true);
            return;
        }
        switch (option.id) {
            case 1:
                view.navigateToWifiDeviceNaming(selectedWifiFan);
                break;
            case 2:
                view.showMoreActions();
                break;
            case 3:
                view.showDeleteFanAlert();
                break;
            case 4:
                view.navigateToReConfig(selectedWifiFan);
                logFirebaseEvent("reconfigure_fan", selectedWifiFan.getMacAddress());
                break;
            case 5:
                // Reboot and diagnostics only hand the fan to the control manager; their results
                // arrive through processWifiDeviceOperation with opcodes 17 and 13.
                controlManager.reboot(selectedWifiFan);
                logFirebaseEvent("reboot_fan_commandSent", selectedWifiFan.getMacAddress());
                break;
            case 6:
                controlManager.selfDiagnostics(selectedWifiFan);
                logFirebaseEvent("self_diagnostics_fan_commandSent", selectedWifiFan.getMacAddress());
                break;
        }
    }

    public void updateLiveStatus(LiveStatusEvent liveStatusEvent) {
        WifiFan dbDevice = WifiFanTable.getActiveDeviceByMac(liveStatusEvent.getMacAddress());
        // Events for other fans, and for MACs with no active row, are ignored.
        if (dbDevice != null && selectedWifiFan.getMacAddress().equals(dbDevice.getMacAddress())) {
            Long uT = null;
            // Connection status 1 means online: the fan gets a fresh timestamp, and if it had none
            // before, a status query is sent first; any other status leaves uT null, which marks
            // the fan unreachable.
            if (liveStatusEvent.getConnStatus() == 1) {
                Long updatedTimeDB = dbDevice.getUpdatedTime();
                if (updatedTimeDB == null || updatedTimeDB == 0) {
                    controlManager.getCurrentStatus(dbDevice);
                    logFirebaseEvent("sendFanQuery_command", dbDevice.getMacAddress());
                }
                dbDevice.setWifiFanStatus(WifiDeviceStatusEnum.TEST_COMPLETED.getValue());
                uT = DateTimeUtils.INSTANCE.getCurrentSeconds();
            }
            dbDevice.setUpdatedTime(uT);
            dbDevice.update();
            view.setSelectedWifiFan(dbDevice);
            view.initializeView();
        }
    }

    public void doFanOff(WifiFan selectedWifiDevice) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showNoConnectionPopup(selectedWifiDevice, true);
        } else if (selectedWifiDevice.getUpdatedTime() != null && selectedWifiDevice.getUpdatedTime() > 0) {
            controlManager.wifiFanPowerOnOff(selectedWifiDevice, 0, false);
            logFirebaseEvent("powerOff_fan", selectedWifiDevice.getMacAddress());
        } else {
            view.showNoConnectionPopup(selectedWifiDevice, false);
        }
    }

    public void doFanOn(WifiFan selectedWifiDevice) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showNoConnectionPopup(selectedWifiDevice, true);
        } else if (selectedWifiDevice.getUpdatedTime() != null && selectedWifiDevice.getUpdatedTime() > 0) {
            controlManager.wifiFanPowerOnOff(selectedWifiDevice, 1, false);
            logFirebaseEvent("powerOn_fan", selectedWifiDevice.getMacAddress());
        } else {
            view.showNoConnectionPopup(selectedWifiDevice, false);
        }
    }

    public void onSpeedChange(WifiFan selectedWifiDevice, String value) {
        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.showNoConnectionPopup(selectedWifiDevice, true);
        } else if (selectedWifiDevice.getUpdatedTime() != null && selectedWifiDevice.getUpdatedTime() > 0) {
            // value must be a decimal integer string; anything else makes parseInt throw.
            controlManager.onSpeedChange(selectedWifiDevice, Integer.parseInt(value));
            logFirebaseEvent("changeSpeed_fan", selectedWifiDevice.getMacAddress());
        } else {
            view.showNoConnectionPopup(selectedWifiDevice, false);
        }
    }

    public void startDeleteFan() {
        // Only sends the delete command; the local delete happens when the opcode 15 reply reaches
        // onWifiDeviceOperationSuccess.
        controlManager.delete(selectedWifiFan);
    }

    public void setFileLogInfo(String info) {
        fileLogUtil.logInfo(TAG, info);
    }

    public void setFileLogError(String error) {
        fileLogUtil.logError(TAG, error);
    }

    private void logFirebaseEvent(String action, String macAddress) {
        Bundle bundle = new Bundle();
        // The MAC is added to the event only when it is present; the network type is always added.
        if (macAddress != null && !macAddress.isEmpty()) {
            bundle.putString("Mac", macAddress);
        }
        int type = ConnectionUtils.getConnectionType(view.getContext());
        if (type == ConnectionUtils.TYPE_MOBILE) {
            bundle.putString("NetworkType", "MobileData");
        } else if (type == ConnectionUtils.TYPE_WIFI) {
            bundle.putString("NetworkType", "WiFi");
        } else {
            bundle.putString("NetworkType", "Offline");
        }
        // Falls back to the application-wide analytics instance when injection has not filled the
        // field.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        }
        firebaseAnalytics.logEvent(action, bundle);
    }
}
