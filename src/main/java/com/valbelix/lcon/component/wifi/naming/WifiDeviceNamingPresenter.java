/*
 * Backs the device naming screen: it loads the floors and rooms of a place into lists that the
 * view shows, and on Done it validates the name and writes the new name, floor and room to a fan
 * or gateway and to its SmartDevice row. attachView must come first, because onCreate, the load
 * methods and onDoneClick all use view, and onDoneClick also logs through fileLogUtil. Floor and
 * room names are resolved only against the lists from the last loadFloors and loadRooms calls. A
 * successful save logs the change, posts a ZoneRefreshEvent on the app bus and closes the screen.
 */
package com.valbelix.lcon.component.wifi.naming;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.tables.FloorTable;
import com.valbelix.datamodellib.tables.RoomTable;
import com.valbelix.datamodellib.tables.SmartDeviceTable;
import com.valbelix.datamodellib.tables.WifiFanTable;
import com.valbelix.lcon.R;
import com.valbelix.lcon.base.Presenter;
import com.valbelix.lcon.events.ZoneRefreshEvent;
import com.valbelix.lcon.usecase.SmartDeviceUseCase;
import com.valbelix.lcon.utils.ApplicationUtils;
import com.valbelix.projectlevellib.ProjectLevelApp;
import com.valbelix.projectlevellib.util.FileLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class WifiDeviceNamingPresenter implements Presenter<WifiDeviceNamingView> {


    private static final String TAG = WifiDeviceNamingPresenter.class.getSimpleName();
    @Inject
    SmartDeviceUseCase smartDeviceUseCase;
    @Inject
    FirebaseAnalytics firebaseAnalytics;
    private FileLogUtil fileLogUtil;
    private WifiDeviceNamingView view;
    /**
     * loadFloors replaces this list, and it starts empty, so name lookups made before any load
     * find nothing and return null.
     */
    private List<Floor> floorList = new ArrayList<>();
    private List<Room> roomList = new ArrayList<>();

    @Inject
    public WifiDeviceNamingPresenter() {
    }

    @Override
    public void onCreate() {
        view.initUI();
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
    public void attachView(WifiDeviceNamingView view) {
        this.view = view;
        // The logger is built from the view's context on each attach.
        fileLogUtil = new FileLogUtil(view.getContext());
    }


    public void loadFloors(String placeUid) {

        // The list is kept because the floor names picked in the view are mapped back to Floor
        // objects through it.
        floorList = FloorTable.findFloorsWithRooms(placeUid);
        view.setFloorList(floorList);

    }

    public void loadRooms(String selectedFloor) {

        // The floor name must match exactly and with the same case; if it does not, a toast is
        // shown and roomList keeps its previous contents.
        Floor floor = getFloorByFloorName(selectedFloor);
        if (floor == null) {
            ApplicationUtils.toast(view.getContext(), "Floor not found with the given name");
            return;
        }

        // Replacing roomList means a room name picked under another floor no longer resolves.
        roomList = RoomTable.findByFloorUid(floor.getUuid());
        view.setRoomList(roomList);

    }


    /**
     * deviceName is the entered name and name is the device's current name, used only in the
     * conflict check. The checks run in a fixed order (network, empty name, conflict), and the
     * first one that fails shows a toast and returns before anything is written.
     */
    public void onDoneClick(String deviceName, String name,
                            String selectedRoom,
                            String selectedFloor,
                            Object device,
                            String screen) {

        if (!ApplicationUtils.isNetworkAvailable(view.getContext())) {
            ApplicationUtils.toast(view.getContext(), "Please make sure Internet is ON");
            return;
        }

        if (TextUtils.isEmpty(deviceName)) {
            ApplicationUtils.toast(view.getContext(), view.getContext().getString(R.string.enter_device_name));
            return;
        }

        if (checkIsNameExists(deviceName, name)) {
            ApplicationUtils.toast(view.getContext(), view.getContext().getString(R.string.device_name_conflict));
            return;
        }


        // A floor or room name that does not resolve gives null, and the device then keeps its
        // existing floor or room uid rather than losing it.
        Floor floor = getFloorByFloorName(selectedFloor);
        Room room = getRoomByRoomName(selectedRoom);

        // The device must be a WifiFan or a SmartGateway, since every other object takes the
        // gateway branch and is cast.
        if (device instanceof WifiFan) {
            WifiFan wifiFan = (WifiFan) device;
            if (floor != null) {
                wifiFan.setFloorUid(floor.getUuid());
            }
            if (room != null) {
                wifiFan.setRoomUid(room.getUuid());
            }
            wifiFan.setName(deviceName);
            wifiFan.update();
            // The fan's SmartDevice row is found by the fan's MAC address used as the hardware
            // uid. Its sync flag is set to 0 along with the new name.
            SmartDevice smartDevice = SmartDeviceTable.getByHardWareUid(wifiFan.getMacAddress());
            if (smartDevice != null) {
                smartDevice.setIsSynced(0);
                smartDevice.setName(deviceName);
                smartDevice.update();
            }


            Bundle bundle = new Bundle();
            bundle.putString("Mac", wifiFan.getMacAddress());
            // A screen value of "FanPalate", in any case, logs a rename event; null, empty or any
            // other screen logs a naming-success event.
            if (screen != null && !screen.isEmpty() && screen.equalsIgnoreCase("FanPalate")) {
                firebaseAnalytics.logEvent("rename_fan", bundle);
            } else {
                firebaseAnalytics.logEvent("fan_naming_success", bundle);
            }
            fileLogUtil.logInfo(TAG, "Fan name updated successfully for " + wifiFan.getDeviceMetaUid());
        } else {
            SmartGateway smartGateway = (SmartGateway) device;
            if (floor != null) {
                smartGateway.floorUid = floor.getUuid();
            }
            if (room != null) {
                smartGateway.roomUid = room.getUuid();
            }
            smartGateway.name = deviceName;
            smartGateway.update();
            // Unlike the fan branch, the gateway's SmartDevice row is found by its device meta
            // uid.
            SmartDevice smartDevice = SmartDeviceTable.getByMetaUid(smartGateway.deviceMetaUid);
            if (smartDevice != null) {
                smartDevice.setName(deviceName);
                smartDevice.setIsSynced(0);
                smartDevice.update();
            }
            fileLogUtil.logInfo(TAG, "Gateway name updated successfully for" + smartGateway.deviceMetaUid);
        }
        // If the bus is null, requireNonNull throws before navigateBack runs. The records are
        // already updated at that point, but the screen stays open.
        EventBus bus = ProjectLevelApp.Companion.getBus();
        Objects.requireNonNull(bus).post(new ZoneRefreshEvent());
        view.navigateBack();


    }

    /**
     * Returns false with no lookup when the two names match ignoring case, so "Fan" renamed to
     * "FAN" passes. Otherwise it returns true when a WifiFan already has deviceName. Only the fan
     * table is searched, and name must not be null.
     */
    private boolean checkIsNameExists(String deviceName, String name) {
        if (!name.equalsIgnoreCase(deviceName)) {
            WifiFan wifiFan = WifiFanTable.findByName(deviceName);
            return wifiFan != null;

        }
        return false;

    }

    /**
     * A linear search where the first exact match wins, so with duplicate floor names the earlier
     * floor is always chosen.
     */
    private Floor getFloorByFloorName(String selectedFloor) {
        for (Floor floor : floorList) {
            if (floor.getName().equals(selectedFloor)) {
                return floor;
            }

        }
        return null;
    }

    public Room getRoomByRoomName(String selectedRoom) {
        for (Room room : roomList) {
            if (room.getName().equals(selectedRoom)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Returns the match's position plus one when there are several floors. With 3 floors and a
     * match at i=1 it returns 2; with a single floor and a match at 0 it returns 0. No match also
     * returns 0.
     */
    public int getSelectedFloorIndex(String floorUid) {

        for (int i = 0; i < floorList.size(); i++) {
            Floor floor = floorList.get(i);
            if (floor.getUuid().equals(floorUid)) {
                return floorList.size() > 1 ? i + 1 : i;
            }
        }
        return 0;
    }

    /**
     * The same offset applies here: with 2 rooms and a match at i=0 it returns 1.
     */
    public int getSelectedRoomIndex(String roomUid) {

        for (int i = 0; i < roomList.size(); i++) {
            Room room = roomList.get(i);
            if (room.getUuid().equals(roomUid)) {
                return roomList.size() > 1 ? i + 1 : i;
            }
        }
        return 0;
    }

}
