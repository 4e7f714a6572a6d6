/*
 * Static DBFlow queries over the SmartDevice table, plus one update that also writes SmartBatten
 * and SmartFan rows. Most methods build a select, delete or update with DBFlow's SQLite builder
 * and filter by place, room or floor uid. The "smart load" finders limit deviceType to FAN and
 * BATTEN, and one of them also allows WIFIFAN. Two methods instead build raw SQL to select
 * distinct floor or room uids, then read them off a cursor that they close. No state is kept
 * between calls, and updateSyncStatus reuses findByUid to load the row it changes.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.SmartDevice_Table;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.batten.SmartBatten_Table;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.SmartFan_Table;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.utils.Constants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SmartDeviceTable {
    /**
     * Returns only active rows (Constants.ACTIVE) of type FAN or BATTEN in the place, so WIFIFAN
     * devices are left out.
     */
    public static List<SmartDevice> findSmartLoadsByPlaceUid(String uuid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(uuid)).and(SmartDevice_Table.active.eq(Constants.ACTIVE)).and(SmartDevice_Table.deviceType.in("FAN", "BATTEN")).queryList();
    }

    /**
     * Unlike findSmartLoadsByPlaceUid, this adds WIFIFAN and does not check the active flag, so
     * inactive devices come back too.
     */
    public static List<SmartDevice> findAllSmartLoadsByPlaceUid(String uuid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(uuid)).and(SmartDevice_Table.deviceType.in("FAN", "BATTEN", "WIFIFAN")).queryList();
    }

    /**
     * Both the place and the owning user uid must match; device type and active status are not
     * filtered.
     */
    public static List<SmartDevice> findByPlaceUid(String uuid, String userId) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(uuid)).and(SmartDevice_Table.userUid.eq(userId)).queryList();
    }

    /**
     * Returns every device in the room, whatever its type or active flag.
     */
    public static List<SmartDevice> findByRoomUid(String roomUid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.roomUid.eq(roomUid)).queryList();
    }

    /**
     * querySingle yields null when no row has this uid.
     */
    public static SmartDevice findByUid(String smartDeviceUid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.uid.eq(smartDeviceUid)).querySingle();
    }

    /**
     * The place uid is part of the key, so the same deviceId in another place is not matched;
     * returns null when nothing matches.
     */
    public static SmartDevice findByDeviceId(String placeUid, int deviceId) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(placeUid)).and(SmartDevice_Table.deviceId.eq(deviceId)).querySingle();
    }

    /**
     * Removes every device row of the place, whatever its type or active flag.
     */
    public static void deleteByPlaceUuid(String placeUuid) {
        // The delete is issued through query(), which hands back a cursor; the cursor is
        // null-checked and closed so it is not left open.
        FlowCursor flowCursor = SQLite.delete(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(placeUuid)).query();
        if (flowCursor != null) {
            flowCursor.moveToFirst();
            flowCursor.close();
        }
    }

    /**
     * Same filter as findSmartLoadsByPlaceUid, keyed by room instead of place.
     */
    public static List<SmartDevice> findSmartLoadsByRoomUid(String uuid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.roomUid.eq(uuid)).and(SmartDevice_Table.active.eq(Constants.ACTIVE)).and(SmartDevice_Table.deviceType.in("FAN", "BATTEN")).queryList();
    }

    /**
     * Same filter as findSmartLoadsByPlaceUid, keyed by floor instead of place.
     */
    public static List<SmartDevice> findSmartLoadsByFloorUid(String uuid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.floorUid.eq(uuid)).and(SmartDevice_Table.active.eq(Constants.ACTIVE)).and(SmartDevice_Table.deviceType.in("FAN", "BATTEN")).queryList();
    }

    /**
     * Unassigned loads are FAN or BATTEN rows of the place whose roomUid is null; the active flag
     * is not checked.
     */
    public static List<SmartDevice> getSmartLoadsWithNoRoom(String uuid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(uuid)).and(SmartDevice_Table.roomUid.isNull()).and(SmartDevice_Table.deviceType.in("FAN", "BATTEN")).queryList();
    }

    /**
     * Moves every roomless load of the room's place into this room and its floor, across three
     * tables: generic SmartDevice rows (FAN and BATTEN only) and the per-type SmartBatten and
     * SmartFan rows. Example: a place has two FAN rows with null roomUid and one with a room;
     * after the call the two carry this room's uuid and floor uid, and the third is left
     * unchanged.
     */
    public static void updateSmartLoads(Room room) {
        String roomUid = room.getUuid();
        String floorUid = room.getFloorUid();
        String placeUid = room.getPlaceUid();
        Operator<String> roomUuidOperator = SmartDevice_Table.roomUid.eq(roomUid);
        Operator<String> floorUuidOperator = SmartDevice_Table.floorUid.eq(floorUid);
        // One UPDATE sets roomUid and floorUid together; because only rows with a null roomUid
        // match, a later call for another room cannot move devices already assigned.
        SQLite.update(SmartDevice.class).set(roomUuidOperator, floorUuidOperator)
                .where(SmartDevice_Table.placeUid.eq(placeUid))
                .and(SmartDevice_Table.roomUid.isNull())
                .and(SmartDevice_Table.deviceType.in("FAN", "BATTEN")).executeUpdateDelete();
        //updating smart battens and smart fans
        Operator<String> battenRoomUuidOperator = SmartBatten_Table.roomUid.eq(roomUid);
        Operator<String> battenFloorUuidOperator = SmartBatten_Table.floorUid.eq(floorUid);
        // The batten table holds only battens, so no deviceType condition is needed here.
        SQLite.update(SmartBatten.class).set(battenRoomUuidOperator,battenFloorUuidOperator)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.roomUid.isNull()).executeUpdateDelete();
        Operator<String> fanRoomUuidOperator = SmartFan_Table.roomUid.eq(roomUid);
        Operator<String> fanFloorUuidOperator = SmartFan_Table.floorUid.eq(floorUid);
        // The same roomless-in-place rule is applied to the fan table.
        SQLite.update(SmartFan.class).set(fanRoomUuidOperator,fanFloorUuidOperator)
                .where(SmartFan_Table.placeUid.eq(placeUid))
                .and(SmartFan_Table.roomUid.isNull()).executeUpdateDelete();
    }

    /**
     * Counts active WIFIFAN devices in the place by taking the cursor's row count instead of
     * loading models; active is compared with the literal 1.
     */
    public static int getWifiDeviceActiveCountByPlaceUid(String placeUid) {
        FlowCursor cursor = SQLite.select().from(SmartDevice.class)
                .where(SmartDevice_Table.placeUid.eq(placeUid))
                .and(SmartDevice_Table.active.eq(1))
                .and(SmartDevice_Table.deviceType.in("WIFIFAN"))
                .query();
        int count = cursor.getCount();
        // The cursor is closed once the count has been read.
        cursor.close();
        return count;
    }

    /**
     * Returns the active device whose hardwareUid equals the argument, or null if there is none.
     */
    public static SmartDevice getByHardWareUid(String macAddress) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.hardwareUid.eq(macAddress))
                .and(SmartDevice_Table.active.eq(1)).querySingle();
    }

    /**
     * Same lookup as getByHardWareUid, keyed by deviceMetaUid.
     */
    public static SmartDevice getByMetaUid(String metaUid) {
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.deviceMetaUid.eq(metaUid))
                .and(SmartDevice_Table.active.eq(1)).querySingle();
    }

    /**
     * method to get all non synced devices(queue)
     */
    public static List<SmartDevice> findAllNonSyncedDevices(String placeUid){
        // Rows with isSynced 0 are the queue still to be synced; they are returned whatever their
        // active flag.
        return SQLite.select().from(SmartDevice.class).where(SmartDevice_Table.placeUid.eq(placeUid))
                .and(SmartDevice_Table.isSynced.eq(0))
                .queryList();
    }

    /**
     * method to update sync status of smart device.
     */
    public static void updateSyncStatus(String uuid, int isSynced){
        // Loads the row by uid, changes only the flag and writes the model back; an unknown uid
        // does nothing.
        SmartDevice dbSmartDevice = SmartDeviceTable.findByUid(uuid);
        if(dbSmartDevice!=null){
            dbSmartDevice.setIsSynced(isSynced);
            dbSmartDevice.update();
        }
    }

    /**
     * Raw SQL is used so that DISTINCT can be applied to a single column; the result holds each
     * distinct floorUid among the place's active devices.
     */
    public static Collection<String> getAllFloorUids(String placeUid){

        // String.valueOf on a generated property gives the column text that is spliced into the
        // raw query.
        String floorUid = String.valueOf(SmartDevice_Table.floorUid);

        String placeUidString = String.valueOf(SmartDevice_Table.placeUid);

        String activeString = String.valueOf(SmartDevice_Table.active);

        //query the database in the sql format, quotes in values are escaped
        String query = "select distinct("+ floorUid +") from SmartDevice where  " + placeUidString + " =  '"+String.valueOf(placeUid).replace("'", "''")+"'"+"  AND " + activeString + " = 1";

        // String.valueOf turns a null placeUid into the text null, which is then compared as the
        // literal 'null'; a uid such as a'b is sent as 'a''b', so the quote stays inside the
        // string.
        StringQuery<SmartDevice> allFloorUids = new StringQuery<SmartDevice>(SmartDevice.class, query);

        // A new cursor sits before the first row, so the moveToNext loop visits every row starting
        // with the first.
        FlowCursor cursor = allFloorUids.query();

        Collection <String> floorUids = new ArrayList<>() ;

        //add the floor uids in the list and return the same
        while (cursor.moveToNext()){

            // Column 0 is the only selected column, the distinct floor uid.
            String flooruid= cursor.getString(0);

            floorUids.add(flooruid);
        }

        // The cursor is closed only after every row has been copied into the list.
        cursor.close();
        return floorUids;
    }

    /**
     * Follows the same pattern as getAllFloorUids, narrowed to one floor: it returns the distinct
     * room uids of active devices on that floor of the place.
     */
    public static Collection<String> getAllRoomUids(String floorUuid, String placeUuid){

        String roomUidString = String.valueOf(SmartDevice_Table.roomUid);

        String placeUidString = String.valueOf(SmartDevice_Table.placeUid);

        String floorUidString = String.valueOf(SmartDevice_Table.floorUid);

        String activeString = String.valueOf(SmartDevice_Table.active);

        //query the database in the sql format, quotes in values are escaped
        String query = "select distinct("+ roomUidString +") from SmartDevice where  " + placeUidString + " =  '"+String.valueOf(placeUuid).replace("'", "''")+"'" + " AND "+ floorUidString + " = '"+String.valueOf(floorUuid).replace("'", "''")+"' AND " + activeString + " = 1 ";

        // Both uid values are quote-doubled before being spliced into the query, and a null uid
        // becomes the text 'null'.
        StringQuery<SmartDevice> allRoomUids = new StringQuery<SmartDevice>(SmartDevice.class, query);

        FlowCursor cursor = allRoomUids.query();

        Collection <String> roomUids = new ArrayList<>() ;

        //add the room uids in the list and return the same
        while (cursor.moveToNext()){

            // Column 0 holds the distinct roomUid value.
            String flooruid= cursor.getString(0);

            roomUids.add(flooruid);
        }

        cursor.close();
        return roomUids;
    }

}
