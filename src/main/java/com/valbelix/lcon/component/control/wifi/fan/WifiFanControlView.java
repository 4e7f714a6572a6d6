/*
 * Defines the callbacks a fan-control presenter uses to drive its screen. These cover navigation
 * that carries a WifiFan, alerts, toasts, dialogs, progress display and a delete timer that can be
 * started and cancelled. getContext returns a FragmentActivity rather than a plain Context.
 */
package com.valbelix.lcon.component.control.wifi.fan;

import androidx.fragment.app.FragmentActivity;

import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.lcon.base.Presenter;

public interface WifiFanControlView extends Presenter.View {
    void startDeleteFanTimer();
    void cancelDeleteFanTimer();
    FragmentActivity getContext();
    void navigateToReConfig(WifiFan mDevice);
    void navigateToWifiDeviceNaming(WifiFan mDevice);
    void showDeleteFanAlert();
    void showToast(String message);
    void showDialog(String error);
    void finishView();
    void showNoConnectionPopup(WifiFan mDevice, boolean isRemoteControlled);
    void setSelectedWifiFan(WifiFan mWifiFan);
    void showMoreActions();
    void showProgress();
    void hideProgress();
    void initializeView();
    int getColorRed();
}
