/*
 * Adds four TEXT columns to the SmartDevice table: deviceMetaUid, hubDeviceUid, hubDeviceUid2 and
 * hubName. They are queued in onPreMigrate and applied when DBFlow runs the migration.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.SmartDevice;

public class SmartDeviceMigration1 extends AlterTableMigration<SmartDevice> {
    public SmartDeviceMigration1(Class<SmartDevice> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "deviceMetaUid");
        addColumn(SQLiteType.TEXT, "hubDeviceUid");
        addColumn(SQLiteType.TEXT, "hubDeviceUid2");
        addColumn(SQLiteType.TEXT, "hubName");
    }
}
