/*
 * Floor queries that combine floor rows with room, device and smart gateway counts from the
 * sibling table helpers. Each method runs one floor or room query and then issues further queries
 * per row, so the cost grows with the number of floors or rooms.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Floor_Table;
import com.valbelix.datamodellib.model.place.Room;

import java.util.ArrayList;
import java.util.List;

public class FloorTable {

    public static void deleteByPlaceUuid(String placeUuid) {
        SQLite.delete(Floor.class)
                .where(Floor_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete();
    }

    public static Floor findByUuid(String uuid) {
        Floor floor = new Select().from(Floor.class)
                .where(Floor_Table.uuid.eq(uuid))
                .querySingle();
        return floor;
    }

    /**
     * Attaches each floor's rooms with one extra query per floor; the rooms get no on count here.
     */
    public static List<Floor> findFloorsByPlaceUid(String placeUid) {
        List<Floor> floorList = new Select().from(Floor.class)
                .where(Floor_Table.placeUid.eq(placeUid))
                .queryList();
        for (Floor floor : floorList) {
            List<Room> roomList = RoomTable.findByFloorUid(floor.getUuid());
            floor.setRooms(roomList);
        }
        return floorList;
    }

    /**
     * Despite the name, a floor is kept when it has at least one device, or at least one active
     * smart gateway of this place, and rooms are not loaded. For example, a floor with 0 devices
     * and 1 active gateway is kept.
     */
    public static List<Floor> findFloorsWithRooms(String placeUid) {
        List<Floor> dataList = new ArrayList<>();

        List<Floor> floorList = new Select().from(Floor.class)
                .where(Floor_Table.placeUid.eq(placeUid))
                .queryList();

        for (Floor floor : floorList) {

            int smartDevice = DeviceTable.findCountByFloorUid(floor.getUuid());
            int smartGW = SmartGatewayTable.getActiveCountByPlaceUidAndFloorUid(placeUid, floor.getUuid());

            if (smartDevice > 0 || smartGW > 0) {
                dataList.add(floor);
            }
        }

        return dataList;
    }

    /**
     * Takes the floor itself and returns only Room objects, in query order, for rooms that have a
     * device or an active gateway. Each kept room gets the floor and its on count set.
     */
    public static List<Object> findByFloorUUID(Floor floorUid) {
        List<Object> objectsList = new ArrayList<>();

        List<Room> roomList = RoomTable.findByFloorUid(floorUid.getUuid());
        for (Room room : roomList) {

            List<Device> dectDeviceList = DeviceTable.findByRoomUid(room.getUuid());

            int smartGWCount = SmartGatewayTable.getActiveCountByRoomUid(room.getUuid());

            if (dectDeviceList.size() == 0 && smartGWCount == 0) {
                continue;
            }

            room.setFloor(floorUid);
            room.setDeviceOnCount(DeviceTable.getOnCountByRoomUid(room.getUuid()));
            objectsList.add(room);
        }

        return objectsList;
    }
}
