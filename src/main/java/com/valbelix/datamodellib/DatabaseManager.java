/*
 * Static query and delete helpers over this database's DBFlow tables; each one builds a single
 * SQLite statement from a uid or id and runs it at once. Lookups follow the place hierarchy:
 * floors by place, rooms by floor, SmartDevice switchboards by room, and devices by switchboard.
 * Single-row queries return null when nothing matches, and list queries return an empty list. The
 * place-wide deletes remove every fan, batten, gateway or Wi-Fi fan row of a place.
 */
package com.valbelix.datamodellib;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.datamodellib.model.Device_Table;
import com.valbelix.datamodellib.model.SmartDevice;
import com.valbelix.datamodellib.model.SmartDevice_Table;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.User_Table;
import com.valbelix.datamodellib.model.batten.SmartBatten;
import com.valbelix.datamodellib.model.batten.SmartBatten_Table;
import com.valbelix.datamodellib.model.fan.SmartFan;
import com.valbelix.datamodellib.model.fan.SmartFan_Table;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.fan.WifiFan_Table;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.gateway.SmartGateway_Table;
import com.valbelix.datamodellib.model.place.Floor;
import com.valbelix.datamodellib.model.place.Floor_Table;
import com.valbelix.datamodellib.model.place.Room;
import com.valbelix.datamodellib.model.place.Room_Table;

import java.util.List;

import javax.inject.Singleton;

/**
 * Every member is static, so callers need no instance to use them.
 */
@Singleton
public class DatabaseManager {

    /**
     * Kept equal to the version that the generated database definition returns.
     */
    public static final int VERSION = 13;
    /**
     * Kept equal to the name that the generated database definition returns.
     */
    public static final String NAME = "luminous_consumer";



    /**
     * SQL MAX returns one row even for an empty table, holding NULL, and reading that NULL as an
     * int gives 0. For example, deviceIds 3 and 7 give 7, and no rows give 0.
     */
    public static int getMaxDeviceId() {
        StringQuery<SmartDevice> firstQuery = new StringQuery<>(SmartDevice.class, "select max(deviceId) from SmartDevice");
        FlowCursor firstCursor = firstQuery.query();
        int maxId = 0;
        if (firstCursor.moveToFirst()) {
            maxId = firstCursor.getInt(0);
        }
        // Closing the cursor before returning releases the query's resources.
        firstCursor.close();
        return maxId;
    }

    /**
     * Matches SmartDevice rows on uid and returns one of them, or null if none matches.
     */
    public static SmartDevice getSwitchboardByUuid(String uid){
        return SQLite.select()
                .from(SmartDevice.class)
                .where(SmartDevice_Table.uid.eq(uid))
                .querySingle();
    }
    public static int deleteDevices(String uid)
    {
        // Removes every Device row of the switchboard with this uid. executeUpdateDelete gives the
        // number of rows removed; for example, 4 rows give 4 and so a result of 1.
        long deleted = SQLite.delete(Device.class)
                .where(Device_Table.switchboardUid.eq(uid))
                .executeUpdateDelete();
        // Returns -1 when no row was deleted. It returns 1 only
        // when at least one row was deleted.
        if (deleted > 0) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Looks up one User by uuid and returns null if there is none.
     */
    public static User getUser(String uuid){
        return SQLite.select()
                .from(User.class)
                .where(User_Table.uuid.eq(uuid))
                .querySingle();
    }

    /**
     * Returns every Floor whose placeUid matches.
     */
    public static List<Floor> getFloors(String placeUid){
        return SQLite.select()
                .from(Floor.class)
                .where(Floor_Table.placeUid.eq(placeUid))
                .queryList();
    }

    /**
     * Returns every Room whose floorUid matches.
     */
    public static List<Room> getRooms(String floorUid){
        return SQLite.select()
                .from(Room.class)
                .where(Room_Table.floorUid.eq(floorUid))
                .queryList();
    }

    /**
     * Returns every Device whose switchboardUid matches.
     */
    public static List<Device> getDevices(String switchboardUid){
        return SQLite.select()
                .from(Device.class)
                .where(Device_Table.switchboardUid.eq(switchboardUid))
                .queryList();
    }

    /**
     * Returns every SmartDevice whose roomUid matches.
     */
    public static List<SmartDevice> getSwitchboards(String roomUid){
        return SQLite.select()
                .from(SmartDevice.class)
                .where(SmartDevice_Table.roomUid.eq(roomUid))
                .queryList();
    }

    /**
     * Both conditions must hold: ordinal equals whichLoad and deviceId equals mSwitchboardId. For
     * example, load 2 on device 5 matches only the row with ordinal 2 and deviceId 5.
     */
    public static Device getDeviceByOrdinal(int whichLoad, int mSwitchboardId) {
        return SQLite.select()
                .from(Device.class)
                .where(Device_Table.ordinal.eq(whichLoad))
                .and(Device_Table.deviceId.eq(mSwitchboardId))
                .querySingle();
    }

    /**
     * fanDeviceId is compared with smartDeviceUid, and the row must also belong to placeUid; if
     * either test fails, the method returns null.
     */
    public static SmartBatten findSmartBattenByUid(String fanDeviceId, String placeUid) {
        return SQLite.select()
                .from(SmartBatten.class)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.smartDeviceUid.eq(fanDeviceId))
                .querySingle();
    }
    /**
     * Same match as the batten lookup, applied to SmartFan rows.
     */
    public static SmartFan findSmartFanByUid(String fanDeviceId, String placeUid) {
        return SQLite.select()
                .from(SmartFan.class)
                .where(SmartFan_Table.placeUid.eq(placeUid))
                .and(SmartFan_Table.smartDeviceUid.eq(fanDeviceId))
                .querySingle();
    }

    /**
     * Removes all SmartFan rows of the place. The deleted-row count is discarded, so an unknown
     * place gives no signal.
     */
    public static void deleteSmartFans(String placeUid)
    {
        SQLite.delete(SmartFan.class)
                .where(SmartFan_Table.placeUid.eq(placeUid))
                .executeUpdateDelete();
    }

    /**
     * Removes all SmartBatten rows of the place and discards the count.
     */
    public static void deleteSmartBattens(String placeUid)
    {
        SQLite.delete(SmartBatten.class)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .executeUpdateDelete();
    }

    /**
     * Removes all SmartGateway rows of the place and discards the count.
     */
    public static void deleteSmartGateways(String placeUid){
        SQLite.delete(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeUid))
                .executeUpdateDelete();
    }

    /**
     * Removes all WifiFan rows of the place and discards the count.
     */
    public static void deleteWifiFans(String placeUid){
        SQLite.delete(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .executeUpdateDelete();
    }
}
