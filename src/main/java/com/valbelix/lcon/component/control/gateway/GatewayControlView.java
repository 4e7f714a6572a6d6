/*
 * Declares what a presenter can ask of the gateway control screen: show the gateway list, dialogs,
 * toasts and progress, move to other screens, start and stop the MQTT service and timers, and
 * publish commands. It holds no logic. The order of these calls is set by whichever presenter
 * drives the view that implements it.
 */
package com.valbelix.lcon.component.control.gateway;

import android.content.Context;

import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.component.control.gateway.wifi.OperationCommand;

import java.util.List;

/**
 * Extends Presenter.View, so any class implementing it can be the view type of a Presenter and
 * gets the base view contract along with these screen operations.
 */
interface GatewayControlView extends Presenter.View {

    void updateSmartGateways(List<SmartGateway> smartGateways);
    void registerEventBus();
    void showDialogMessageWithOk(String message);
    void stopMqtt();
    void showProgress();
    void hideProgress();
    void startMqttService();
    void startDeleteGatewayTimer();
    void getWifiDeviceStatusWithDelay(long millis);
    void navigateToApMode(SmartGateway smartGateway);
    void navigateToGatewayControl(SmartGateway gateway);
    void navigateToWifiDeviceNaming(SmartGateway gateway);
    void publish(OperationCommand operationCommand);
    void sendLoopbackCmd(String loopbackTopic);
    void navigateToReConfig();
    Context getContext();
    int getColorRed();
    void canStopMqtt();
    void cancelDeleteGatewayTimer();
    void showDeleteGatewayAlert();
    void showGatewayOptions(SmartGateway smartGateway);
    void showMoreActions();
    void initializeView();
    void showRetryDialog();
    void processMqttDelay();
    String getPlaceUid();
    void reloadData();
    void dismissDialog();
    void showToast(String message);
    void unregisterEventBus();
    void showDialog(String message);
    void loadProgress();
    void startDelayHandler();
    void finishView();
}
