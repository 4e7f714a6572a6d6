/*
 * Defines the screen operations DeviceControlPresenter calls: loading and progress indicators,
 * list or empty display, toasts, and navigation to device or gateway control. It also supplies the
 * Context the presenter uses for preferences and string resources.
 */
package com.valbelix.lcon.component.control;

import android.content.Context;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.base.Presenter;

import java.util.List;

public interface DeviceControlView extends Presenter.View {

  void showLoading();

  void hideLoading();

  void showProgress();

  void hideProgress();

  void showEmpty();

  /**
   * The presenter passes the room's devices first and its active gateways second.
   */
  void updateList(List<Device> deviceList, List<SmartGateway> switchboardList);

  void doActionForAll(Room device, int status);

  void hideLoadingWithDelay(int i);

  void enableAnalyticsTrigger();

  void showToast(String message);

  void onItemClick(Object item);

  void onClickDevice(int position);

  void navigateToOnSwitchControl(Device device);

  Context getContext();

  void navigateToGatewayControl(SmartGateway gateway);

  void onInternet();
}
