/*
 * Adds an INTEGER column named loadType to the Device table. The column is queued in onPreMigrate,
 * so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.Device;

public class DeviceTableMigration3 extends AlterTableMigration<Device> {
    public DeviceTableMigration3(Class<Device> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "loadType");
    }
}
