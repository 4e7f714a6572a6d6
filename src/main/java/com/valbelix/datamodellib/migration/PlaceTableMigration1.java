/*
 * Adds an INTEGER column named gwEnabled to the Place table. The column is queued in onPreMigrate,
 * so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.place.Place;

public class PlaceTableMigration1 extends AlterTableMigration<Place> {
    public PlaceTableMigration1(Class<Place> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "gwEnabled");
    }
}
