/*
 * Contract between CarePresenter and its screen: the presenter calls it to push favourite rooms
 * and devices, show or hide the loader (immediately or after a delay), show errors and navigate,
 * and to get the Context it needs for preferences, logging and strings.
 */
package com.valbelix.lcon.component.care;

import android.content.Context;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.batten.base.Presenter;

import java.util.List;

interface CareView extends Presenter.View {
    void updateFavoriteRoomsByFloor(List<Object> favoriteRooms);

    void updateFavDevicesByRoom(List<Object> devicesInRoom);

    void openRoomCareBottomSheet(Room room);

    void openDeviceCareBottomSheet(Device deviceItem);

    void operateDevice(Device device, int onOffAction);

    void showProgress();

    void updateCountView(int progressCount, Room room);

    void performOnOffAction(Room room);

    void showLoading();

    void hideLoading();

    void hideLoadingDelay(int delay);

    void hideProgressCountTimer();

    void onItemClick(Device device);

    void navigateToOnSwitchControl(Device device);

    void showError(String message);

    Context getContext();

}
