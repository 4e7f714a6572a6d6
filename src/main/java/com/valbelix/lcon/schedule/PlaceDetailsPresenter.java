/*
 * Builds the room-and-device tree for the selection screen. loadData reads a place's rooms and
 * their devices from RoomTable. It makes each room a level-0 node with its devices as level-1
 * children, passes each room node to the view, then asks the view to lay out once. attachView must
 * run first, and the lifecycle hooks do nothing.
 */
package com.valbelix.lcon.schedule;

import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.lcon.batten.base.Presenter;

import java.util.List;

import javax.inject.Inject;

import me.texy.treeview.TreeNode;

public class PlaceDetailsPresenter implements Presenter<PlaceDetailsSelectionView> {
    private PlaceDetailsSelectionView view;

    @Inject
    PlaceDetailsPresenter() {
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
    public void attachView(PlaceDetailsSelectionView view) {
        this.view = view;
    }

    public void loadData(String placeUid) {
        List<Room> roomList = RoomTable.findByRoomAndDevicesPlaceUid(placeUid);
        for (Room room : roomList) {
            TreeNode roots = new TreeNode(room);
            roots.setLevel(0);
            List<Device> deviceList = room.getDeviceList();
            for (Device device : deviceList) {
                TreeNode child1 = new TreeNode(device);
                child1.setLevel(1);
                roots.addChild(child1);
            }
            // Each room node is handed over with all its children already attached.
            view.addItemToRoot(roots);

        }
        // Called once after the loop, even when no rooms were found, so the view still replaces
        // its content with an empty tree.
        view.updateLayout();
    }
}
