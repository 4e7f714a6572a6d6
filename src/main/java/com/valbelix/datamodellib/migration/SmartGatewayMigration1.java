/*
 * Adds five TEXT columns to the SmartGateway table: deviceMetaUid, hubDeviceUid, hubDeviceUid2,
 * hubName and macAddress. They are the same hub columns that SmartDevice and WifiFan receive, plus
 * macAddress, all queued in onPreMigrate.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.gateway.SmartGateway;

public class SmartGatewayMigration1 extends AlterTableMigration<SmartGateway> {
    public SmartGatewayMigration1(Class<SmartGateway> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "deviceMetaUid");
        addColumn(SQLiteType.TEXT, "hubDeviceUid");
        addColumn(SQLiteType.TEXT, "hubDeviceUid2");
        addColumn(SQLiteType.TEXT, "hubName");
        addColumn(SQLiteType.TEXT, "macAddress");
    }
}
