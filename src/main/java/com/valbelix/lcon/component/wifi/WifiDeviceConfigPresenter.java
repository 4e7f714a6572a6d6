/*
 * Runs the Wi-Fi setup of a fan or gateway while the phone is joined to the device's own
 * access-point network. It reads the device's identity and checks it against what the view
 * expects, then sends the home Wi-Fi credentials, polls the device's status, sends the user UUID
 * and the IoT hub details, and tells the device to finish. Each device step is an RxJava call to
 * an endpoint under WIFI_DEVICE_BASE_URL, run on the io scheduler with results handled on the main
 * thread, and each success handler starts the next step, either directly or through the view.
 * After the hub step, the local SmartDevice, WifiFan or SmartGateway rows are updated and marked
 * unsynced, then pushed to the server later along with the whole place tree. Failures usually show
 * a dialog or toast, write to the file log and, for fans, log an analytics event.
 */
package com.valbelix.lcon.component.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.Status;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.location.GPSTracker;
import com.valbelix.datamodellib.model.location.LocationDetails;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.PlaceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.batten.table.SmartBattenTable;
import com.valbelix.lcon.enums.WifiDeviceStatusEnum;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.fan.table.SmartFanTable;
import com.valbelix.lcon.models.IotHubDetails;
import com.valbelix.lcon.models.UserUid;
import com.valbelix.lcon.models.WifiCredentials;
import com.valbelix.lcon.models.WifiDevice;
import com.valbelix.lcon.network.ApiRepository;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.lcon.utils.Utils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;
import com.valbelix.projectlevellib.util.PrefUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds the state of one setup run. wifiDevice is filled in by the identity check and then
 * extended with credentials, place and meta UID as later steps run, so the steps rely on being
 * called in that order.
 */
public class WifiDeviceConfigPresenter implements Presenter<WifiDeviceConfigView> {

    private static final String TAG = WifiDeviceConfigPresenter.class.getSimpleName();

    private final ApiRepository apiRepository;
    /**
     * Collects the device and server subscriptions so that onStop can dispose of them together.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Base URL for every device endpoint. It is read once per presenter from a system property and
     * falls back to the default when the property is unset. Each call appends a path such as
     * deviceid, Status, uuid, IoTHub or complete.
     */
    private final String WIFI_DEVICE_BASE_URL = System.getProperty("lcon.wifidevice.url", "http://192.168.7.1/api/");

    private WifiDeviceConfigView view;
    /**
     * Set only after checkIsLumDeviceAndProceed accepts the device. sendCredentials,
     * sendIoTHubDetails and the save steps write into it and read from it, so they must not run
     * before that.
     */
    WifiDevice wifiDevice;
    /**
     * Counts Status polls in the current run. It is reset to zero on a 200 reply, on a transport
     * error, and after the fourth non-200 reply.
     */
    private int connectionStateCheckCount;

    /**
     * Name of the screen that opened this flow. "Gateway" switches the whole flow to gateway mode,
     * "FanPalate" changes how the fan is named, and "SmartDevice" or "FanPalate" selects the fan
     * branch of uploadDeviceDetailsToServer.
     */
    private String fromScreen;
    public ScanResult selectedScanResult;
    /**
     * Active gateway for the current place, looked up once in onCreate. It stays null when no
     * gateway row exists, and in gateway mode that stops sendIoTHubDetails.
     */
    private SmartGateway gateway;
    /**
     * Starts as the meta UID the view supplies. sendIoTHubDetails overwrites it with the gateway's
     * or the fan's own value.
     */
    private String deviceMetaUid;
    /**
     * Injected as a field and used only to create the device records on the server.
     */
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    /**
     * Phone location captured when the device passes verification. It is null when GPS or Play
     * services are unavailable or a coordinate reads as zero, and then no coordinates are written
     * to the SmartDevice.
     */
    LocationDetails locationDetails;

    private PrefUtils prefUtils;
    private FileLogUtil fileLogUtil;

    /**
     * Injected as a field. logFirebaseEvent falls back to getInstance if the field is still null.
     */
    @Inject
    FirebaseAnalytics firebaseAnalytics;

    /**
     * True when fromScreen equals "Gateway" ignoring case. Most analytics events are skipped in
     * that mode.
     */
    private boolean isGateway;

    /**
     * Only the repository comes through the constructor. The other injected members are set as
     * fields after construction.
     */
    @Inject
    WifiDeviceConfigPresenter(ApiRepository apiRepository) {
        this.apiRepository = apiRepository;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Requires attachView first, because every step here reads from view. fromScreen from the view
     * must be non-null, since equalsIgnoreCase is called on it.
     */
    @Override
    public void onCreate() {

        // Prefs supply the current place UID used for the gateway lookup, fan naming and syncing.
        prefUtils = new PrefUtils(view.getContext());
        fromScreen = view.getFromScreen();
        // Gateway mode is chosen from the screen name alone, ignoring case.
        isGateway = fromScreen.equalsIgnoreCase("Gateway");
        // The lookup uses the place saved in prefs, so gateway mode needs that place to already
        // have an active gateway row.
        SmartGateway smartGateway = SmartGatewayTable.getActiveDeviceByPlaceUid(prefUtils.getPlaceUid());
        if (smartGateway != null) {
            gateway = smartGateway;
        }
        view.initializeView();
        fileLogUtil = new FileLogUtil(view.getContext());
        // The view's meta UID is read last. sendIoTHubDetails refuses to continue when it is null.
        deviceMetaUid = view.getDeviceMetaUid();
    }

    @Override
    public void onStart() {

    }

    /**
     * Disposing here cancels any device or server call still in flight when the screen stops.
     */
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
    public void attachView(WifiDeviceConfigView view) {
        // Must run before onCreate, which reads the context, screen name and meta UID from this
        // view.
        this.view = view;
    }

    /**
     * Starts verification. It reads the phone's current SSID and only contacts the device when
     * that SSID contains the "LUM_" prefix in any case.
     */
    @SuppressLint("CheckResult")
    public void getConnectedDevice() {

        String ConnectedDevice = ApplicationUtils.getConnectedWifiSSid(view.getContext());

        // These two sentinel strings from the SSID helper mean the SSID could not be read. The
        // method then returns without showing anything.
        if (ConnectedDevice != null && (ConnectedDevice.equals("GPSNotEnabled")
                || ConnectedDevice.equals("LocationPermissionNotEnabled"))) {
            return;

        } else if (ConnectedDevice != null && ConnectedDevice.toLowerCase().contains("LUM_".toLowerCase())) {
            // Both sides are lower-cased before contains, so an SSID such as "lum_ab12" or
            // "xLUM_9" matches.
            view.showProgressDialog("");
            setFileLogInfo(String.format("getConnectedDevice called with baseUrl: %s", WIFI_DEVICE_BASE_URL) + "deviceid");
            // The deviceid reply goes to checkIsLumDeviceAndProceed on the main thread. Any error,
            // including a timeout, hides progress and asks the user to check or reset the device.
            compositeDisposable.add(apiRepository.getDeviceId(WIFI_DEVICE_BASE_URL+"deviceid")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::checkIsLumDeviceAndProceed, throwable -> {
                        setFileLogError("Connection timed out at getDeviceId API. Please check your device. " +throwable.getMessage());
                        view.hideProgress();
                        view.showOkDialog("No response from device, please check your device or reset again.");
                        logFirebaseEvent("fan_verification_failed", "No response from device, please check your device or reset again.");
                    }));

        } else {
            // Reached for a null SSID or one without the prefix. The view handles the Cancel and
            // Reconnect buttons.
            view.showDialogWithTwoButtons("Couldn’t connect", "This device does not belong to\nLuminous",
                    "Cancel", "Reconnect");
            if(!isGateway) {
                logFirebaseEvent("fan_verification_failed", "The device does not belong to Luminous");
            }
        }
    }

