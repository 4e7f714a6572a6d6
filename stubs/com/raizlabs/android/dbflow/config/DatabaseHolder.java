/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.config;

import java.util.HashMap;
import java.util.Map;

/** Collects the database definitions and which database each model class is stored in. */
public abstract class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }
}
