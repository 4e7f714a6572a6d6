/*
 * Declares what a Wi-Fi device configuration screen offers its presenter. This covers navigation
 * to the scan, credentials and naming screens, status, progress and dialog display, and sending
 * the user UUID and Wi-Fi credentials to the device. It also includes getters for the identifying
 * data the screen was opened with.
 */
package com.valbelix.lcon.component.wifi;

import android.app.Activity;
import android.net.wifi.ScanResult;

import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.models.WifiDevice;

public interface WifiDeviceConfigView extends Presenter.View {
  void initializeView();

  void checkConnected();

  void navigateToWifiScanScreen();

  /**
   * Takes a platform Wi-Fi ScanResult, while the naming screen below takes the app's WifiDevice
   * model.
   */
  void navigateToCredentialsScreen(ScanResult wifiDevice);

  void navigateToDeviceNamingScreen(WifiDevice wifiDevice);

  void removeHandlerForCheckDeviceConnected();

  void scanSuccess();

  void setCurrentStatus(String message);

  void scanFailure();

  void showProgressDialog(String message);

  void hideProgress();

  void finishView(boolean showFan);

  void getUUidForWifiDevice();

  void sendUserUUID();

  void showToast(String message);

  void sendCredentials(String ssid, String password, String securityType);

  Activity getContext();

  void showOkDialog(String title);

  String getFromScreen();

  String getName();

  String getDeviceMacAddress();

  String getCategory();

  String getPreviousFanName();

  void showDialogWithTwoButtons(String title, String message, String positveButtonLabel, String negativeButtonLabel);

  String getDeviceMetaUid();
}
