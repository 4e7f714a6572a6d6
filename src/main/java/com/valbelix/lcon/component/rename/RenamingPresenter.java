/*
 * Fetches a room or device by identifier from its table and hands the result unchanged, null
 * included, to the attached RenamingView. The lifecycle callbacks do nothing. attachView must be
 * called before any lookup, since each lookup dereferences view. getRoomByUid and setRoomDetais
 * behave the same, as do getDevicesByUid and setDeviceDetails.
 */
package com.valbelix.lcon.component.rename;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.DeviceTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.batten.base.Presenter;

import javax.inject.Inject;

public class RenamingPresenter implements Presenter<RenamingView> {

    /**
     * Null until attachView, so any lookup called earlier fails with a NullPointerException.
     */
    private RenamingView view;

    @Inject
    RenamingPresenter() {
    }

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
    public void attachView(RenamingView view) {
        this.view = view;
    }


    public void getRoomByUid(String uuid) {
        Room room = RoomTable.findByUuid(uuid);
        view.setRoomDetails(room);
    }

    public void getDevicesByUid(String uid) {
        Device device = DeviceTable.findByUid(uid);
        view.setDeviceDetails(device);
    }

    public void setDeviceDetails(String uid) {
        Device device = DeviceTable.findByUid(uid);
        view.setDeviceDetails(device);
    }

    public void setRoomDetais(String uuid) {
        Room room = RoomTable.findByUuid(uuid);
        view.setRoomDetails(room);
    }
}
