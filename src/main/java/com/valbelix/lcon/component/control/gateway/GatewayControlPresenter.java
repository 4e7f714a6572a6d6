/*
 * Drives the gateway control screen for one place. On creation it loads the place's active gateway
 * from the local table into both `device` and `gateway`, refreshes the gateway's hub details from
 * the server, and starts MQTT when Wi-Fi is already configured. User actions arrive as
 * bottom-sheet Option ids and go either to view navigation or to ControlManager, and Wi-Fi
 * operation requests are handled in processWifiDeviceOperation. A loopback test publishes an
 * opcode 3 command over MQTT and reads the reply. Passing tests and successful deletes are saved
 * to the local tables and announced through view reloads or a ZoneRefreshEvent on the app bus.
 * attachView must run before onCreate, because onCreate and the file logger both use the view.
 */
package com.valbelix.lcon.component.control.gateway;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Payload;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.mqtt.DeviceStateHistory;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.component.common.bottomsheet.Option;
import com.valbelix.lcon.component.control.gateway.wifi.LoopbackTestEvent;
import com.valbelix.lcon.component.control.gateway.wifi.OperationCommand;
import com.valbelix.lcon.connectivity.control.ControlManager;
import com.valbelix.lcon.connectivity.control.WifiDeviceOperation;
import com.valbelix.lcon.enums.EntityTypeEnum;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.models.DiagPayload;
import com.valbelix.lcon.mqtt.GatewayOperation;
import com.valbelix.lcon.mqtt.MQTTConHandler;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayControlPresenter implements Presenter<GatewayControlView> {

    private static final String TAG = GatewayControlPresenter.class.getSimpleName();
    private GatewayControlView view;
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    /**
     * Sends reboot, self-diagnostics and delete requests for the current gateway. It is created
     * here, not injected.
     */
    private final ControlManager controlManager = new ControlManager();

    /**
     * Holds every server subscription made in this class. Clearing it in onStop drops results that
     * would otherwise reach a stopped view.
     */
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Counts null status replies in getSmartDeviceStatus. Nothing in this class resets it, so once
     * three delayed retries have been used, any later null reply goes straight to the retry
     * dialog.
     */
    public int numberOfRetries;
    private FileLogUtil fileLogUtil;

    /**
     * After onCreate, `device` and `gateway` refer to the same record. `device` supplies the MQTT
     * topic and takes the loopback status, and `gateway` is used everywhere else. Both stay null
     * when the place has no active gateway.
     */
    SmartGateway device;
    SmartGateway gateway = null;

    /**
     * Set true once a reply with OC 8 is handled, and set false once the server-side delete
     * answers 200. It is public, so code outside this class can read it in between.
     */
    public boolean canDeleteGateway;

    @Inject
    public GatewayControlPresenter() {
    }

    @Override
    public void onCreate() {
        view.initializeView();
        SmartGateway localGatewayDevice = SmartGatewayTable.getActiveDeviceByPlaceUid
                (view.getPlaceUid());

        if (localGatewayDevice != null) {
            gateway = device = localGatewayDevice;
            // Refreshes the hub details in the background, with no progress spinner and no
            // navigation.
            getSmartDeviceStatus(false);
            // Uses == so that only the exact Wi-Fi-configured state starts MQTT here, unlike the
            // >= check in getBottomSheetOptionsForMore.
            if (gateway.gatewayStatus == GatewayStatusEnum.WIFI_CONFIGURED.state) {
                view.startMqttService();
                view.processMqttDelay();
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void attachView(GatewayControlView view) {
        this.view = view;
        // The logger needs the view's context, so setFileLogInfo and setFileLogError only work
        // after a view is attached.
        this.fileLogUtil = new FileLogUtil(view.getContext());
    }

    public void loadGateways(String placeUid) {
        List<SmartGateway> smartGateways = SmartGatewayTable.getActiveDevicesByPlaceUid(placeUid);
        view.updateSmartGateways(smartGateways);
    }

    public void canStopMqttService(boolean enableMQTT) {
        // Stops MQTT only when the caller says it should not stay enabled; passing true leaves it
        // running.
        if (!enableMQTT) {
            view.stopMqtt();
        }
    }

    public void unregiterEventBus(boolean registered) {
        // Unregisters only when the caller reports the view as registered.
        if (registered) {
            view.unregisterEventBus();
        }
    }

    public void regiterEventBus(boolean registered) {
        // Registers only when the caller reports the view as not yet registered, so it is never
        // registered twice.
        if (!registered) {
            view.registerEventBus();
        }
    }

    /**
     * Allows one loopback command per test run: processLoopback clears it, and sendLoopbackCmd
     * sets it right after publishing.
     */
    boolean loopbackCalled;

    /**
     * Handles MQTT messages during the loopback test; only event 3 is parsed, as GatewayOperation
     * JSON.
     */
    public void processLoopbackMessage(LoopbackTestEvent mMessageEvent) {

        if (mMessageEvent.event == 3) {
            GatewayOperation gatewayOperation =
                    new Gson().fromJson(mMessageEvent.message, GatewayOperation.class);
            // The test passes only when the USART, ESP and MQTT statuses are all "01", compared
            // case-insensitively. Any other value shows the failure dialog with the three raw
            // values.
            if (gatewayOperation.usartStatus.equalsIgnoreCase("01") &&
                    gatewayOperation.espState.equalsIgnoreCase("01") &&
                    gatewayOperation.mqttStatus.equalsIgnoreCase("01")) {
                // Writes to `device` rather than `gateway`; after onCreate both point to the same
                // record.
                device.gatewayStatus = GatewayStatusEnum.TEST_COMPLETED.state;
                device.update();
                view.reloadData();
                view.canStopMqtt();
                String message = " Loopback test success with \n" +
                        " USART Status :" + gatewayOperation.usartStatus +
                        " \n ESP Status :" + gatewayOperation.espState +
                        " \n MQTT Status :" + gatewayOperation.mqttStatus;
                view.showDialogMessageWithOk(message);
            } else {
                String message = " Loopback test failed with \n" +
                        " USART Status :" + gatewayOperation.usartStatus +
                        " \n ESP Status :" + gatewayOperation.espState +
                        " \n MQTT Status :" + gatewayOperation.mqttStatus;
                view.showDialogMessageWithOk(message);


            }
        }
        // Runs for every event, not just event 3, so in the pass case canStopMqtt is called twice.
        view.canStopMqtt();
    }

    public void processLoopback(String placeUid) {
        // Clearing the flag lets this new test run publish again.
        loopbackCalled = false;
        MQTTConHandler mqttConHandler = MQTTConHandler.getInstance();
        // Sends at once when the shared MQTT connection is up; otherwise it hands off to the
        // view's delay handler.
        if (mqttConHandler != null && mqttConHandler.isConnected()) {
            view.sendLoopbackCmd(placeUid);
        } else {
            view.startDelayHandler();
        }
    }

    public void sendLoopbackCmd(String placeUid) {
        OperationCommand operationCommand = new OperationCommand();
        operationCommand.opCode = 3;
        // deviceType becomes 2 only when the place has at least one row in DeviceTable; otherwise
        // it keeps OperationCommand's default.
        List<Device> devices = DeviceTable.findByPlaceUid(placeUid);

        if (devices.size() > 0) {
            operationCommand.deviceType = 2;
        }
        // Publishing goes through the view. The flag is set right after, so later calls through
        // canSendLoopbackCmd skip it.
        if (!loopbackCalled) {
            view.publish(operationCommand);
            loopbackCalled = true;
        }
    }

    public void publish(OperationCommand operationCommand) {
        MQTTConHandler mqttConHandler = MQTTConHandler.getInstance();
        if (mqttConHandler != null) {
            // The topic is device.userUid plus "_COMMAND": a userUid of u1 gives u1_COMMAND. The
            // payload is the command serialized by Gson.
            String topic = device.userUid + "_COMMAND";
            mqttConHandler.publish(topic, new Gson().toJson(operationCommand));
        }
        // Starts the delay handler even when no MQTT instance exists and nothing was published.
        view.startDelayHandler();
    }

    public void canSendLoopbackCmd(String placeUid) {
        if (!loopbackCalled) {
            sendLoopbackCmd(placeUid);
        }
    }


    /**
     * Marks the place's active gateway as test-completed from a state history record. macId only
     * has to be non-empty; it is never matched against the gateway.
     */
    public void updateGwGatewayStateAndTime(DeviceStateHistory deviceStateHistory, String macId) {
        if (macId != null && !macId.isEmpty()) {
            SmartGateway localGatewayDevice = SmartGatewayTable.getActiveDeviceByPlaceUid(view.getPlaceUid());

            if (localGatewayDevice != null) {

                // Each of ESP state, USART status and mesh ping blocks the update only when it is
                // present and not "01". A record with all three null therefore still marks the
                // test completed, while a record with ESP "00" does not.
                boolean canUpdate = true;
                String espState = deviceStateHistory.getEspState();
                if (espState != null && !espState.equalsIgnoreCase("01")) {
                    canUpdate = false;
                }

                String usartStatus = deviceStateHistory.getUsartStatus();
                if (usartStatus != null && !usartStatus.equalsIgnoreCase("01")) {
                    canUpdate = false;
                }

                String meshPing = deviceStateHistory.getMeshPing();
                if (meshPing != null && !meshPing.equalsIgnoreCase("01")) {
                    canUpdate = false;
                }

                if (canUpdate) {
                    localGatewayDevice.gatewayStatus = GatewayStatusEnum.TEST_COMPLETED.state;
                    localGatewayDevice.update();
                    view.reloadData();
                }
            }
        }
    }

    public List<Option> getBottomSheetOptions() {
        // Ids 1 to 3 here and 4 to 6 in the More menu are the cases onOptionSelected switches on,
        // so an id changed here must also change there.
        List<Option> options = new ArrayList<>();
        options.add(new Option(1, "Rename device"));
        options.add(new Option(2, "More Actions"));
        options.add(new Option(3, "Delete", view.getColorRed()));
        return options;
    }

    public List<Option> getBottomSheetOptionsForMore() {
        List<Option> options = new ArrayList<>();
        options.add(new Option(4, "Reconfigure device"));
        // Reboot and diagnostics appear only once the status has reached WIFI_CONFIGURED or
        // higher. `gateway` must be non-null here; unlike onOptionSelected, this method does not
        // check.
        if (gateway.gatewayStatus >= GatewayStatusEnum.WIFI_CONFIGURED.state) {
            options.add(new Option(5, "Reboot"));
            options.add(new Option(6, "Self-Diagnostics Test"));
        }
        return options;
    }

    public void onOptionSelected(Option option) {

        // With no gateway loaded, every option is ignored.
        if (gateway == null)
            return;

        switch (option.id) {
            case 1:
                view.navigateToWifiDeviceNaming(gateway);
                break;

            case 2:
                view.showMoreActions();
                break;

            case 3:
                view.showDeleteGatewayAlert();
                break;

            case 4:
                view.navigateToReConfig();
                break;

            case 5:
                // Only hands the request to ControlManager; nothing in this method waits for a
                // result.
                controlManager.reboot(gateway);
                break;

            case 6:
                controlManager.selfDiagnostics(gateway);
                break;
        }
    }

    public void onDeleteGatewayClicked() {
        // Does not touch local rows; those are deactivated in deleteWifiDevice after a reply with
        // OC 8.
        controlManager.delete(gateway);
    }

    /**
     * Opcode 8 starts the delete timer and then sends the request. Opcode 13 skips the generic
     * request and runs self-diagnostics instead. Every other opcode is sent through
     * smartDeviceUseCase and finished in onWifiDeviceOperationSuccess when the reply code is
     * "200".
     */
    public void processWifiDeviceOperation(WifiDeviceOperation wifiDeviceOperation) {
        if (wifiDeviceOperation.isShowProgress())
            view.showProgress();

        // Both are needed: the request is what gets sent, and the device is what the success path
        // acts on.
        if (wifiDeviceOperation.getWifiDeviceOperationRequest() == null || wifiDeviceOperation.getSmartDevice() == null) {
            setFileLogError("Error Gateway wifiDeviceOperationRequest is null or smartDevice is null");
            view.showToast("Something went wrong, please try again.");
            view.hideProgress();
        } else {

            setFileLogInfo("Gateway/wifi operation request: " + new Gson().toJson(wifiDeviceOperation.getWifiDeviceOperationRequest()));

            if (wifiDeviceOperation.getOpCode() != -1 && wifiDeviceOperation.getOpCode() == 8) {
                view.startDeleteGatewayTimer();
            }

            if (wifiDeviceOperation.getOpCode() != -1 && wifiDeviceOperation.getOpCode() == 13) {
                // Returns early: the request was only logged, and doSelfDiagnostics calls its own
                // endpoint with the gateway's uuid.
                doSelfDiagnostics((SmartGateway) wifiDeviceOperation.getSmartDevice());
                return;

            }
            // The request runs on the io scheduler, and its result is handled on the Android main
            // thread.
            compositeDisposable.add(smartDeviceUseCase.wifiDeviceOperation(wifiDeviceOperation.getWifiDeviceOperationRequest())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(operationResponse -> {
                        Gson gson = new Gson();
                        String responseJson = gson.toJson(operationResponse);
                        // Success needs a non-null response whose code is "200", compared
                        // case-insensitively. The payload string is then parsed by OC.
                        if (operationResponse != null && operationResponse.getCode().equalsIgnoreCase
                                ("200")) {
                            Log.d("RequestResponse", "Response Control from Gateway Palate: " + responseJson);
                            setFileLogInfo("Response Control from Gateway: " + responseJson);
                            onWifiDeviceOperationSuccess(wifiDeviceOperation, operationResponse.getPayload());
                        } else {
                            if (operationResponse != null) {
                                setFileLogError("Error Gateway operation not success case, response: " + responseJson);
                            } else {
                                setFileLogError("Error Gateway operation not success case");
                            }
                            // Reboot failed: ask the user to try again
                            if (wifiDeviceOperation.getOpCode() == 4) {
                                view.showToast(view.getContext().getString(R.string.error_try_again));

                            }
                            // Progress is hidden here only on failure; on success, hiding is left
                            // to the branch for each OC.
                            view.hideProgress();
                        }
                    }, throwable -> {
                        // On errors as well, only opcode 4 (reboot) shows the try-again toast;
                        // other opcodes just log and hide progress.
                        if (wifiDeviceOperation.getOpCode() == 4) {
                            view.showToast(view.getContext().getString(R.string.error_try_again));
                        }
                        setFileLogError("Error wifiDeviceOperation Gateway ");
                        view.hideProgress();

                    }));

        }
    }

    /**
     * Acts on the reply payload's OC field, not on the request's opcode. OC 4 shows a reboot toast
     * and posts a zone refresh. OC 8 confirms the delete and removes the gateway on the server and
     * then locally. Any other OC leaves progress showing.
     */
    private void onWifiDeviceOperationSuccess(WifiDeviceOperation wifiDeviceOperation, String payLoad) {
        Payload payload;
        try {
            // Parsing through JSONObject first rejects a payload that is not a JSON object, such
            // as a bare array, with a JSONException before Gson sees it.
            payload = new Gson().fromJson(new JSONObject(payLoad).toString(), Payload.class);
        } catch (JSONException e) {
            view.hideProgress();
            view.showToast("Something went wrong " + e);
            return;
        }
        SmartGateway gatewayDevice = (SmartGateway) wifiDeviceOperation.getSmartDevice();
        Integer opCode = payload.getOC();
        // OC is an Integer, so a missing field arrives as null; unboxing it in the switch would
        // throw.
        if (opCode == null) {
            view.hideProgress();
            view.showToast("Something went wrong opCode is null");
            return;
        }

        switch (opCode) {
            case 4: //restart gateway
                if (gatewayDevice != null) {
                    view.showToast(gatewayDevice.macAddress + " Reboot completed successfully");
                    view.hideProgress();
                    ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent());
                }
                break;
            case 8: //delete gateway
                canDeleteGateway = true;
                if (wifiDeviceOperation.getSmartDevice() != null) {
                    deleteWifiDevice((SmartGateway) wifiDeviceOperation.getSmartDevice(), false);
                }
                break;
        }
    }

    /**
     * Deactivates the gateway record. With force delete it writes locally at once. Otherwise
     * deleteWifiFan must answer "200" before the delete timer is cancelled, the local rows are
     * saved and the view finishes.
     */
    void deleteWifiDevice(SmartGateway gateway, boolean isForceDelete) {
        // The smart device found by smartDeviceUid is used without a null check, so it must exist.
        SmartDevice smartDevice = SmartDeviceTable.findByUid(gateway.smartDeviceUid);
        SmartGateway localdevice = SmartGatewayTable.getActiveDeviceByPlaceUid
                (gateway.placeUid);
        // If the place has no active gateway there is nothing to delete, so the method only hides
        // progress.
        if (localdevice == null) {
            setFileLogError("Error wifiDeviceOperation dbGateway is null");
            view.hideProgress();
            return;
        }
        // Only the reloaded in-memory copy is marked inactive here. The saved row comes from
        // deleteFromLocal, which uses the gateway that was passed in.
        localdevice.active = 0;
        List<SmartGateway> smartGateways = new ArrayList<>();
        smartGateways.add(localdevice);

        smartDevice.setSmartGateways(smartGateways);
        smartDevice.setActive(0);

        if (isForceDelete) {
            Log.d(TAG, "wifiDeviceOperation force delete gateway called");
            deleteFromLocal(smartDevice, gateway);
        } else {
            compositeDisposable.add(smartDeviceUseCase.deleteWifiFan(smartDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(deleteSmartDeviceResponse -> {
                        if (deleteSmartDeviceResponse.getCode().equalsIgnoreCase("200")) {
                            Log.d(TAG, "WifiDevice Deleted successfully in server");
                            // Cleared before the local delete, so the flag shows the server step
                            // has finished.
                            canDeleteGateway = false;
                            view.cancelDeleteGatewayTimer();
                            deleteFromLocal(smartDevice, gateway);
                            view.finishView();

                        } else {
                            view.hideProgress();
                            setFileLogError("Error wifiDeviceOperation not success response for Gateway");
                            view.showToast("Failed try again");

                        }
                    }, throwable -> {
                        view.showToast("Something went wrong");
                        setFileLogError("Error wifiDeviceOperation for Gateway ");
                        view.hideProgress();

                    }));
        }

    }

    /**
     * Saves the gateway with active 0, then saves the smart device with active 0 and isSynced 0
     * and a gateway list holding only the passed gateway. It then posts a ZoneRefreshEvent built
     * with true, logs, and dismisses the dialog last.
     */
    private void deleteFromLocal(SmartDevice smartDevice, SmartGateway gateway) {
        gateway.active = 0;
        gateway.update();


        List<SmartGateway> smartGateways = new ArrayList<>();
        smartGateways.add(gateway);

        smartDevice.setSmartGateways(smartGateways);
        smartDevice.setActive(0);

        smartDevice.setIsSynced(0);
        smartDevice.update();

        // Names the MAC address in the toast when one is known; otherwise it uses a generic
        // message.
        if (gateway.macAddress != null && !gateway.macAddress.isEmpty()) {
            view.showToast(gateway.macAddress + " Deleted successfully");
        } else {
            view.showToast("Gateway Deleted successfully");
        }
        ZoneRefreshEvent zoneRefreshEvent = new ZoneRefreshEvent(true);
        ProjectLevelApp.Companion.getBus().post(zoneRefreshEvent);
        setFileLogInfo("Deleted Gateway successfully");

        view.dismissDialog();

    }

    /**
     * Asks the server for diagnostics on the gateway's uuid as a SMART_GATEWAY entity and builds
     * dialog text from the reply. Only the diagPayload and firmwareVersion keys are used, in the
     * map's iteration order.
     */
    private void doSelfDiagnostics(SmartGateway smartGateway) {
        setFileLogInfo("doSelfDiagnostics called for Gateway");
        compositeDisposable.add(smartDeviceUseCase.doSelfDiagnostics(smartGateway.uuid, EntityTypeEnum.SMART_GATEWAY.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        // A Gson round trip turns the response object into a string-keyed map, so
                        // the keys can be picked by name regardless of case.
                        Map<String, Object> myMap = new Gson().fromJson(new Gson().toJson(response), new TypeToken<HashMap<String, Object>>() {
                        }.getType());
                        Set<Map.Entry<String, Object>> entries = myMap.entrySet();
                        StringBuilder stringBuilder = new StringBuilder();
                        setFileLogInfo(" Response  Received:" + new Gson().toJson(response));
                        for (Map.Entry<String, Object> entry : entries) {
                            if (entry.getKey().equalsIgnoreCase("diagPayload")) {
                                // The text form of the value is parsed again, into a DiagPayload.
                                DiagPayload diagPayload = new Gson().fromJson(entry.getValue().toString(), DiagPayload.class);

                                if (diagPayload != null) {
                                    // US, BAS and MP are read without null checks. Each is
                                    // appended as "Label : value" followed by a comma and newline.
                                    String usartStatus = diagPayload.getUS().toString();
                                    stringBuilder.append("USART Status : ");
                                    stringBuilder.append(usartStatus);
                                    stringBuilder.append(",\n");

                                    String basStatus = diagPayload.getBAS().toString();
                                    stringBuilder.append("BAS Status : ");
                                    stringBuilder.append(basStatus);
                                    stringBuilder.append(",\n");

                                    String meshPing = diagPayload.getMP().toString();
                                    stringBuilder.append("Mesh Ping : ");
                                    stringBuilder.append(meshPing);
                                    stringBuilder.append(",\n");

                                    // GWOOS is optional: it is skipped when it is null, empty, or
                                    // the literal text "null".
                                    if (diagPayload.getGWOOS() != null && !diagPayload.getGWOOS().toString().isEmpty()
                                            && !diagPayload.getGWOOS().toString().equals("null")) {
                                        String gwoos = diagPayload.getGWOOS().toString();
                                        stringBuilder.append("Gateway On/Off state : ");
                                        stringBuilder.append(gwoos);
                                        stringBuilder.append(",\n");
                                    }

                                }
                            }

                            if (entry.getKey().equalsIgnoreCase("firmwareVersion")) {
                                String firmwareVersion = entry.getValue().toString();
                                stringBuilder.append("Firmware Version : ");
                                stringBuilder.append(firmwareVersion);

                            }

                        }
                        view.hideProgress();
                        // Empty text means neither key produced anything, which counts as a
                        // failure.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            view.showDialog("Self-Diagnostics Test completed successfully with \n" + stringBuilder);
                        } else {
                            view.showToast("Failed try again");
                        }

                    } else {
                        view.hideProgress();
                        view.showToast("Failed try again");

                    }

                }, throwable -> {
                    view.showToast("Something went wrong");
                    setFileLogError("Error doSelfDiagnostics ");
                    view.hideProgress();
                }));

    }

    public void onConfigureGatewayClicked() {
        if (gateway == null) {
            view.showToast("Gateway not exist");
            return;
        }

        // AP-mode setup needs all four hub fields. If any is empty, they are fetched first and
        // getSmartDeviceStatus does the navigation.
        if (!TextUtils.isEmpty(gateway.deviceMetaUid) && !TextUtils.isEmpty(gateway.hubDeviceUid) && !TextUtils.isEmpty(gateway.hubDeviceUid2) && !TextUtils.isEmpty(gateway.hubName)) {
            view.navigateToApMode(gateway);
        } else {
            getSmartDeviceStatus(true);
        }
    }

    /**
     * Fetches the hub name, both hub device uids and the meta uid for `gateway`, and saves them to
     * its row. The parameter is a boxed Boolean and must not be null. When it is true, progress is
     * shown, and the method navigates to AP mode if all four fields are now set, or shows the
     * retry dialog if not.
     */
    public void getSmartDeviceStatus(Boolean isNavigateToApMode) {
        if (isNavigateToApMode) {
            view.showProgress();
        }
        compositeDisposable.add(smartDeviceUseCase.getWiFiDeviceStatus(gateway.uuid, EntityTypeEnum.SMART_GATEWAY.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(wifiDeviceStatus -> {
                    if (wifiDeviceStatus != null) {
                        // Server values overwrite the local ones even when they are empty or null.
                        gateway.hubName = wifiDeviceStatus.getHubName();
                        gateway.hubDeviceUid = wifiDeviceStatus.getHubDeviceUid();
                        gateway.hubDeviceUid2 = wifiDeviceStatus.getHubDeviceUid2();
                        gateway.deviceMetaUid = wifiDeviceStatus.getDeviceMetaUid();
                        gateway.update();
                        if (isNavigateToApMode) {
                            if (!TextUtils.isEmpty(gateway.deviceMetaUid) && !TextUtils.isEmpty(gateway.hubDeviceUid) && !TextUtils.isEmpty(gateway.hubDeviceUid2) && !TextUtils.isEmpty(gateway.hubName)) {
                                view.navigateToApMode(gateway);

                            } else {
                                view.showRetryDialog();
                            }
                        }
                    } else {
                        // A null status is retried through the view after 2000 ms on the first
                        // three nulls; the fourth null shows the retry dialog instead. This
                        // happens whether or not navigation was asked for.
                        if (++numberOfRetries <= 3) {
                            setFileLogError("getSmartDeviceStatus numberOfRetries: " + numberOfRetries);
                            view.getWifiDeviceStatusWithDelay(2000L);
                        } else {
                            setFileLogError("getSmartDeviceStatus: Not getting status of the device");
                            view.showRetryDialog();
                        }
                    }

                    // Progress is hidden after either branch, even when a delayed retry has just
                    // been scheduled.
                    if (isNavigateToApMode) {
                        view.hideProgress();
                    }
                }, throwable -> {
                    if (isNavigateToApMode) {
                        view.hideProgress();
                    }

                    // Errors are only logged; no retry and no dialog follow.
                    setFileLogError("Error getSmartDeviceStatus ");
                }));
    }

    public void setFileLogInfo(String info) {
        fileLogUtil.logInfo(TAG, info);
    }

    public void setFileLogError(String error) {
        fileLogUtil.logError(TAG, error);

    }

}
