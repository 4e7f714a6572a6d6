/*
 * Drives the list screen for the wifi fans of one place: it reads fans from WifiFanTable, pushes
 * them to the attached view, and turns device messages, power taps and server responses into table
 * updates and list reloads. A fan's updatedTime works as its live marker. A type-1 message stamps
 * it, a successful 0x0B response restamps it, and checkLiveStatusTimeOut clears it once stale,
 * after which powerOnOff refuses to send. Status queries and power commands go through
 * ControlManager, while operation requests run on an IO thread through SmartDeviceUseCase and
 * their results are handled on the main thread. attachView must run before any method that uses
 * the view, and loadWifiDevices sets the placeUid that later reloads and the timeout check use.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.connectivity.WifiDeviceMessage;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.ConnectionUtils;
import com.valbelix.projectlevellib.util.DateTimeUtils;
import com.valbelix.projectlevellib.util.FileLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartDevicePresenter implements Presenter<WifiDeviceView> {

    private static final String TAG = SmartDevicePresenter.class.getSimpleName();
    /**
     * A Handler built with no Looper binds to the creating thread's looper, so the presenter must
     * be constructed on a thread that has one.
     */
    Handler handler = new Handler();
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private WifiDeviceView view;
    private FileLogUtil fileLogUtil;
    private String placeUid;
    private final ControlManager controlManager = new ControlManager();

    @Inject
    public SmartDevicePresenter() {

    }

    /**
     * Holds the subscriptions made in processWifiDeviceOperation, so that onStop cancels any
     * request still pending.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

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
    public void attachView(WifiDeviceView view) {
        this.view = view;
        // processWifiDeviceOperation logs through fileLogUtil, so it needs this call to have
        // happened first.
        fileLogUtil = new FileLogUtil(view.getContext());
    }

    public void loadWifiDevices(String placeUid) {
        // Stored so that processMessage, checkLiveStatusTimeOut and the success path reload the
        // same place later.
        this.placeUid = placeUid;
        List<WifiFan> wifiFanList = WifiFanTable.findByPlaceUid(placeUid);
        // An empty result switches the view to its no-data state instead of passing it an empty
        // list.
        if (wifiFanList.size() > 0) {
            view.updateWifiDevices(wifiFanList);
        } else {
            view.noData();
        }
    }

    public void processMessage(WifiDeviceMessage wifiDeviceMessage) {
        // Only request type 1 is handled. Other types are ignored, as are MACs with no active fan
        // in the table.
        if (wifiDeviceMessage.getTypeOfRequest() == 1) {
            WifiFan wifiFan = WifiFanTable.getActiveDeviceByMac(wifiDeviceMessage.getMacAddress());
            if (wifiFan != null) {
                Long updatedTime = wifiFan.getUpdatedTime();
                // A fan with no stamp, or one that is not positive, is not live yet, so its status
                // is queried before it is stamped below. Later messages skip the query because the
                // stamp is then positive.
                if (updatedTime == null || updatedTime < 1) {
                    doQuery(wifiFan);
                }

                long currentSeconds = DateTimeUtils.INSTANCE.getCurrentSeconds();
                Log.d("WifiFanTimeCheck", "processMessageTimestamp: " + currentSeconds);
                wifiFan.setUpdatedTime(currentSeconds);
                wifiFan.update();

                // Reloads from the table so the view shows the new timestamp.
                loadWifiDevices(placeUid);
            }
        }
    }

    private void doQuery(WifiFan wifiFan) {
        // Posting defers the status query to the handler's looper thread instead of running it
        // inside processMessage.
        handler.post(() -> controlManager.getCurrentStatus(wifiFan));
    }

    public void powerOnOff(WifiFan wifiFan, int onOff) {
        // Checks run in this order. A missing fan gives a toast, and no network gives the popup
        // with true. A fan without a positive updatedTime (never stamped, or cleared by the
        // timeout check) gives the popup with false. Only after all three is the event logged and
        // the command sent.
        if (wifiFan != null) {
            if (ApplicationUtils.isNetworkAvailable(view.getContext())) {
                if (wifiFan.getUpdatedTime() != null && wifiFan.getUpdatedTime() > 0) {
                    // onOff 1 is logged as power on and any other value as power off. The raw
                    // value still goes to the control manager unchanged.
                    if (onOff == 1) {
                        logFirebaseEvent("powerOn_fan", wifiFan.getMacAddress());
                    } else
                        logFirebaseEvent("powerOff_fan", wifiFan.getMacAddress());

                    controlManager.wifiFanPowerOnOff(wifiFan, onOff, true);
                } else {
                    view.showNoConnectionPopup(wifiFan, false);
                }
            } else {
                view.showNoConnectionPopup(wifiFan, true);
            }
        } else {
            view.showToast("Device not found");
        }
    }

    public void checkLiveStatusTimeOut() {
        List<WifiFan> allActiveDevices = WifiFanTable.findAllActiveDevicesByPlace(placeUid);
        if (allActiveDevices.size() > 0) {
            for (WifiFan wifiFan : allActiveDevices) {
                long currentSeconds = DateTimeUtils.INSTANCE.getCurrentSeconds();
                Long lastUpdatedTime = wifiFan.getUpdatedTime();
                // Example: currentSeconds 100000 and updatedTime 60000 give 40000 / 1000 = 40,
                // which reaches 30 and clears the fan. An updatedTime of 80000 gives 20 and leaves
                // it live.
                long difference = (currentSeconds - lastUpdatedTime) / 1000;
                Log.d("WifiFanTimeCheck", "WifiFanTimeCheck Difference: " + currentSeconds + "-" + lastUpdatedTime + "= " + difference + "for fan" + wifiFan.getMacAddress());
                if (difference >= 30) {
                    Log.d(TAG, "Live status time out, fan updated time set to null and the difference is " + currentSeconds + "-" + lastUpdatedTime + "= " + difference + "for fan" + wifiFan.getMacAddress());
                    // Once cleared, powerOnOff shows the no-connection popup for this fan, and the
                    // next type-1 message queries its status again.
                    wifiFan.setUpdatedTime(null);
                    wifiFan.update();
                }
            }
            // The view receives this in-memory list, including any fans just cleared. With no
            // active fans the view is left unchanged.
            view.updateWifiDevices(allActiveDevices);
        }
    }

    public void processWifiDeviceOperation(final WifiDeviceOperation wifiDeviceOperation) {
        if (wifiDeviceOperation.isShowProgress()) {
            view.showProgress();
        }

        fileLogUtil.logInfo(TAG, "Send command" + new Gson().toJson(wifiDeviceOperation.getWifiDeviceOperationRequest()));
        // The request runs on the IO scheduler and its result arrives on the main thread, so both
        // callbacks may touch the view. The disposable is kept so onStop can cancel it.
        compositeDisposable.add(smartDeviceUseCase.wifiDeviceOperation(wifiDeviceOperation.getWifiDeviceOperationRequest()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(response -> {
                    Log.d("RequestResponse", "Response Control from SmartDevice: " + new Gson().toJson(response));
                    fileLogUtil.logInfo(TAG, "Response received: " + new Gson().toJson(response));
                    // Only the code "200", in any letter case, counts as success. Any other code
                    // re-enables interaction and hides progress without reading the payload.
                    if (response != null && response.getCode().equalsIgnoreCase("200")) {
                        Log.d("IOT_HUB_LOG_NEW", "Got the response from SmartDevice for Fan ON/OFF or Speed change request");
                        view.enableUserInteraction();
                        onWifiDeviceOperationSuccess(wifiDeviceOperation, response.getPayload());
                    } else {
                        view.enableUserInteraction();
                        if (wifiDeviceOperation.isShowProgress()) {
                            view.hideProgress();
                        }
                    }
                }, throwable -> {
                    // On error, interaction is re-enabled and progress hidden just as for a
                    // non-200 response, and the error is logged.
                    view.enableUserInteraction();
                    if (wifiDeviceOperation.isShowProgress()) {
                        view.hideProgress();
                    }
                    Log.d("RequestResponse", "wifiDeviceOperation error: " + throwable);
                    fileLogUtil.logError(TAG, "wifiFanOperation error:");
                }));
    }

    private void onWifiDeviceOperationSuccess(WifiDeviceOperation wifiDeviceOperation, String payload) {
        Payload payloadObject;
        try {
            // The payload is parsed as a JSONObject first, so a payload that is not a JSON object
            // stops the method here after a toast. Otherwise Gson maps it onto Payload.
            payloadObject = new Gson().fromJson(new JSONObject(payload).toString(), Payload.class);
        } catch (JSONException e) {
            view.showToast("Something went wrong " + e);
            view.hideProgress();
            return;
        }
        // The payload's MAC is stored as the operation's source id before the operation code is
        // checked.
        wifiDeviceOperation.setSourceId(payloadObject.getMAC());
        Object smartDevice = wifiDeviceOperation.getSmartDevice();
        // Only a WifiFan device is updated. For any other type wifiFan is null, and code 0x0B then
        // just hides progress and reloads.
        WifiFan wifiFan = (smartDevice instanceof WifiFan) ? (WifiFan) smartDevice : null;

        Integer operationCode = payloadObject.getOC();
        if (operationCode == null) {
            view.showToast("Something went wrong");
            if (wifiDeviceOperation.isShowProgress()) {
                view.hideProgress();
            }
            return;
        }

        // Only operation code 0x0B updates a fan. For other codes, progress is hidden and the
        // list is not reloaded.
        if (operationCode == 0x0B) {
            if (wifiFan != null) {
                byte startByte = (byte) 0xA5;

                byte[] val;
                String payloadString = payloadObject.getPL();
                if (payloadString != null && !payloadString.isEmpty()) {
                    // Decode the hex payload into bytes
                    val = new byte[payloadString.length() / 2];
                    for (int i = 0; i < val.length; i++) {
                        int index = i * 2;
                        int j = Integer.parseInt(payloadString.substring(index, index + 2), 16);
                        val[i] = (byte) j;
                    }

                    // Without the 0xA5 lead byte, the method hides progress and returns without
                    // reloading.
                    if (val[0] != startByte) {
                        if (wifiDeviceOperation.isShowProgress()) {
                            view.hideProgress();
                        }
                        return;
                    }

                    // The fourth byte is taken as the speed, which is 3 in the example above. A
                    // speed of 0 is still written to speed but leaves userSetSpeed holding the
                    // last non-zero value.
                    byte speed = val[3];
                    Log.d("fan speed:", "wifi fan speed after the successful operation is" + speed);
                    if (speed > 0) {
                        wifiFan.setUserSetSpeed(speed);
                    }
                    wifiFan.setSpeed(speed);
                    // Restamping keeps the fan live for checkLiveStatusTimeOut.
                    wifiFan.setUpdatedTime(DateTimeUtils.INSTANCE.getCurrentSeconds());
                    wifiFan.update();
                }
            }

            if (wifiDeviceOperation.isShowProgress()) {
                view.hideProgress();
            }

            // The reload also runs when no fan was updated, such as for an empty payload or a
            // non-fan device.
            loadWifiDevices(placeUid);
        } else if (wifiDeviceOperation.isShowProgress()) {
            view.hideProgress();
        }
    }

    public void onNavClickClick(WifiFan wifiFan) {
        view.navigateToWifiFanScreen(wifiFan);
    }

    private void logFirebaseEvent(String event, String macId) {
        Bundle params = new Bundle();
        if (macId != null && !macId.isEmpty()) {
            params.putString("Mac", macId);
        }
        // The cast requires the view's context to be an Activity. Any connection type other than
        // mobile or WiFi is recorded as Offline.
        int connectionType = ConnectionUtils.getConnectionType((Activity) view.getContext());
        if (connectionType == ConnectionUtils.TYPE_MOBILE) {
            params.putString("NetworkType", "MobileData");
        } else if (connectionType == ConnectionUtils.TYPE_WIFI) {
            params.putString("NetworkType", "WiFi");
        } else {
            params.putString("NetworkType", "Offline");
        }
        // Falls back to the instance for the view's context when injection left the field null.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        }
        firebaseAnalytics.logEvent(event, params);
    }
}
