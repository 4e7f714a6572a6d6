/*
 * Callback contract a zone presenter uses to drive the screen. It covers progress dialogs, retry
 * and logout prompts, navigation to AP mode or the electrician flow, bulk actions and counts per
 * Room, and repeated polling of device, live, config and gateway status.
 */
package com.valbelix.lcon.component.zone;

import android.content.Context;

import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.base.Presenter;

public interface ZoneView extends Presenter.View {
    void showProgressDialog(String msg);

    void hideProgressDialog();

    void logoutFromDevice();

    void onInternet();

    void showRetryDialog();

    void showLogoutDialog();

    void setDefaultAppMode(int appMode);

    void navigateToApMode(WifiFan wifiFan);

    void navigateToElectricianFlow();

    void startTimerToUpdateDelay();

    void hideLoadingDelay(int delay);

    Context getContext();

    /**
     * The long value is handed to the implementing view, which decides its unit and meaning.
     */
    void getWifiDeviceStatusWithDelay(long v);

    void showProgress();

    void hideProgress();

    void getRecursiveLiveStatus(long v);

    void getRecursiveConfigStatus();

    void getRecursiveGatewayStatus();

    void doActionForAll(Room zone, int action);

    void updateCountView(int count, Room zone);

    void showToast(String s);

    void hideFanStatusMessageAndStopTimer();
}
