/*
 * Reads and writes Place rows and the tree under a place: floors, rooms, switchboard smart devices
 * with their devices, battens, fans, gateways and wifi fans. savePlaceDetails replaces everything
 * stored for a place by deleting it first and then saving the given tree top down. saveOrUpdate
 * replaces only the place, floor and room rows. getStateToConnect builds a connection label from
 * active counts in other tables.
 */
package com.valbelix.datamodellib.tables;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.DatabaseManager;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Place;
import com.valbelix.datamodellib.model.place.Place_Table;
import com.valbelix.datamodellib.model.place.Room;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlaceTable {

    public static Place findByUuid(String uuid) {
        Place place = new Select()
                .from(Place.class)
                .where(Place_Table.uuid.eq(uuid))
                .querySingle();
        return place;
    }

    /**
     * Returns true when at least one row was removed, false when no place had this uuid.
     */
    public static boolean delete(String uuid) {
        long value = SQLite.delete(Place.class)
                .where(Place_Table.uuid.eq(uuid))
                .executeUpdateDelete();
        if (value > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static List<Place> getByUser(String userUuid) {
        List<Place> place = new Select()
                .from(Place.class)
                .where(Place_Table.userUid.eq(userUuid))
                .queryList();
        return place;
    }


    /**
     * All stored rows for the place are removed before saving, so anything missing from the given
     * tree is gone afterwards. Floors, rooms, switchboards and device lists are iterated without
     * null checks and must be non-null; battens, fans, gateways and wifi fans may be null.
     */
    public static void savePlaceDetails(Place place) {

        String placeUuid = place.getUuid();
        DeviceTable.deleteByPlaceUuid(placeUuid);
        SmartDeviceTable.deleteByPlaceUuid(placeUuid);
        RoomTable.deleteByPlaceUuid(placeUuid);
        FloorTable.deleteByPlaceUuid(placeUuid);
        PlaceTable.delete(place.getUuid());
        DatabaseManager.deleteSmartFans(placeUuid);
        DatabaseManager.deleteSmartBattens(placeUuid);
        DatabaseManager.deleteSmartGateways(placeUuid);
        DatabaseManager.deleteWifiFans(placeUuid);

        // Saving goes parent first: the place, then each floor, its rooms, each room's
        // switchboards, and then the items under each switchboard.
        place.save();

        List<Floor> floorList = place.getFloors();
        for (Floor floor : floorList) {
            floor.save();
            List<Room> roomList = floor.getRooms();
            for (Room room : roomList) {
                room.save();
                List<SmartDevice> switchList = room.getSwitchboards();
                for (SmartDevice smartDevice : switchList) {

                    // The key arrives as a string and is stored as bytes
                    String dmKey = smartDevice.getStrDmKey();
                    // Clearing first means an empty or null string key is stored as null instead
                    // of keeping an older byte value; getBytes() with no argument uses the
                    // platform default charset.
                    smartDevice.setDmKey(null);
                    if (!TextUtils.isEmpty(dmKey)) {
                        smartDevice.setDmKey(dmKey.getBytes());
                    }
                    smartDevice.save();

                    List<Device> devices = smartDevice.getDevices();
                    for (Device d : devices) {
                        d.save();
                    }

                    List<SmartBatten> smartBattens = smartDevice.getSmartBattens();
                    if (smartBattens != null) {
                        for (SmartBatten smartBatten : smartBattens) {
                            smartBatten.save();
                        }
                    }
                    final List<SmartFan> smartFans = smartDevice.getSmartFans();
                    if (smartFans != null) {
                        for (SmartFan smartFan : smartFans) {
                            smartFan.save();
                        }
                    }
                    List<SmartGateway> smartGateways = smartDevice.getSmartGateways();
                    if (smartGateways != null) {
                        for (SmartGateway smartGateway : smartGateways) {
                            smartGateway.save();
                        }
                    }
                    List<WifiFan> wifiFans = smartDevice.getWifiFans();
                    if (wifiFans != null) {
                        for (WifiFan wifiFan : wifiFans) {
                            wifiFan.save();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the whole database registered under DatabaseManager, not just the place table.
     */
    public static void deleteAll() {
        FlowManager.getDatabase(DatabaseManager.class).reset();
    }

    /**
     * Each place, floor and room is replaced by deleting any row with the same uuid and then
     * saving the new object. Devices are untouched, and stored floors or rooms that are absent
     * from the new place remain.
     */
    public static void saveOrUpdate(Place place) {
        //Place
        Place existingPlace = PlaceTable.findByUuid(place.getUuid());
        if (existingPlace != null) {
            existingPlace.delete();
        }
        place.save();
        //Floors
        List<Floor> allFloors = place.getFloors();
        if (allFloors != null && allFloors.size() > 0) {
            for (Floor floor : allFloors) {
                Floor existingFloor = FloorTable.findByUuid(floor.getUuid());
                if (existingFloor != null) {
                    existingFloor.delete();
                }
                floor.save();
                //Rooms
                List<Room> allRooms = floor.getRooms();
                if (allRooms != null && allRooms.size() > 0) {
                    for (Room room : allRooms) {
                        Room existingRoom = RoomTable.findByUuid(room.getUuid());
                        if (existingRoom != null) {
                            existingRoom.delete();
                        }
                        room.save();
                    }
                }
            }
        }
    }


    /**
     * Returns an empty string for an unknown place. Otherwise the label depends on which active
     * counts are above zero: devices, gateways and wifi give BLE_WIFI_GW; devices and gateways
     * give BLE_GW; devices and wifi give BLE_WIFI; devices alone give BLE; wifi without devices
     * gives WIFI. For example, counts 0, 3, 1 give WIFI, and gateways alone give an empty string.
     */
    @NotNull
    public static String getStateToConnect(String uuid) {

        if (PlaceTable.findByUuid(uuid) != null) {

            int deviceCount = DeviceTable.getActiveCountByPlaceUid(uuid);
            int smartGWCount = SmartGatewayTable.getActiveCountByPlaceUid(uuid);
            int wifiDevicesCount = SmartDeviceTable.getWifiDeviceActiveCountByPlaceUid(uuid);

            if (deviceCount > 0 && smartGWCount > 0 && wifiDevicesCount > 0) {
                return "BLE_WIFI_GW";
            } else if (deviceCount > 0 && smartGWCount > 0) {
                return "BLE_GW";
            } else if (deviceCount > 0 && wifiDevicesCount > 0) {
                return "BLE_WIFI";
            } else if (deviceCount > 0) {
                return "BLE";
            } else if (wifiDevicesCount > 0) {
                return "WIFI";
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

}