    /**
     * Checks the reply in a fixed order and stops at the first failure: marker id, non-empty
     * category, non-empty name, category and name equal to the view's ignoring case, non-empty
     * MAC, then MAC against the scanned one. Only when every check passes does it store the
     * device, capture the location and move to the scan screen. Progress is hidden first in every
     * case.
     */
    private void checkIsLumDeviceAndProceed(WifiDevice wifiDevice) {
        view.hideProgress();
        // The id must equal the expected marker ignoring case. A null id falls through to the
        // final else.
        if ((wifiDevice.id != null) && wifiDevice.id.equalsIgnoreCase("Luminous")) {
            if (wifiDevice.category == null || wifiDevice.category.isEmpty()) {
                view.showOkDialog("Error: Invalid device category!");
                setFileLogError("Error: Invalid device category!");
                if(!isGateway) {
                    logFirebaseEvent("fan_verification_failed", "Invalid device category!");
                }
            } else if (wifiDevice.name == null || wifiDevice.name.isEmpty()) {
                view.showOkDialog("Error: Invalid device name!");
                setFileLogError("Error: Invalid device name!");
                if(!isGateway) {
                    logFirebaseEvent("fan_verification_failed", "Invalid device name");
                }
            } else {
                String category = view.getCategory();
                if (!wifiDevice.category.equalsIgnoreCase(category)) {
                    view.showOkDialog("Error: Category mismatch!");
                    setFileLogError("Error: Category mismatch!");
                    if(!isGateway) {
                        logFirebaseEvent("fan_verification_failed", "Category mismatch");
                    }
                } else {
                    String name = view.getName();
                    if (!wifiDevice.name.equalsIgnoreCase(name)) {
                        view.showOkDialog("Error: Name mismatch!");
                        setFileLogError("Error: Name mismatch!");
                        if(!isGateway) {
                            logFirebaseEvent("fan_verification_failed", "Name mismatch");
                        }
                    } else if (TextUtils.isEmpty(wifiDevice.mac)) {
                        view.showOkDialog("Error: Mac address is empty!");
                        setFileLogError("Error: Mac address is empty while configuring the device!");
                        if(!isGateway) {
                            logFirebaseEvent("fan_verification_failed", "Mac address is empty");
                        }
                    } else {
                        // An empty scanned MAC skips the comparison. For example, scan "" with
                        // device "AA:BB" passes, scan "aa:bb" with device "AA:BB" passes, and scan
                        // "aa:bc" fails.
                        String macAddressFromScan = view.getDeviceMacAddress();
                        if (!TextUtils.isEmpty(macAddressFromScan) && !wifiDevice.mac.equalsIgnoreCase(macAddressFromScan)) {
                            view.showOkDialog("Make sure connected device and selected device should be same");
                            setFileLogError("Error: Mac mismatch! Please connect with selected device Wi-Fi");
                            if(!isGateway) {
                                logFirebaseEvent("fan_verification_failed", "Mac mismatch! Make sure connected device and selected device should be same");
                            }
                        } else {
                            // Location is taken at verification time but is applied to the
                            // SmartDevice only after the hub step succeeds.
                            this.wifiDevice = wifiDevice;
                            this.locationDetails = getLocationDetails();
                            if(!isGateway) {
                                logFirebaseEvent("fan_verification_success", "");
                            }
                            navigateToWifiScanScreen();
                        }
                    }
                }
            }
        } else {
            // Any reply whose id is missing or different lands here and gets the same dialog as an
            // SSID without the prefix.
            setFileLogError("Error: This device does not belong to Luminous");
            if(!isGateway) {
                logFirebaseEvent("fan_verification_failed", "device does not belong to Luminous");
            }
            view.showDialogWithTwoButtons("Couldn’t connect", "This device does not belong to\nLuminous",
                    "Cancel", "Reconnect");
        }
    }

    /**
     * Logs the start of AP mode for fans. It then either runs verification or, when the given SSID
     * lacks the prefix, asks the user to join the device's Wi-Fi from the settings screen.
     */
    public void canProceedToGetDetails(String ConnectedDevice) {
        if(!isGateway) {
            logFirebaseEvent("apmode_started", "");
        }
        if (ConnectedDevice != null && ConnectedDevice.toLowerCase().contains("LUM_".toLowerCase())) {
            getConnectedDevice();
        } else {
            view.hideProgress();
            String message = view.getContext().getString(R.string.wants_to_connect_via_fan_wifi);
            // Only the message text differs between fan and gateway; the title and button labels
            // are shared.
            if (isGateway) {
                message = view.getContext().getString(R.string.wants_to_connect_via_gateway_wifi);
            }
            view.showDialogWithTwoButtons(
                    view.getContext().getString(R.string.connect_to_device), message,
                    view.getContext().getString(R.string.go_to_settings),
                    view.getContext().getString(R.string.cancel));
        }
    }

    public void canProceedToShowScanList(boolean success) {
        // Only relays the scan outcome to the view.
        if (!success) {
            view.scanFailure();
        } else {
            view.scanSuccess();
        }
    }

    public void canNavigateToWifiCredentialScreen(ScanResult scanResult) {
        // A null selection keeps the user on this screen with a prompt instead of navigating.
        if(scanResult == null) {
            view.showOkDialog("Select your Wi-Fi and proceed");
        } else {
            view.navigateToCredentialsScreen(scanResult);
        }

    }

