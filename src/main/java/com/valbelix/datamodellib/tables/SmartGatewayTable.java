/*
 * Static DBFlow queries over the SmartGateway table, filtered by place, room, floor, linked
 * smart-device uid, gateway status or deviceId. The count methods send a select cursor to
 * getCountAndClose, which reads the row count and closes the cursor even if counting throws.
 * WifiFanTable reuses that helper. Most lookups also require the active flag, written either as
 * Constants.ACTIVE or as the literal 1.
 */
package com.valbelix.datamodellib.tables;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valbelix.datamodellib.model.gateway.GatewayStatusEnum;
import com.valbelix.datamodellib.model.gateway.SmartGateway;
import com.valbelix.datamodellib.model.gateway.SmartGateway_Table;
import com.valbelix.datamodellib.utils.Constants;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SmartGatewayTable {

    /**
     * Gateways of the place with a null roomUid; the active flag is not checked.
     */
    public static List<SmartGateway> getSmartGatewaysWithNoRoom(String uuid) {
        return SQLite.select().from(SmartGateway.class).where(SmartGateway_Table.placeUid.eq(uuid)).and(SmartGateway_Table.roomUid.isNull()).queryList();
    }

    /**
     * Single-row form of the lookup: if several gateways link to the device, only one is returned.
     */
    public static SmartGateway findSmartGatewayBySmartDeviceUid(String smartDeviceUid, String placeUid) {
        return SQLite.select().from(SmartGateway.class).where(SmartGateway_Table.placeUid.eq(placeUid)).and(SmartGateway_Table.smartDeviceUid.eq(smartDeviceUid)).querySingle();
    }

    /**
     * Returns every gateway of the place linked to the device uid, active or not.
     */
    public static List<SmartGateway> findSmartGatewayListBySmartDeviceUid(String smartDeviceUid, String placeUid) {
        return SQLite.select().from(SmartGateway.class).where(SmartGateway_Table.placeUid.eq(placeUid)).and(SmartGateway_Table.smartDeviceUid.eq(smartDeviceUid)).queryList();
    }

    /**
     * Deletes every gateway of the place through executeUpdateDelete, so no cursor is involved.
     */
    public static void deleteByPlaceUid(String placeUuid) {
        SQLite.delete(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete();
    }

    public static List<SmartGateway> getActiveDevicesByPlaceUid(@NotNull String placeUid){
        return SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .queryList();
    }

    /**
     * Counts active gateways on one floor of the place without loading the models.
     */
    public static int getActiveCountByPlaceUidAndFloorUid(@NotNull String placeUid, @NotNull String floorUid) {
        return getCountAndClose(SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeUid))
                .and(SmartGateway_Table.floorUid.eq(floorUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .query());
    }

    public static List<SmartGateway> getActiveByRoomUid(@NotNull String roomUid){
        return SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.roomUid.eq(roomUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .queryList();
    }

    /**
     * Counts active gateways in the room, whatever their status.
     */
    public static int getActiveCountByRoomUid(@NotNull String roomUid) {
        return getCountAndClose(SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.roomUid.eq(roomUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .query());
    }

    /**
     * Unlike the room and floor counts, this one also requires status WIFI_CONFIGURED or
     * TEST_COMPLETED, so gateways in any other status are not counted.
     */
    public static int getActiveCountByPlaceUid(@NotNull String placeUid) {
        return getCountAndClose(SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .and(SmartGateway_Table.gatewayStatus.in(
                        GatewayStatusEnum.WIFI_CONFIGURED.state,
                        GatewayStatusEnum.TEST_COMPLETED.state))
                .query());
    }

    /**
     * Package-private so other table classes in this package can share it; the finally block
     * closes the cursor whether getCount returns or throws.
     */
    static int getCountAndClose(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns null for an inactive gateway even when the uid exists.
     */
    public static SmartGateway getByUid(String smartGatewayUid) {
        return SQLite.select().from(SmartGateway.class)
                .where(SmartGateway_Table.uuid.eq(smartGatewayUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .querySingle();
    }

    /**
     * Lists only TEST_COMPLETED gateways, a subset of those counted by getActiveCountByPlaceUid.
     */
    public static List<SmartGateway> getLoopbackCompleted(String placeUid) {
        return SQLite.select().from(SmartGateway.class).where(SmartGateway_Table.placeUid.eq(placeUid))
                .and(SmartGateway_Table.active.eq(Constants.ACTIVE))
                .and(SmartGateway_Table.gatewayStatus.eq(GatewayStatusEnum.TEST_COMPLETED.state))
                .queryList();
    }

    /**
     * If the place has several active gateways, querySingle returns just one of them.
     */
    public static SmartGateway getActiveDeviceByPlaceUid(String placeId) {
        return SQLite.select()
                .from(SmartGateway.class)
                .where(SmartGateway_Table.placeUid.eq(placeId))
                .and(SmartGateway_Table.active.eq(1))
                .querySingle();
    }

    /**
     * Keyed by the integer deviceId with no place filter, so an active gateway from any place can
     * match.
     */
    public static SmartGateway getActiveDeviceByDeviceUid(int deviceId) {
        return SQLite.select()
                .from(SmartGateway.class)
                .where(SmartGateway_Table.deviceId.eq(deviceId))
                .and(SmartGateway_Table.active.eq(1))
                .querySingle();
    }

}
