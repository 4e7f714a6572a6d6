/*
 * Adds an INTEGER column named loadType to the WifiFan table. The column is queued in
 * onPreMigrate, so DBFlow includes it when this migration runs.
 */
package com.valbelix.datamodellib.migration;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.valbelix.datamodellib.model.fan.WifiFan;

public class WifiFanTableMigration2 extends AlterTableMigration<WifiFan> {
    public WifiFanTableMigration2(Class<WifiFan> table) {
        super(table);

    }
    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "loadType");
    }
}
