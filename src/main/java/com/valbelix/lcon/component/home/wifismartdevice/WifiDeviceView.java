/*
 * Callbacks the WiFi fan screen implements for progress display, input locking, fan power and
 * navigation actions, list updates and messages. WifiDeviceAdapter calls only powerOnOff and
 * onNavIconClick.
 */
package com.valbelix.lcon.component.home.wifismartdevice;

import android.content.Context;

import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.lcon.base.Presenter;

import java.util.List;

public interface WifiDeviceView extends Presenter.View {

    void showProgress();

    void hideProgress();

    void enableUserInteraction();

    void disableUserInteraction();

    /**
     * In the adapter's calls, fanSpeed is 0 to switch the fan off and 1 to switch it on.
     */
    void powerOnOff(WifiFan wiFan, int fanSpeed);

    void showToast(String msg);

    void updateWifiDevices(List<WifiFan> wifiFans);

    void navigateToWifiFanScreen(WifiFan wifiFan);

    void onNavIconClick(WifiFan wifiFan);

    void showNoConnectionPopup(WifiFan wifiFan, boolean onNavigation);

    void noData();

    Context getContext();

}
