/*
 * Room queries, several of which add the room's floor, device list or count of devices with status
 * 1. The favourite queries return flat lists of Object in which a header (a floor or a room) is
 * followed by the items grouped under it. Rooms are replaced by deleting the stored row with the
 * same uuid and then saving.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Device_Table;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Floor_Table;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.model.place.Room_Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RoomTable {

    public static void deleteByPlaceUuid(String placeUuid) {
        SQLite.delete(Room.class)
                .where(Room_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete();
    }

    /**
     * Also sets the room's on count from DeviceTable; returns null when no room matches.
     */
    public static Room findByUuid(String uuid) {
        Room room = new Select()
                .from(Room.class)
                .where(Room_Table.uuid.eq(uuid))
                .querySingle();

        if (room != null) {
            int onCount = DeviceTable.getOnCountByRoomUid(room.getUuid());
            room.setDeviceOnCount(onCount);
        }
        return room;
    }

    public static List<Room> findByFloorUid(String floorUid) {
        List<Room> roomList = new Select()
                .from(Room.class)
                .where(Room_Table.floorUid.eq(floorUid))
                .queryList();
        return roomList;
    }

    /**
     * Loads each room of the place with its floor and full device list, at two extra queries per
     * room. The floor is null when the room's floorUid matches no floor.
     */
    public static List<Room> findByRoomAndDevicesPlaceUid(String placeUid) {

        List<Room> roomList = new Select()
                .from(Room.class)
                .where(Room_Table.placeUid.eq(placeUid))
                .queryList();

        if (roomList.size() > 0) {
            for (Room room : roomList) {
                Floor floor = FloorTable.findByUuid(room.getFloorUid());
                room.setFloor(floor);
                List<Device> devices = DeviceTable.findByRoomUid(room.getUuid());
                room.setDeviceList(devices);
            }
        }
        return roomList;
    }

    /**
     * Replaces each given room: any stored row with the same uuid is deleted, then the given
     * object is saved.
     */
    public static void updateRooms(List<Room> favoriteRoomList) {

        for (Room room : favoriteRoomList) {
            Room existingRoom = RoomTable.findByUuid(room.getUuid());
            if (existingRoom != null) {
                existingRoom.delete();
            }
            room.save();
        }
    }



    /**
     * Returns one room of the place whose roomType is exactly "Smart Loads", or null if there is
     * none.
     */
    public static Room getSmartRoom(String placeUid) {
        Room room = new Select()
                .from(Room.class)
                .where(Room_Table.placeUid.eq(placeUid))
                .and(Room_Table.roomType.eq("Smart Loads"))
                .querySingle();
        return room;
    }

    /**
     * Returns rooms whose uuid is in the given collection, oldest createdTime first.
     */
    public static List<Room> findByUids(Collection<String> favArray, String placeUid) {

        List<Room> rooms = new Select()
                .from(Room.class)
                .where(Floor_Table.placeUid.eq(placeUid))
                .and(Room_Table.uuid.in(favArray))
                .orderBy(Room_Table.createdTime, true)
                .queryList();

        return rooms;
    }

    public static List<Object> findByFavRooms(String placeUid) {

        List<Object> objectList = new ArrayList<>();

        // Selects only distinct floorUid values, so each returned Room carries just its floorUid
        // and stands for one floor that has favourite rooms.
        List<Room> roomList = new Select(Room_Table.floorUid.distinct())
                .from(Room.class)
                .where(Room_Table.placeUid.eq(placeUid))
                .and(Room_Table.favourite.eq(true))
                .queryList();

        for (Room roomUid : roomList) {
            Floor floor = new Select().from(Floor.class)
                    .where(Floor_Table.uuid.eq(roomUid.getFloorUid()))
                    .querySingle();

            List<Room> rooms = new Select().from(Room.class)
                    .where(Room_Table.floorUid.eq(roomUid.getFloorUid()))
                    .and(Room_Table.favourite.eq(true))
                    .queryList();

            // The output is flat: a floor followed by its favourite rooms. For example, floor F1
            // with rooms A and B and floor F2 with room C give [F1, A, B, F2, C].
            objectList.add(floor);
            for (Room r : rooms) {
                r.setFloor(floor);
                r.setDeviceOnCount(DeviceTable.getOnCountByRoomUid(r.getUuid()));
                objectList.add(r);
            }
        }

        return objectList;
    }

    public static List<Object> findByFavDevicesByRoom(String placeUid) {

        List<Object> objectList = new ArrayList<>();

        // Distinct roomUid values of the place's favourite devices; each returned Device carries
        // only its roomUid.
        List<Device> deviceList = new Select(Device_Table.roomUid.distinct())
                .from(Device.class)
                .where(Device_Table.placeUid.eq(placeUid))
                .and(Device_Table.favourite.eq(true))
                .queryList();

        if (deviceList.size() > 0) {
            for (Device device : deviceList) {

                Room room = new Select().from(Room.class)
                        .where(Room_Table.uuid.eq(device.roomUid))
                        .querySingle();
                // Rooms that devices refer to but that are no longer stored are skipped, along
                // with their devices.
                if (room == null) {
                    continue;
                }

                Floor floor = new Select().from(Floor.class)
                        .where(Floor_Table.uuid.eq(room.getFloorUid()))
                        .querySingle();

                room.setFloor(floor);
                objectList.add(room);

                // The room header is followed by its favourite devices, sorted by deviceId and
                // then by ordinal.
                List<Device> deviceList1 = new Select().from(Device.class)
                        .where(Device_Table.roomUid.eq(room.getUuid()))
                        .and(Device_Table.favourite.eq(true))
                        .orderBy(Device_Table.deviceId, true)
                        .orderBy(Device_Table.ordinal, true)
                        .queryList();
                objectList.addAll(deviceList1);
            }
        }
        return objectList;
    }

    public static List<Room> findByPlaceUid(String placeUid) {

        List<Room> roomList = new Select()
                .from(Room.class)
                .where(Room_Table.placeUid.eq(placeUid))
                .queryList();

        return roomList;
    }
}
