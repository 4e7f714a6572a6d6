/*
 * Display side of the renaming screen. RenamingPresenter pushes a looked-up Room or Device here
 * through setRoomDetails and setDeviceDetails.
 */
package com.valbelix.lcon.component.rename;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.lcon.batten.base.Presenter;

interface RenamingView extends Presenter.View {

    void finishView();

    void highlightSaveButton(String text);

    void setDeviceDetails(Device device);

    void setRoomDetails(Room room);
}
