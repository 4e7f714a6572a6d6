/*
 * Static DBFlow queries over the Device table, filtering by place, floor, room or uuid. The count
 * methods run a full select, take the row count from the returned Cursor and close it before
 * returning. FloorTable, RoomTable and PlaceTable use these counts to decide which floors and
 * rooms to show, to set each room's on count and to build a connection label.
 */
package com.valbelix.datamodellib.tables;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Device_Table;

import java.util.List;

public class DeviceTable {
    /**
     * Removes every device row whose placeUid matches; PlaceTable.savePlaceDetails calls this
     * before it rewrites a place.
     */
    public static void deleteByPlaceUuid(String placeUuid) {
        SQLite.delete(Device.class)
                .where(Device_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete();
    }

    public static List<Device> findByRoomUid(String roomId) {
        List<Device> deviceList = new Select()
                .from(Device.class)
                .where(Device_Table.roomUid.eq(roomId))
                .queryList();
        return deviceList;
    }

    /**
     * Despite its name, this filters by roomUid. Rows are sorted by deviceId, then by ordinal
     * within the same deviceId, both ascending, so (d1,2),(d1,0),(d2,1) come back as
     * (d1,0),(d1,2),(d2,1).
     */
    public static List<Device> findBySwitchboardUidOrderByOrdinalByRoom(String roomId) {
        List<Device> deviceList = new Select()
                .from(Device.class)
                .where(Device_Table.roomUid.eq(roomId))
                .orderBy(Device_Table.deviceId, true)
                .orderBy(Device_Table.ordinal, true)
                .queryList();
        return deviceList;
    }

    /**
     * Counts the room's devices whose status column equals 1; RoomTable and FloorTable store this
     * as the room's on count.
     */
    public static int getOnCountByRoomUid(String roomUid) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.roomUid.eq(roomUid))
                .and(Device_Table.status.eq(1))
                .query();
        // The count is the cursor's row count, so the cursor is closed right after to release it;
        // every count method below follows the same pattern.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns null when no row has this uuid.
     */
    public static Device findByUid(String uuid) {
        Device device = new Select()
                .from(Device.class)
                .where(Device_Table.uuid.eq(uuid))
                .querySingle();
        return device;
    }

    public static List<Device> findByPlaceUid(String placeUid) {
        List<Device> deviceList = new Select()
                .from(Device.class)
                .where(Device_Table.placeUid.eq(placeUid))
                .queryList();
        return deviceList;
    }

    /**
     * Package-private; it runs the same query as getDeviceCountByFloorUid and is used by
     * FloorTable.findFloorsWithRooms.
     */
    static int findCountByFloorUid(String floorUid) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.floorUid.eq(floorUid))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static int getOnCountByFloorUid(String floorUid) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.floorUid.eq(floorUid))
                .and(Device_Table.status.eq(1))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static int getDeviceCountByFloorUid(String floorUid) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.floorUid.eq(floorUid))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public static int getDeviceCountByRoomUID(String roomUID) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.roomUid.eq(roomUID))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts the place's devices whose active column equals 1; PlaceTable.getStateToConnect uses
     * it for the BLE part of its label.
     */
    public static int getActiveCountByPlaceUid(String uuid) {
        Cursor cursor = new Select()
                .from(Device.class)
                .where(Device_Table.placeUid.eq(uuid))
                .and(Device_Table.active.eq(1))
                .query();
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