    /**
     * Validates the chosen SSID and password, copies them and the BSSID into wifiDevice, and posts
     * the SSID and password to the device's WiFiCredential endpoint. wifiDevice must already be
     * set by checkIsLumDeviceAndProceed.
     */
    public void sendCredentials(String connectedDSSID, String connectedDBssid, String password) {

        if (connectedDSSID == null || connectedDSSID.isEmpty()) {
            view.showOkDialog("Select your Wi-Fi and proceed");

        } else if (password == null || password.isEmpty()) {
            view.showOkDialog("Enter your Wi-Fi password and proceed");
        } else {
            // This SSID check only writes to the file log. The request is sent whether or not the
            // phone is on the device's network.
            String connectedWIFISsid = ApplicationUtils.getConnectedWifiSSid(view.getContext());
            if (connectedWIFISsid != null
                && connectedWIFISsid.toLowerCase().contains("LUM_".toLowerCase())) {
                    setFileLogInfo("Phone is connected to luminous device wifi");
            } else {
                setFileLogError("Phone is not connected to luminous device wifi");
            }
            view.setCurrentStatus("Getting status...");
            // The request body carries only the SSID and password; the BSSID is kept on wifiDevice
            // alone.
            WifiCredentials wifiCredentials = new WifiCredentials();
            wifiCredentials.ssid = connectedDSSID;
            wifiCredentials.password = password;
            wifiDevice.ssid = connectedDSSID;
            wifiDevice.password = password;
            wifiDevice.bssid = connectedDBssid;

            // Only the SSID goes into the log line, not the password.
            setFileLogInfo(String.format("sendCredentials called with baseUrl: %s", WIFI_DEVICE_BASE_URL) + "WiFiCredential ssid: " + wifiCredentials.ssid);

            compositeDisposable.add(apiRepository.sendWifiCredentials(WIFI_DEVICE_BASE_URL+"WiFiCredential", wifiCredentials)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::checkCredentialsSucceeded, throwable -> {
                    setFileLogError("Error: Getting status... " + throwable.getMessage());
                    Log.d(TAG, "Error: Getting Status " + throwable.getMessage());
                    if(!isGateway) {
                        logFirebaseEvent("sendwifidetails_failed", throwable.getMessage());
                    }
                    view.hideProgress();
                    view.setCurrentStatus("Failed");
                    view.showOkDialog("Failed try again!");
                }));
        }
    }

    /**
     * A code equal to "200" ignoring case hands off to the view's checkConnected. Any other code,
     * or a null status, ends the run with a dialog and a Failed status.
     */
    private void checkCredentialsSucceeded(Status status) {
        if (status != null) {
            if (status.getCode().equalsIgnoreCase("200")) {
                view.checkConnected();
            } else {
                view.hideProgress();
                if(!isGateway) {
                    logFirebaseEvent("sendwifidetails_failed", "Failed to send Wi-Fi details");
                }
                setFileLogError("Error: Failed to send Wi-Fi details, try again " + status.getMessage());
                view.setCurrentStatus("Failed");
                view.showOkDialog("Failed to send Wi-Fi details, try again");
            }
        } else {
            view.hideProgress();
            view.setCurrentStatus("Failed");
            if(!isGateway) {
                logFirebaseEvent("sendwifidetails_failed", "No response from device");
            }
            view.showOkDialog("No response from device");
            setFileLogError("No response from device");
        }
    }

    @SuppressLint("CheckResult")
    void checkConnected() {
        String connectedWifiSSId = ApplicationUtils.getConnectedWifiSSid(view.getContext());
        if (connectedWifiSSId != null
            && connectedWifiSSId.toLowerCase().contains("LUM_".toLowerCase())) {
                setFileLogInfo("Phone is connected to luminous device wifi");
        } else {
            setFileLogError("Phone is not connected to luminous device wifi");
        }
        // Incremented before the request, so checkConnectionStatusSucceeded sees the number of
        // polls including this one.
        connectionStateCheckCount++;
        setFileLogInfo(String.format("checkConnected called with baseUrl: %s", WIFI_DEVICE_BASE_URL) + "Status");
        compositeDisposable.add(apiRepository.checkConnected(WIFI_DEVICE_BASE_URL+"Status")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::checkConnectionStatusSucceeded, throwable -> {
                    view.hideProgress();
                    view.setCurrentStatus("Failed");
                    setFileLogError("Error: checkConnected " + throwable.getMessage());
                    // A transport error ends the run at once and resets the count, whereas a
                    // non-200 reply is retried.
                    connectionStateCheckCount = 0;
                    Log.d(TAG, "Error: checkConnected " + throwable.getMessage());
                    if(!isGateway) {
                        logFirebaseEvent("sendwifidetails_failed", "Failed to connect Wi-Fi");
                    }
                    view.showOkDialog("Failed to connect Wi-Fi, try again");
                }));
    }

    /**
     * On "200" it clears the count, removes the view's pending check and asks the view to send the
     * user UUID. On any other code it asks the view to check again while the count is at most 3.
     */
    private void checkConnectionStatusSucceeded(Status status) {
        if (status != null) {
            setFileLogInfo("checkConnectionStatusSucceeded called with code " + status.getCode());
            if (status.getCode().equalsIgnoreCase("200")) {
                connectionStateCheckCount = 0;
                view.removeHandlerForCheckDeviceConnected();
                if(!isGateway) {
                    logFirebaseEvent("sendwifidetails_success", "");
                    logFirebaseEvent("connectedToHomeWifi", "");
                }
                view.setCurrentStatus("Sending UUID...");
                view.sendUserUUID();
            } else {
                // For example, polls 1, 2 and 3 with non-200 replies each leave the count at 3 or
                // less and retry. The fourth poll makes the count 4 and fails, which is why the
                // messages say four trials.
                if (connectionStateCheckCount <= 3) {

                    setFileLogInfo("checkConnected() called until connectionStateCheckCount <= 3");
                    view.checkConnected();
                } else {
                    // Resetting the count lets a later attempt by the user start again from zero.
                    connectionStateCheckCount = 0;
                    view.hideProgress();
                    view.setCurrentStatus("Failed 4 times");
                    view.showOkDialog("Failed to connect Wi-Fi, try again");
                    setFileLogError("Error: Failed to connect Wi-Fi, after 4 trials.");
                    if(!isGateway) {
                        logFirebaseEvent("connectedToHomeWifi_failed", "Failed to connect Wi-Fi, after 4 trials");
                    }
                }
            }
        } else {
            view.hideProgress();
            view.setCurrentStatus("Failed");
            view.showOkDialog("No response from device");
            if(!isGateway) {
                logFirebaseEvent("sendwifidetails_failed", "No response from device");
            }
            setFileLogError("No response from device");
        }
    }

    @SuppressLint("CheckResult")
    public void sendUserUUID(String sourceUserUid) {

        if (sourceUserUid == null || sourceUserUid.isEmpty()) {
            view.setCurrentStatus("Failed");
            view.showOkDialog("Unable to proceed contact Admin");
            if(!isGateway) {
                logFirebaseEvent("sendUuuid_failed", "sourceUserUid is null");
            }
            setFileLogError("Error: sourceUserUid is null");
        } else {
            UserUid userUid = new UserUid();
            userUid.uuid = sourceUserUid;
            setFileLogInfo("sendUserUUID called with baseUrl: http://192.168.7.1/api/uuid" + " and userUid: "+ userUid);
            // A "200" reply goes through checkSendUUIDSucceeded straight into sendIoTHubDetails.
            compositeDisposable.add(apiRepository.sendUserUUID(WIFI_DEVICE_BASE_URL+"uuid", userUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::checkSendUUIDSucceeded, throwable -> {
                        setFileLogError("Error: Failed to connect UUID, try again" + throwable.getMessage());
                        view.hideProgress();
                        if(!isGateway) {
                            logFirebaseEvent("sendUuuid_failed", "Failed to connect UUID");
                        }
                        view.setCurrentStatus("Failed");
                        view.showOkDialog("Failed to connect UUID, try again");
                    }));
        }
    }

    /**
     * Same status handling as the other steps: "200" continues to the hub step, while any other
     * code or a null status stops with a dialog.
     */
    private void checkSendUUIDSucceeded(Status status) {
        if (status != null) {
            if (status.getCode().equalsIgnoreCase("200")) {
                view.setCurrentStatus("Sending IotHub Credentials...");
                if(!isGateway) {
                    logFirebaseEvent("sendUuuid_success", "");
                }
                sendIoTHubDetails();

            } else {
                view.hideProgress();
                view.setCurrentStatus("Failed");
                if(!isGateway) {
                    logFirebaseEvent("sendUuuid_failed", "Failed to connect UUID, try again");
                }
                view.showOkDialog("Failed to connect UUID, try again");
                setFileLogError("Error: Failed to connect UUID, try again");
            }
        } else {
            view.hideProgress();
            view.setCurrentStatus("Failed");
            view.showOkDialog("No response from device");
            setFileLogError("No response from device");
            if(!isGateway) {
                logFirebaseEvent("sendUuuid_failed", "No response from device");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void sendIoTHubDetails() {

        // The meta UID comes from the view in onCreate. Without it, the fan branch cannot find its
        // record.
        if (deviceMetaUid == null) {
            view.setCurrentStatus("Failed");
            if(!isGateway) {
                logFirebaseEvent("sendIothubCredentails_failed", "Device meta Uid not exists");
            }
            view.showToast("Device meta Uid not exists");
            view.hideProgress();
            return;
        }

        // Gateway mode relies on the gateway found in onCreate. If none existed then, the run
        // stops here.
        if (isGateway && gateway == null) {
            view.setCurrentStatus("Failed");
            view.showToast("Gateway not exists");
            view.hideProgress();
            return;
        }

        String deviceId;
        String hubDeviceUid;
        String hubName;
        String hubDeviceUid2;
        if(isGateway) {
            // Overwrites deviceMetaUid, so later lookups use the gateway's own value.
            deviceMetaUid = gateway.deviceMetaUid;
            // The gateway's placeUid is used as deviceId and is stored into wifiDevice.placeUid
            // below.
            deviceId = gateway.placeUid;
            hubDeviceUid = gateway.hubDeviceUid;
            hubName = gateway.hubName;
            hubDeviceUid2 = gateway.hubDeviceUid2;
        } else {
            WifiFan wifiFan = WifiFanTable.getActiveDeviceByMetaUid(deviceMetaUid);
            if (wifiFan == null) {
                view.setCurrentStatus("Failed");
                // This event is logged without the isGateway check, because this branch runs only
                // for fans.
                logFirebaseEvent("sendIothubCredentails_failed", "Wifi fan not exists");
                view.showToast("Wifi fan not exists");
                view.hideProgress();
                return;
            }
            wifiFan.setWifiFanStatus(WifiDeviceStatusEnum.SENT_UUID.getValue());
            deviceMetaUid = wifiFan.getDeviceMetaUid();
            deviceId = wifiFan.getPlaceUid();
            hubDeviceUid = wifiFan.getHubDeviceUid();
            hubName = wifiFan.getHubName();
            hubDeviceUid2 = wifiFan.getHubDeviceUid2();
        }
        // checkIotHubSendSucceeded and saveOrUpdateWifiDevice use these two fields to find the
        // SmartDevice and fan rows.
        wifiDevice.placeUid = deviceId;
        wifiDevice.metaUid = deviceMetaUid;


        IotHubDetails iotHubDetails = new IotHubDetails(deviceMetaUid, hubDeviceUid, hubName, hubDeviceUid2);
        // Only the meta UID is logged, serialized with Gson so it appears in quotes.
        setFileLogInfo("sendIoTHubDetails called with baseUrl: http://192.168.7.1/api/IoTHub " + new Gson().toJson(deviceMetaUid));
        compositeDisposable.add(apiRepository.sendHubDetails(WIFI_DEVICE_BASE_URL+"IoTHub",
                iotHubDetails)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::checkIotHubSendSucceeded, throwable -> {
                    setFileLogError("Failed to send IotHub credentials " + throwable.getMessage());
                    if(!isGateway) {
                        logFirebaseEvent("sendIothubCredentails_failed", "Failed to send IotHub credentials");
                    }
                    view.hideProgress();
                    view.setCurrentStatus("Failed");
                    view.showOkDialog("Failed to send IotHub credentials, try again");
                }));
    }

    /**
     * On "200", the conversation with the device ends here. It fires the completion call, marks
     * the gateway configured or names the fan, applies the stored location, records the phone
     * details, and saves the final rows, which queues the server sync.
     */
    private void checkIotHubSendSucceeded(Status status) {
        if (status != null) {
            if (status.getCode().equalsIgnoreCase("200")) {
                view.setCurrentStatus("Connected");
                if(!isGateway) {
                    logFirebaseEvent("sendIothubCredentails_success", "");
                }
                // completeAPMode runs without waiting for its reply, and its outcome is only
                // logged.
                completeAPMode();

                SmartDevice smartDevice;
                if(isGateway) {
                    // The gateway status change is persisted right away, before
                    // saveOrUpdateGateway reloads the gateway from the table by place.
                    gateway.gatewayStatus = GatewayStatusEnum.WIFI_CONFIGURED.state;
                    gateway.update();
                    smartDevice = SmartDeviceTable.findByDeviceId(gateway.placeUid, gateway.deviceId);
                } else {
                    // The fan's SmartDevice is found by the meta UID stored on wifiDevice in
                    // sendIoTHubDetails.
                    smartDevice = SmartDeviceTable.getByMetaUid(wifiDevice.metaUid);
                    // Any non-null screen other than "FanPalate" gets a numbered name, while
                    // "FanPalate" restores the view's previous name.
                    if(fromScreen != null && !fromScreen.equals("FanPalate")) {
                        wifiDevice.name = getIncrementedFanName(wifiDevice);
                    } else if(fromScreen != null && fromScreen.equals("FanPalate")){
                        wifiDevice.name = view.getPreviousFanName();
                    }
                }

                // Coordinates are written only when a location was captured at verification and a
                // SmartDevice row exists.
                if (locationDetails != null && smartDevice != null) {
                    smartDevice.setLatitude(locationDetails.getLatitude());
                    smartDevice.setLongitude(locationDetails.getLongitude());
                    smartDevice.update();
                }

                view.hideProgress();
                // Passing true records the AP mode result as "1" and skips the delayed sync that
                // false would schedule.
                uploadDeviceDetailsToServer(view.getContext(), true);

                if(isGateway) {
                    saveOrUpdateGateway();
                }else {
                    // saveOrUpdateWifiDevice copies wifiDevice.userUid into both the fan and the
                    // SmartDevice rows.
                    view.getUUidForWifiDevice();
                    saveOrUpdateWifiDevice(this.wifiDevice);
                }
            } else {
                view.hideProgress();
                view.setCurrentStatus("Failed");
                view.showOkDialog("Failed to send IotHub credentials, try again");
                setFileLogError("Failed to send IotHub credentials");
                if(!isGateway) {
                    logFirebaseEvent("sendIothubCredentails_failed", "Failed to send IotHub credentials");
                }
            }

        } else {
            view.hideProgress();
            view.setCurrentStatus("Failed");
            view.showOkDialog("No response from device");
            setFileLogError("No response from device");
            if(!isGateway) {
                logFirebaseEvent("sendIothubCredentails_failed", "No response from device");
            }
        }
    }

    @SuppressLint("CheckResult")
    private void completeAPMode() {
        setFileLogInfo("completeAPMode called with baseUrl " + WIFI_DEVICE_BASE_URL + "complete");
        if(!isGateway) {
            logFirebaseEvent("apmode_completed", "AP mode completed for the MAC:" + wifiDevice.mac);
        }
        compositeDisposable.add(apiRepository
                .getHubStatus(WIFI_DEVICE_BASE_URL+"complete")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(statusResponse -> {
                    setFileLogInfo("completeAPMode response is success");
                }, throwable -> {
                    setFileLogError("completeAPMode Failed to get hub status " + throwable.getMessage());
        }));
    }

    /**
     * After the final dialog, gateways just show "Done", while fans go on to the naming screen
     * with the configured wifiDevice.
     */
    public void onOkClick() {
        if(isGateway) {
            view.setCurrentStatus("Done");
        } else {
            view.navigateToDeviceNamingScreen(wifiDevice);
        }
    }

    /**
     * Appends a number to the device's name, taking existing numbers from fans in the current
     * place whose names contain "Smart_Fan" followed by digits. With zero or one fan it appends 1.
     * Otherwise it appends one more than the largest number found, or 1 if none is found. For
     * example, fans "Smart_Fan2" and "Smart_Fan5" with device name "Smart_Fan" give "Smart_Fan6".
     */
    private String getIncrementedFanName(WifiDevice wifiDevice) {

        List<WifiFan> wifiFanList = WifiFanTable.findAllDevicesByPlace(prefUtils.getPlaceUid());
        String wifiDeviceName = wifiDevice.name;
        List<Integer> namesCount = new ArrayList<>();
        if (wifiFanList.size() > 0) {
            for (WifiFan deviceName : wifiFanList) {
                String wifiFanDeviceName = deviceName.getName();
                if (!TextUtils.isEmpty(wifiFanDeviceName)) {
                    if (wifiFanList.size() > 1) {
                        // Splitting on "Smart_Fan" puts the text after it at index 1.
                        // "Smart_Fan12" gives ["", "12"], while "Kitchen" gives one element and is
                        // skipped.
                        String[] subString = wifiFanDeviceName.split("Smart_Fan");
                        if (subString.length > 1) {
                            String secondDigit = subString[1];
                            if (secondDigit.length() > 0 && Utils.isNumeric(secondDigit)) {
                                namesCount.add(Integer.parseInt(secondDigit));
                            }
                        }
                    } else {
                        // With exactly one fan in the place, its first non-empty name returns at
                        // once with 1 appended.
                        return wifiDeviceName + 1;
                    }
                }
            }

            if (namesCount.size() > 0) {
                Integer maxValue = Collections.max(namesCount);
                // The parentheses make maxValue + 1 an integer sum before string concatenation.
                // Without them, 5 would give "51" instead of "6".
                return wifiDeviceName + (maxValue + 1);
            } else {
                return wifiDeviceName + 1;
            }
        } else {
            return wifiDeviceName + 1;
        }
    }

    public void navigateToWifiScanScreen() {
        view.navigateToWifiScanScreen();
    }

    /**
     * Reloads the place's active gateway and its SmartDevice, marks both active with the device's
     * MAC and SSID, and links the gateway to the device. It then saves both, refreshes zones and
     * queues the server sync. It stops quietly if either row is missing.
     */
    private void saveOrUpdateGateway() {

        SmartGateway smartGateway = SmartGatewayTable.getActiveDeviceByPlaceUid(wifiDevice.placeUid);
        if (smartGateway == null) {
            view.hideProgress();
            setFileLogError("saveOrUpdateWifiDevice smartGateway or smartDeviceNew is null");
            return;
        }

        SmartDevice smartDeviceNew = SmartDeviceTable.findByDeviceId(smartGateway.placeUid, smartGateway.deviceId);
        if (smartDeviceNew == null) {
            view.hideProgress();
            return;
        }

        smartGateway.active = 1;
        smartGateway.macAddress = wifiDevice.mac;
        smartGateway.wifiSsid = wifiDevice.ssid;
        smartGateway.save();

        smartDeviceNew.setActive(1);
        smartDeviceNew.setHardwareUid(wifiDevice.mac);
        List<SmartGateway> smartGateways = new ArrayList<>();
        smartGateways.add(smartGateway);
        smartDeviceNew.setSmartGateways(smartGateways);
        smartDeviceNew.save();
        // The ZoneRefreshEvent is posted on the app-wide bus after the local save, so listeners
        // read the updated rows.
        ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent());

        List<SmartDevice> smartDevices = new ArrayList<>();
        smartDevices.add(smartDeviceNew);

        postSaveSmartDeviceDetails(smartDevices);

    }

    @SuppressLint("CheckResult")
    private void postSaveSmartDeviceDetails(List<SmartDevice> smartDevices) {
        Single.fromCallable(this::checkIsNetworkConnected)
                .onErrorReturnItem(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isConnected -> {
                    long time = 15000;
                    if (isConnected) {
                        time = 1;
                    }
                    // Posting to the main looper keeps the upload and its view calls on the UI
                    // thread.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> saveSmartDeviceDetailsInServer(smartDevices), time);
                });
    }

    /**
     * Marks every given device unsynced first, so a device stays flagged for a later sync if the
     * network is down or the call fails. Only a "200" reply flips the flags back. The list must be
     * non-empty because of get(0); callers here pass one device or check the size first.
     */
    private void saveSmartDeviceDetailsInServer(List<SmartDevice> smartDevices) {
        for (SmartDevice smartDevice : smartDevices) {
            smartDevice.setIsSynced(0);
            smartDevice.update();
        }

        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            view.hideProgress();
            return;
        }

        // The first device's place is used for the whole list.
        setFileLogInfo(" saveSmartDeviceDetailsInServer called with placeUid: " + smartDevices.get(0).getPlaceUid());
        compositeDisposable.add(smartDeviceUseCase.createWiFiDevice(smartDevices, smartDevices.get(0).getPlaceUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(barCodeImageResponse -> {
                    if (barCodeImageResponse.getCode().equalsIgnoreCase("200")) {
                        for (SmartDevice smartDevice : smartDevices) {
                            // Each device's sync flag is set by UID in the table, not on the
                            // in-memory objects.
                            SmartDeviceTable.updateSyncStatus(smartDevice.getUid(), 1);
                        }
                    } else {
                        view.showToast("Something went wrong" + " " + barCodeImageResponse.getMessage());
                        setFileLogError(" saveSmartDeviceDetailsInServer Something went wrong " + barCodeImageResponse.getMessage());
                    }
                    view.hideProgress();
                }, throwable -> {
                    view.hideProgress();
                    Log.d(TAG, "Error saveSmartDeviceDetailsInServer " + throwable.getMessage());
                    setFileLogError("Error saveSmartDeviceDetailsInServer ");
                }));
    }

    /**
     * Finds rows both by the device's MAC and by its meta UID. If an active fan with this MAC
     * belongs to a different meta UID, that old fan and its SmartDevice are deactivated and marked
     * unsynced, so the MAC stays active on one record. The fan and SmartDevice for the current
     * meta UID are then activated and filled from wifiDevice.
     */
    public void saveOrUpdateWifiDevice(WifiDevice wifiDevice) {

        String hardwareUid = wifiDevice.mac;

        SmartDevice oldSmartDevice = SmartDeviceTable.getByHardWareUid(hardwareUid);
        SmartDevice smartDeviceNew = SmartDeviceTable.getByMetaUid(wifiDevice.metaUid);

        WifiFan oldWifiFan = WifiFanTable.getActiveDeviceByMac(hardwareUid);
        WifiFan wifiFanNew = WifiFanTable.getActiveDeviceByMetaUid(wifiDevice.metaUid);

        // A fan with the same MAC and the same meta UID is the record being configured again, so
        // it is left for the update below.
        if (oldWifiFan != null && oldWifiFan.getDeviceMetaUid() != null
                && !oldWifiFan.getDeviceMetaUid().equals(wifiDevice.metaUid)) {

            oldWifiFan.setActive(0);
            oldWifiFan.update();

            List<WifiFan> wifiFans = new ArrayList<>();
            wifiFans.add(oldWifiFan);

            if (oldSmartDevice != null) {
                oldSmartDevice.setActive(0);
                oldSmartDevice.setWifiFans(wifiFans);
                oldSmartDevice.setIsSynced(0);
                oldSmartDevice.update();
            }
        }

        // Both new rows must already exist; this method fills them in but never creates them.
        if (wifiFanNew == null || smartDeviceNew == null) {
            view.hideProgress();
            setFileLogError("saveOrUpdateWifiDevice wifiFanNew or smartDeviceNew is null");
            return;

        } else {
            // A MAC already on the fan row is kept, and the device's MAC fills it only when it is
            // blank. The SmartDevice always takes the device's MAC as its hardware UID.
            if(TextUtils.isEmpty(wifiFanNew.getMacAddress())) {
                wifiFanNew.setMacAddress(hardwareUid);
            }
            wifiFanNew.setName(wifiDevice.name);
            wifiFanNew.setActive(1);
            wifiFanNew.setWifiSsid(wifiDevice.ssid);
            wifiFanNew.setUserUid(wifiDevice.userUid);
            wifiFanNew.save();

            smartDeviceNew.setActive(1);
            smartDeviceNew.setHardwareUid(hardwareUid);
            // The SmartDevice takes its name from the fan row just saved, so both carry the same
            // name.
            smartDeviceNew.setName(wifiFanNew.getName());
            smartDeviceNew.setUserUid(wifiDevice.userUid);
            smartDeviceNew.setPlaceUid(wifiDevice.placeUid);

            List<WifiFan> wifiFans = new ArrayList<>();
            wifiFans.add(wifiFanNew);

            smartDeviceNew.setWifiFans(wifiFans);
            smartDeviceNew.save();
            ProjectLevelApp.Companion.getBus().post(new ZoneRefreshEvent());

            List<SmartDevice> smartDevices = new ArrayList<>();
            smartDevices.add(smartDeviceNew);

            postSaveSmartDeviceDetails(smartDevices);
        }
    }

    // Pings a public host once to check internet reachability
    private boolean checkIsNetworkConnected() {
        boolean isNetworkConnected;
        Runtime runtime = Runtime.getRuntime();
        try {
                // The host comes from a system property with a default. -c 1 sends a single echo
                // request, so waitFor returns after that one attempt.
                String command = "ping -c 1 " + System.getProperty("lcon.ping.host", "google.com");
                Process process = runtime.exec(command);
                try {
                    // ping exits with 0 only when a reply arrives. destroy in finally releases the
                    // child process even if waitFor throws.
                    isNetworkConnected = (process.waitFor() == 0);
                } finally {
                    process.destroy();
                }
            } catch (Exception e) {
                // Any failure to start or wait on the process counts as offline.
                e.printStackTrace();
                return false;
            }
            return isNetworkConnected;
    }

    /**
     * Returns the coordinates as strings only when the tracker can locate, Play services are
     * present, and neither coordinate is exactly 0. Any other case returns null; for example,
     * latitude 12.9 with longitude 0.0 returns null.
     */
    private LocationDetails getLocationDetails() {
        LocationDetails locationDetails = new LocationDetails();
        GPSTracker gps = new GPSTracker(view.getContext());
        boolean canGetLocation = gps.canGetLocation();
        boolean isGoogleServiceAvailable = gps.isGooglePlayServicesAvailable(view.getContext());
        if (canGetLocation && isGoogleServiceAvailable) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            if (latitude != 0 && longitude != 0) {
                locationDetails.setLatitude("" + latitude);
                locationDetails.setLongitude("" + longitude);
            } else {
                return null;
            }
        } else {
            return null;
        }
        return locationDetails;
    }

    /**
     * Writes the phone's OS version, model, manufacturer, RSSI, band support and AP mode result
     * onto the SmartDevice for this flow, then marks it unsynced. When isConnected is false, it
     * also schedules a sync 3 seconds later.
     */
    public void uploadDeviceDetailsToServer(Context context, Boolean isConnected) {

        SmartDevice smartDevice = null;
        // Fan screens find the SmartDevice through the active fan with deviceMetaUid. Any other
        // screen goes through the place's active gateway, and nothing is updated when there is no
        // gateway.
        if (fromScreen.equals("SmartDevice") || fromScreen.equals("FanPalate")) {
            WifiFan wifiFan = WifiFanTable.getActiveDeviceByMetaUid(deviceMetaUid);
            if (wifiFan == null) {
                return;
            }
            smartDevice = SmartDeviceTable.findByDeviceId(wifiFan.getPlaceUid(), wifiFan.getDeviceId());
            if (smartDevice == null) {
                Log.d("WifiDeviceConfiguration", "Smart device is null");
                return;
            }
        } else {
            SmartGateway smartGateway = SmartGatewayTable.getActiveDeviceByPlaceUid(prefUtils.getPlaceUid());
            if (smartGateway != null) {
                smartDevice = SmartDeviceTable.findByDeviceId(smartGateway.placeUid,smartGateway.deviceId);
                if (smartDevice == null) {
                    Log.d("WifiDeviceConfiguration", "Smart device is null");
                    return;
                }
            }
        }

        if (smartDevice != null) {
            smartDevice.setMobileOSVersion(Build.VERSION.RELEASE);
            smartDevice.setMobileModel(Build.MODEL);
            smartDevice.setMobileManufacturer(Build.MANUFACTURER);

            smartDevice.setRssiValue(Integer.toString(ApplicationUtils.getRSSIValue(view.getContext())));
            Boolean is5GHzsupported = ApplicationUtils.getIs5GHzSupported(view.getContext());
            // The band field stores a label, "5GHz" or "2.4GHz", rather than a boolean.
            if (is5GHzsupported) {
                smartDevice.setIs5GHzSupported("5GHz");
            } else {
                smartDevice.setIs5GHzSupported("2.4GHz");
            }

            if (isConnected) {
                smartDevice.setApmodeStatus("1");
            } else {
                smartDevice.setApmodeStatus("0");
            }

            smartDevice.setIsSynced(0);
            smartDevice.update();
            Log.d("WifiDeviceConfiguration", "check saveDetails in server");

            if (!isConnected) {
                Log.d(TAG, "Sync smart device details called");
                // new Handler() binds to the calling thread's looper. In this class, this method
                // is called from a main-thread result handler.
                Handler handler = new Handler();
                handler.postDelayed(this::syncSmartDeviceDetailsToServer, 3000);
            }
        }
    }

    /**
     * Reattaches the fans and gateways to every non-synced device of the current place, uploads
     * those devices, then pushes the whole place tree. It does nothing when offline or when no
     * device is unsynced.
     */
    private void syncSmartDeviceDetailsToServer() {
        if (isNetworkNotAvailable()) {
            return;
        }

        List<SmartDevice> smartDevices = SmartDeviceTable.findAllNonSyncedDevices(prefUtils.getPlaceUid());
        if (smartDevices.size() <= 0) {
            return;
        }

        for (SmartDevice smartDevice : smartDevices) {
            // Child lists are loaded fresh for each device, so the upload carries their current
            // rows.
            smartDevice.setWifiFans(WifiFanTable.findWifiFanListBySmartDeviceUid(smartDevice.getUid(), prefUtils.getPlaceUid()));
            smartDevice.setSmartGateways(SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(smartDevice.getUid(), prefUtils.getPlaceUid()));
        }

        saveSmartDeviceDetailsInServer(smartDevices);
        // The place upload starts as soon as the device upload is subscribed, without waiting for
        // its result.
        savePlaceToCloud(true, prefUtils.getPlaceUid(), false);
    }

    /**
     * Before uploading the place, moves devices with no room into the "Smart Loads" room when the
     * place has any smart loads. If that room is not stored locally, it is fetched from the
     * server.
     */
    public void savePlaceToCloud(boolean isSync, String placeUid, boolean isLogout) {
        // Only a non-sync call shows progress; sync calls run silently.
        if (!isSync) {
            view.showProgressDialog("");
        }

        List<SmartDevice> smartLoads = SmartDeviceTable.findAllSmartLoadsByPlaceUid(placeUid);
        if (smartLoads.size() > 0) {
            Room room = RoomTable.getSmartRoom(placeUid);
            if (room == null) {
                compositeDisposable.add(apiRepository
                        .getSmartRoom(placeUid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(rooms -> {
                            // Each fetched room of type "Smart Loads" receives the room-less
                            // devices and is saved locally. Other rooms are ignored.
                            if (rooms != null && rooms.size() > 0) {
                                for (Room tempRoom : rooms) {
                                    if (("Smart Loads".equalsIgnoreCase(tempRoom.getRoomType()))) {
                                        updateSmartLoads(tempRoom, placeUid);
                                        tempRoom.save();
                                    }
                                }
                            }
                            // The place is uploaded after the room fetch whether or not a Smart
                            // Loads room came back. A failed fetch only logs and skips the upload.
                            updatePlaceToCloud(isSync, placeUid, isLogout);
                        }, throwable -> setFileLogError("Error updateToCloud ")));
            }else {
                updateSmartLoads( room, placeUid);
                updatePlaceToCloud(isSync, placeUid, isLogout);
            }
        } else {
            updatePlaceToCloud(isSync, placeUid, isLogout);
        }
    }

    /**
     * Builds the nested place graph from the local tables: floors, then rooms, then switchboards,
     * each switchboard carrying its devices, battens, fans, gateways and Wi-Fi fans. It sends the
     * result with updatePlace and does nothing when offline or when the place row is missing.
     */
    private void updatePlaceToCloud(boolean isSync, String placeUid, boolean isLogout) {
        if (isNetworkNotAvailable()) {
            return;
        }
        // A null argument falls back to the place saved in prefs.
        if(placeUid == null) {
            placeUid = prefUtils.getPlaceUid();
        }
        Place place = PlaceTable.findByUuid(placeUid);
        if (place == null) {
            return;
        }

        // The gateway flag on the place mirrors the app mode stored in prefs.
        place.setGwEnabled(prefUtils.getAppMode());

        List<Floor> floors = DatabaseManager.getFloors(placeUid);
        place.setFloors(floors);

        for (Floor floor : floors) {
            List<Room> rooms = DatabaseManager.getRooms(floor.getUuid());
            floor.setRooms(rooms);

            for (Room room : rooms) {
                List<SmartDevice> smartDevices = DatabaseManager.getSwitchboards(room.getUuid());
                room.setSwitchboards(smartDevices);

                for (SmartDevice smartDevice : smartDevices) {

                    List<com.valbelix.datamodellib.model.Device> devices = DatabaseManager.getDevices(smartDevice.getUid());
                    smartDevice.setDevices(devices);

                    // new String decodes the byte key with the platform default charset into the
                    // string field sent with the place.
                    if (smartDevice.getDmKey() != null) {
                        String dmKey = new String(smartDevice.getDmKey());
                        smartDevice.setStrDmKey(dmKey);
                    }

                    List<SmartBatten> smartBattens = SmartBattenTable.INSTANCE.getBySmartDeviceUid(placeUid, smartDevice.getUid());
                    smartDevice.setSmartBattens(smartBattens);

                    List<SmartFan> smartFans = SmartFanTable.INSTANCE.getBySmartDeviceUid(placeUid, smartDevice.getUid());
                    smartDevice.setSmartFans(smartFans);

                    List<SmartGateway> smartGateways = SmartGatewayTable.findSmartGatewayListBySmartDeviceUid(smartDevice.getUid(), placeUid);
                    smartDevice.setSmartGateways(smartGateways);

                    List<WifiFan> wifiFans = WifiFanTable.findWifiFanListBySmartDeviceUid(smartDevice.getUid(), placeUid);
                    smartDevice.setWifiFans(wifiFans);
                }
            }
        }

        // The request tags its origin with a fixed client label.
        place.setReqFrom("ANDROID_SMART_SWITCH_V2");
        compositeDisposable.add(apiRepository
                .updatePlace(place)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(status -> {
                    // Success is logged as an auto_sync analytics event in both fan and gateway
                    // mode.
                    if (status != null && status.getCode().equalsIgnoreCase("200")) {
                        Log.d("SyncDevices", "syncSmartDevices is finished success");
                        logFirebaseEvent("auto_sync", "");
                    } else {
                        setFileLogError("updatePlace response is null");
                    }
                }, throwable -> {
                    Log.d(TAG, "Error upload place to cloud" + throwable.getMessage());
                    setFileLogError("Error upload place to cloud ");
                }));
    }

    /**
     * Returns true and hides progress when the network helper finds no network or
     * compositeDisposable is null. Callers return early on true.
     */
    private boolean isNetworkNotAvailable() {
        boolean isNetworkNotAvailable = true;
        if (compositeDisposable != null && ApplicationUtils.isNetworkAvailable(view.getContext())) {
            isNetworkNotAvailable = false;
        }
        if (isNetworkNotAvailable) {
            view.hideProgress();
        }
        return isNetworkNotAvailable;
    }

    /**
     * Moves every SmartDevice, batten, fan, gateway and Wi-Fi fan of the place that has no room
     * into the given room and its floor, updating each row.
     */
    private void updateSmartLoads(Room smartLoads, String placeUid) {

        List<SmartDevice> smartDevices = SmartDeviceTable.getSmartLoadsWithNoRoom(placeUid);
        if (smartDevices.size() > 0) {
            for (SmartDevice smartDevice : smartDevices) {
                smartDevice.setRoomUid(smartLoads.getUuid());
                smartDevice.setFloorUid(smartLoads.getFloorUid());
                smartDevice.update();
            }
        }

        List<SmartBatten> smartBatten = SmartBattenTable.INSTANCE.getSmartBattensWithNoRoom(placeUid);
        assert smartBatten != null;
        for(SmartBatten battens: smartBatten){
            battens.setRoomUid(smartLoads.getUuid());
            battens.setFloorUid(smartLoads.getFloorUid());
            battens.update();
        }

        List<SmartFan> smartFans = SmartFanTable.INSTANCE.getSmartFansWithNoRoom(placeUid);
        assert smartFans != null;
        for(SmartFan fans: smartFans){
            fans.setRoomUid(smartLoads.getUuid());
            fans.setFloorUid(smartLoads.getFloorUid());
            fans.update();
        }

        List<SmartGateway> smartGateways = SmartGatewayTable.getSmartGatewaysWithNoRoom(placeUid);
        // The loop variable hides the gateway field inside this loop; the field itself is not
        // changed.
        for(SmartGateway gateway: smartGateways){
            gateway.roomUid = smartLoads.getUuid();
            gateway.floorUid = smartLoads.getFloorUid();
            gateway.update();
        }

        List<WifiFan> wifiFans = WifiFanTable.getWifiFanWithNoRoom(placeUid);
        for(WifiFan wifiFan: wifiFans){
            wifiFan.setRoomUid(smartLoads.getUuid());
            wifiFan.setFloorUid(smartLoads.getFloorUid());
            wifiFan.update();
        }
    }

    /**
     * Both log helpers need fileLogUtil, which onCreate creates.
     */
    public void setFileLogInfo(String message) {
        fileLogUtil.logInfo(TAG, message);
    }

    public void setFileLogError(String message) {
        fileLogUtil.logError(TAG, message);
    }

    /**
     * A null or empty reason sends the event with an empty bundle instead of a blank Reason
     * parameter.
     */
    private void logFirebaseEvent(String eventName, String reason) {
        Bundle bundle = new Bundle();
        if(reason != null && !reason.isEmpty()) {
            bundle.putString("Reason", reason);
        }

        // This lookup covers the case where field injection never set the analytics instance.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }

}
