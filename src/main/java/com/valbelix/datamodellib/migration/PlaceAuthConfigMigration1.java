/*
 * Adds an INTEGER column named active to the PlaceAuthConfig table. The column is queued in
 * onPreMigrate, so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.place.PlaceAuthConfig;

public class PlaceAuthConfigMigration1 extends AlterTableMigration<PlaceAuthConfig> {
    public PlaceAuthConfigMigration1(Class<PlaceAuthConfig> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "active");
    }
}
