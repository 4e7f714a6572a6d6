/*
 * Looks up a place's auth config by its own uuid and deletes all configs belonging to a place.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig_Table;

public class PlaceAuthConfigTable {
    public static PlaceAuthConfig findByUuid(String uuid) {
        PlaceAuthConfig authConfig = new Select()
                .from(PlaceAuthConfig.class)
                .where(PlaceAuthConfig_Table.uuid.eq(uuid))
                .querySingle();
        return authConfig;
    }

    /**
     * Matches on placeUid rather than the config's uuid, so every config of the place is removed.
     */
    public static void deleteByPlace(String placeUid) {
        SQLite.delete(PlaceAuthConfig.class)
                .where(PlaceAuthConfig_Table.placeUid.eq(placeUid))
                .executeUpdateDelete();
    }
}
