/*
 * Adds a TEXT column named uuid to the SmartDevice table. The column is queued in onPreMigrate, so
 * DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.SmartDevice;

public class SmartDeviceMigration3 extends AlterTableMigration<SmartDevice> {
    public SmartDeviceMigration3(Class<SmartDevice> table) {
        super(table);
    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "uuid");
    }
}
