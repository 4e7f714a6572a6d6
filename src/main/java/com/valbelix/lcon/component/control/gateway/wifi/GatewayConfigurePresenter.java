/*
 * Runs the gateway Wi-Fi setup screen. It reads the phone's current connection to fill in SSID and
 * BSSID, checks the user's input, asks the view to start an ESP-Touch provisioning task, and saves
 * the returned BSSID and IP address onto the stored SmartGateway. Every method except the empty
 * lifecycle hooks calls view, so attachView must come first. The view owns the running task, and
 * the presenter only asks whether one exists and cancels it through the view.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.util.ByteUtil;
import com.espressif.iot.esptouch.util.TouchNetUtil;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.tables.SmartGatewayTable;
import com.valbelix.lcon.base.Presenter;

import javax.inject.Inject;

public class GatewayConfigurePresenter implements Presenter<GatewayWifiView> {

    private GatewayWifiView view;
    /**
     * Set by checkIsConfigExist when a gateway with the given uid is found; otherwise it keeps its
     * previous value.
     */
    private SmartGateway device;

    @Inject
    GatewayConfigurePresenter() {}

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void attachView(GatewayWifiView view) {
        this.view = view;
    }

    public void checkWifiConnected(WifiManager mWifiManager) {
        boolean isWifiConnected = NetUtils.isWifiConnected(mWifiManager);
        if (isWifiConnected) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            // On a 5 GHz connection only the error is shown, and the SSID/BSSID fields keep their
            // previous text.
            boolean is5G = NetUtils.is5G(wifiInfo.getFrequency());
            if (is5G) {
                view.showErrorMsg("Current Wi-Fi connection is 5G, but the device just support 2.4G.");
            } else {
                StateResult result = new StateResult();
                String ssid = NetUtils.getSsidString(wifiInfo);
                int ipValue = wifiInfo.getIpAddress();
                // A zero IPv4 value from WifiInfo means it gave no address. The code then tries
                // the interface IPv4 address and, if that is null, the IPv6 address.
                if (ipValue != 0) {
                    result.address = NetUtils.getAddress(wifiInfo.getIpAddress());
                } else {
                    result.address = NetUtils.getIPv4Address();
                    if (result.address == null) {
                        result.address = NetUtils.getIPv6Address();
                    }
                }
                result.ssid = ssid;
                // Uses the raw SSID bytes when available and otherwise falls back to the decoded
                // SSID string encoded with the platform charset.
                result.ssidBytes = NetUtils.getRawSsidBytesOrElse(wifiInfo, ssid.getBytes());
                result.bssid = wifiInfo.getBSSID();
                view.setWifiUIData(result);
            }
        } else {
            view.showErrorMsg("Make sure you connected with WIFI");
        }
        // Runs whether or not Wi-Fi is connected, so any network change cancels a provisioning
        // task that is still in progress.
        boolean isTaskNull = view.checkTaskNull();
        if(!isTaskNull) {
           view.resetTask();
        }
    }

    public void executeESPTouch(String bssid, String ssid, String enterPwd) {
        // The checks run in order: BSSID, then SSID, then password. Each shows its own message and
        // stops at the first failure. "NA" counts as no connection, in any letter case.
        if(bssid.isEmpty() || bssid.equalsIgnoreCase("NA")) {
            view.showErrorMsg("Ensure mobile is connected to WIFI to proceed");
            return;
        }
        if(ssid.isEmpty() || ssid.equalsIgnoreCase("NA")) {
            view.showErrorMsg("Ensure mobile is connected to WIFI to proceed");
            return;
        }
        if (enterPwd.isEmpty()) {
            view.showErrorMsg("Please enter WIFI password");
            return;
        }
        byte[] apSsid = ByteUtil.getBytesByString(ssid);
        byte[] apPassword = ByteUtil.getBytesByString(enterPwd);
        // The BSSID text is turned into raw bytes for the provisioning task, while SSID and
        // password go through ByteUtil's string-to-bytes conversion.
        byte[] apBssid = TouchNetUtil.parseBssid2bytes(bssid);
        // Cancels any existing task before starting a new one, so at most one provisioning task is
        // held by the view.
        boolean isTaskNull = view.checkTaskNull();
        if(!isTaskNull) {
            view.resetTask();
        }
        view.executeTask(apSsid, apBssid, apPassword);
    }

    /**
     * Looks up the gateway again by uid and saves WIFI_CONFIGURED status, the SSID from the
     * screen, and the BSSID and IP address reported in the ESP-Touch result. It then tells the
     * view it succeeded, which ends the screen. An unknown uid only shows a message and leaves the
     * screen open.
     */
    public void updateResultToGateway (IEsptouchResult esptouchResult, String smartGatewayUid, String bssid,
                                       String ssid, String password) {
        SmartGateway smartGateway = SmartGatewayTable.getByUid(smartGatewayUid);
        if(smartGateway != null) {
            smartGateway.gatewayStatus = GatewayStatusEnum.WIFI_CONFIGURED.state;
            smartGateway.wifiSsid = ssid;
            smartGateway.wifiBssid = esptouchResult.getBssid();
            smartGateway.wifiIpAddress = esptouchResult.getInetAddress().getHostAddress();
            smartGateway.update();
            view.showErrorMsg("Wifi configured successfully for Gateway");
            view.onSuccessConfigure();
        }
        else {
            view.showErrorMsg("Invalid gateway received");
        }

    }

    public void checkIsConfigExist(String smartGatewayUid) {
        SmartGateway smartGateway = SmartGatewayTable.getByUid(smartGatewayUid);
            if (smartGateway != null) {
                device = smartGateway;
                // The existing-configuration panel appears only when both the stored SSID and the
                // stored BSSID are non-null and non-empty. If either is missing, the
                // new-configuration panel is shown instead.
                if (smartGateway.wifiSsid != null && !smartGateway.wifiSsid.isEmpty() &&
                        smartGateway.wifiBssid != null && !smartGateway.wifiBssid.isEmpty()) {
                    view.visibleExistUI(smartGateway);
                } else {
                    view.visibleNewConfigUI();
                }
            } else {
                view.showErrorMsg("No Gateway found");
            }

    }
}
