/*
 * Adds an INTEGER column named loadType to the SmartGateway table. The column is queued in
 * onPreMigrate, so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.gateway.SmartGateway;

public class SmartGatewayMigration3 extends AlterTableMigration<SmartGateway> {
    public SmartGatewayMigration3(Class<SmartGateway> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "loadType");
    }
}
