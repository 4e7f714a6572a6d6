/*
 * Adds an INTEGER column named isSynced to the SmartDevice table. The column is queued in
 * onPreMigrate, so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.SmartDevice;

public class SmartDeviceMigration2 extends AlterTableMigration<SmartDevice> {
    public SmartDeviceMigration2(Class<SmartDevice> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "isSynced");
    }
}
