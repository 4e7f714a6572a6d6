/*
 * Static DBFlow queries and one delete over the WifiFan table. A non-null macAddress marks a fan
 * that the place lists and counts treat as configured. findNonConfigDevicesByPlaceUid works the
 * other way, requiring a null MAC with hub and meta fields set. The count methods reuse
 * SmartGatewayTable.getCountAndClose to read the row count and close the cursor.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valbelix.datamodellib.model.fan.WifiFan;
import com.valbelix.datamodellib.model.fan.WifiFan_Table;

import java.util.List;

public class WifiFanTable {

    /**
     * Fans of the place with a null roomUid; the active flag is not checked.
     */
    public static List<WifiFan> getWifiFanWithNoRoom(String uuid) {
        return SQLite.select().from(WifiFan.class).where(WifiFan_Table.placeUid.eq(uuid)).and(WifiFan_Table.roomUid.isNull()).queryList();
    }

    /**
     * Returns all fans of the place linked to the smart-device uid, active or not.
     */
    public static List<WifiFan> findWifiFanListBySmartDeviceUid(String smartDeviceUid, String placeUid) {
        return SQLite.select()
                .from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.smartDeviceUid.eq(smartDeviceUid)).queryList();
    }

    /**
     * Active fans that have a MAC; this is the same filter as findAllActiveDevicesByPlace.
     */
    public static List<WifiFan> findByPlaceUid(String placeUid) {
        return SQLite.select()
                .from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.active.eq(1))
                .and(WifiFan_Table.macAddress.isNotNull())
                .queryList();
    }
    //find non configured wifi fan
    public static List<WifiFan> findNonConfigDevicesByPlaceUid(String placeUid) {
        // A fan is pending configuration when it is active and has no MAC yet, but already has
        // both hub device uids, a hub name and a meta uid; a missing value in any of these
        // excludes it.
        return SQLite.select()
                .from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.active.eq(1))
                .and(WifiFan_Table.macAddress.isNull())
                .and(WifiFan_Table.hubDeviceUid.isNotNull())
                .and(WifiFan_Table.hubDeviceUid2.isNotNull())
                .and(WifiFan_Table.hubName.isNotNull())
                .and(WifiFan_Table.deviceMetaUid.isNotNull())
                .queryList();
    }
    /**
     * Counts active fans that have a MAC, so inactive or unconfigured fans are left out.
     */
    public static int getActiveCountByPlaceUid(String placeUid) {
        return SmartGatewayTable.getCountAndClose(SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.macAddress.isNotNull())
                .and(WifiFan_Table.active.eq(1))
                .query());
    }

    /**
     * Returns the active fan with this MAC, or null if there is none.
     */
    public static WifiFan getActiveDeviceByMac(String macAddress) {
        return SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.macAddress.eq(macAddress))
                .and(WifiFan_Table.active.eq(1))
                .querySingle();
    }

    /**
     * Same lookup as getActiveDeviceByMac, keyed by deviceMetaUid.
     */
    public static WifiFan getActiveDeviceByMetaUid(String metaUid) {
        return SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.deviceMetaUid.eq(metaUid))
                .and(WifiFan_Table.active.eq(1))
                .querySingle();
    }

    /**
     * Removes every fan row of the place, configured or not.
     */
    public static void deleteByPlaceUid(String placeUuid) {
        SQLite.delete(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete();
    }

    public static List<WifiFan> findAllActiveDevicesByPlace(String placeUid) {
        return SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.active.eq(1))
                .and(WifiFan_Table.macAddress.isNotNull())
                .queryList();
    }  public static List<WifiFan> findAllDevicesByPlace(String placeUid) {
        // No active or MAC filter is applied, so every fan row of the place is returned.
        return SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .queryList();
    }

    /**
     * Counts fans with a MAC whatever their active flag, so for the same place it is never below
     * getActiveCountByPlaceUid.
     */
    public static int getTotalCountByPlaceUid(String placeUid) {
        return SmartGatewayTable.getCountAndClose(SQLite.select().from(WifiFan.class)
                .where(WifiFan_Table.placeUid.eq(placeUid))
                .and(WifiFan_Table.macAddress.isNotNull())
                .query());
    }

    /**
     * Requires an exact name match among active fans; when names repeat, querySingle returns only
     * one of them.
     */
    public static WifiFan findByName(String deviceName) {
        return SQLite.select()
                .from(WifiFan.class)
                .where(WifiFan_Table.name.eq(deviceName))
                .and(WifiFan_Table.active.eq(1))
                .querySingle();
    }
}
