/*
 * Runs DBFlow queries on the SmartFan table, each limited to one place uid. The two finders also
 * require active to equal 1, while the no-room and smart-device lookups return fans whether or not
 * they are active. The delete removes every fan in the place and reports whether any row was
 * removed.
 */
package com.valbelix.lcon.fan.table

import com.raizlabs.android.dbflow.sql.language.SQLite
import com.valbelix.datamodellib.model.fan.SmartFan
import com.valbelix.datamodellib.model.fan.SmartFan_Table

object SmartFanTable {

    fun findByPlaceUid(placeUid: String?): List<SmartFan>? {

        return SQLite.select()
            .from(SmartFan::class.java)
            .where(SmartFan_Table.placeUid.eq(placeUid))
            .and(SmartFan_Table.active.eq(1))
            .queryList()

    }

    fun findByDeviceIdAndPlace(deviceId : Int, placeUid: String?): SmartFan? {

        // querySingle returns null when the place has no active fan with this deviceId.
        return SQLite.select()
            .from(SmartFan::class.java)
            .where(SmartFan_Table.placeUid.eq(placeUid))
            .and(SmartFan_Table.active.eq(1))
            .and(SmartFan_Table.deviceId.eq(deviceId))
            .querySingle()

    }


    fun getSmartFansWithNoRoom(placeUid: String?): List<SmartFan>? {
        return  SQLite.select().from(SmartFan::class.java).
        where(SmartFan_Table.placeUid.eq(placeUid)).and(SmartFan_Table.roomUid.isNull).queryList()
    }


    fun getBySmartDeviceUid(placeUid: String, smartDeviceUid: String?): List<SmartFan>? {
        return SQLite.select().from(SmartFan::class.java)
            .where(SmartFan_Table.placeUid.eq(placeUid))
            .and(SmartFan_Table.smartDeviceUid.eq(smartDeviceUid))
            .queryList()
    }

    fun deleteByPlaceUuid(placeUuid: String):Boolean {
        val count = SQLite.delete(SmartFan::class.java)
            .where(SmartFan_Table.placeUid.eq(placeUuid))
            .executeUpdateDelete()
        // executeUpdateDelete returns the number of rows removed, so a place with no fans gives
        // false.
        return count > 0
    }
}
