/*
 * Declares the screen callbacks a presenter drives during gateway Wi-Fi setup: progress and error
 * display, a task that is checked, reset and run with raw SSID, BSSID and password bytes, result
 * forwarding, and switching between existing-gateway and new-setup views.
 */
package com.valbelix.lcon.component.control.gateway.wifi;

import com.espressif.iot.esptouch.IEsptouchResult;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.lcon.base.Presenter;

public interface GatewayWifiView extends Presenter.View {

    void loadProgress();
    void hideProgress();
    void showErrorMsg(String msg);
    boolean checkTaskNull();
    void resetTask();
    void executeTask(byte[] apSsid, byte[] apBssid, byte[] apPassword);
    void updateResultToGateway(IEsptouchResult result);
    void setWifiUIData(StateResult data);
    void startDelayHandler();
    void onSuccessConfigure();
    void startMqttService();
    void visibleExistUI(SmartGateway gateway);
    void visibleNewConfigUI();
}
