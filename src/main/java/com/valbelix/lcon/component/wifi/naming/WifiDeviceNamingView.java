/*
 * Callbacks the presenter makes: initUI on create, the list setters after loads, navigateBack
 * after a save, and getContext for toasts, strings and the file logger.
 */
package com.valbelix.lcon.component.wifi.naming;

import android.content.Context;

import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.base.Presenter;

import java.util.List;

public interface WifiDeviceNamingView extends Presenter.View {
    void initUI();

    void setFloorList(List<Floor> floorList);

    void setRoomList(List<Room> roomList);

    void navigateBack();

    Context getContext();
}
