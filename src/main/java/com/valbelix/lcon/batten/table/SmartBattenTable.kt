/*
 * Runs DBFlow queries on the SmartBatten table, and each query is filtered by place uid. The two
 * read methods at the top also require active equal to 1. The no-room lookup, the smart-device
 * lookup and the delete ignore that flag. Reads return lists or a single row.
 */
package com.valbelix.lcon.batten.table

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.valbelix.datamodellib.model.batten.SmartBatten
import com.valbelix.datamodellib.model.batten.SmartBatten_Table

object SmartBattenTable{

    fun findByPlaceUid(placeUid: String?): List<SmartBatten>? {
        return SQLite
                .select()
                .from(SmartBatten::class.java)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.active.eq(1))
                .queryList()
    }

    /**
     * querySingle yields null when no active row matches this device id in the place.
     */
    fun findByDeviceIdAndPlace(deviceId: Int, placeUid: String?): SmartBatten?{
        return SQLite
                .select()
                .from(SmartBatten::class.java)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.active.eq(1))
                .and(SmartBatten_Table.deviceId.eq(deviceId))
                .querySingle()
    }

    /**
     * Selects rows whose roomUid is NULL, and inactive rows are included.
     */
    fun getSmartBattensWithNoRoom(placeUid: String?): List<SmartBatten>? {
        return SQLite
                .select()
                .from(SmartBatten::class.java)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.roomUid.isNull)
                .queryList()
    }

    fun getBySmartDeviceUid(placeUid: String, smartDeviceUid: String?): List<SmartBatten>? {
        return SQLite
                .select()
                .from(SmartBatten::class.java)
                .where(SmartBatten_Table.placeUid.eq(placeUid))
                .and(SmartBatten_Table.smartDeviceUid.eq(smartDeviceUid))
                .queryList()
    }

    /**
     * Returns true when at least one row was deleted, and false when the place had none.
     */
    fun deleteByPlaceUuid(placeUuid: String): Boolean{
        return SQLite
                .delete(SmartBatten::class.java)
                .where(SmartBatten_Table.placeUid.eq(placeUuid))
                .executeUpdateDelete() > 0
    }
}
