/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collections;

/** A raw SQL query, as given, on the database of a table. */
public class StringQuery<T> {
    private final Class<T> table;
    private final String sql;

    public StringQuery(Class<T> table, String sql) {
        this.table = table;
        this.sql = sql;
    }

    public FlowCursor query() {
        return new FlowCursor(FlowManager.getWritableDatabaseForTable(table).rawQuery(sql, Collections.emptyList()));
    }
}
