package com.raizlabs.android.dbflow.config;

/**
 * Holds the databases of the data library; FlowManager.init loads it by class. Creating the
 * database definition registers its tables with this holder.
 */
public final class DatabaseLibGeneratedDatabaseHolder extends DatabaseHolder {
    public DatabaseLibGeneratedDatabaseHolder() {
        new DatabaseManagerDatabaseManager_Database(this);
    }
}
