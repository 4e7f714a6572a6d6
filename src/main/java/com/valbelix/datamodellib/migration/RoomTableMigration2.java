/*
 * Adds five columns to the Room table in one migration: two INTEGER columns, createdTime and
 * modifiedTime, and three TEXT columns, createdOn, modifiedOn and createdBy.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.place.Room;

public class RoomTableMigration2 extends AlterTableMigration<Room> {
    public RoomTableMigration2(Class<Room> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        // The columns are queued in onPreMigrate and are added in the order listed.
        addColumn(SQLiteType.INTEGER, "createdTime");
        addColumn(SQLiteType.INTEGER, "modifiedTime");
        addColumn(SQLiteType.TEXT, "createdOn");
        addColumn(SQLiteType.TEXT, "modifiedOn");
        addColumn(SQLiteType.TEXT, "createdBy");
    }
}
