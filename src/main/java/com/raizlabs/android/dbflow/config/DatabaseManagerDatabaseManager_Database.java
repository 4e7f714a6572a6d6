/*
 * Registers with DBFlow the database tied to DatabaseManager. The constructor hands each table's
 * model adapter to the shared DatabaseHolder and queues the schema migrations. The overrides set
 * the database name, version 13 and its flags. Every migration here is keyed to version 13, and
 * each one adds columns to an existing table.
 */
package com.raizlabs.android.dbflow.config;

import com.valbelix.datamodellib.DatabaseManager;

/**
 * This is used internally by dbflow to manage database connections for a {@link DatabaseManager}.
 * It contains all tables associated with the database. It sets up the configuration.
 *
 * @see FlowManager
 * @see DatabaseManager
 */
public final class DatabaseManagerDatabaseManager_Database extends com.raizlabs.android.dbflow.config.DatabaseDefinition {
    /**
     * Each adapter is built with this definition as its owner and registered in the holder, so a
     * model class can be resolved to its table and to this database.
     */
    public DatabaseManagerDatabaseManager_Database(com.raizlabs.android.dbflow.config.DatabaseHolder holder) {
        addModelAdapter(new com.valbelix.datamodellib.model.Analytics_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.Device_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.place.Floor_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.place.PlaceAuthConfig_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.place.Place_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.place.Room_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.schedule.ScheduleDevice_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.schedule.Schedule_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.batten.SmartBatten_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.SmartDevice_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.fan.SmartFan_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.gateway.SmartGateway_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.User_Table(this), holder);
        addModelAdapter(new com.valbelix.datamodellib.model.fan.WifiFan_Table(this), holder);

        // All fourteen migrations are registered under version 13, so DBFlow runs them when it
        // migrates the schema up to that version.
        addMigration(13, new com.valbelix.datamodellib.migration.DeviceTableMigration2(com.valbelix.datamodellib.model.Device.class));
        addMigration(13, new com.valbelix.datamodellib.migration.DeviceTableMigration3(com.valbelix.datamodellib.model.Device.class));
        addMigration(13, new com.valbelix.datamodellib.migration.PlaceAuthConfigMigration1(com.valbelix.datamodellib.model.place.PlaceAuthConfig.class));
        addMigration(13, new com.valbelix.datamodellib.migration.PlaceTableMigration1(com.valbelix.datamodellib.model.place.Place.class));
        addMigration(13, new com.valbelix.datamodellib.migration.RoomTableMigration2(com.valbelix.datamodellib.model.place.Room.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartDeviceMigration1(com.valbelix.datamodellib.model.SmartDevice.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartDeviceMigration2(com.valbelix.datamodellib.model.SmartDevice.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartDeviceMigration3(com.valbelix.datamodellib.model.SmartDevice.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartDeviceMigration4(com.valbelix.datamodellib.model.SmartDevice.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartGatewayMigration1(com.valbelix.datamodellib.model.gateway.SmartGateway.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartGatewayMigration2(com.valbelix.datamodellib.model.gateway.SmartGateway.class));
        addMigration(13, new com.valbelix.datamodellib.migration.SmartGatewayMigration3(com.valbelix.datamodellib.model.gateway.SmartGateway.class));
        addMigration(13, new com.valbelix.datamodellib.migration.WifiFanTableMigration1(com.valbelix.datamodellib.model.fan.WifiFan.class));
        addMigration(13, new com.valbelix.datamodellib.migration.WifiFanTableMigration2(com.valbelix.datamodellib.model.fan.WifiFan.class));
    }

    /**
     * Links this definition to DatabaseManager, the class DBFlow uses to pick this database when a
     * model names it.
     */
    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return DatabaseManager.class;
    }

    /**
     * Returning false keeps DBFlow from turning on SQLite foreign key enforcement when it opens
     * the database.
     */
    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    /**
     * Returning false means DBFlow keeps no backup copy of the database to restore from.
     */
    @Override
    public final boolean backupEnabled() {
        return false;
    }

    /**
     * Returning false skips DBFlow's integrity check of the database when it opens.
     */
    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    /**
     * Matches DatabaseManager.VERSION and the version that every migration above is registered
     * under; the stored version is compared with it to decide whether to upgrade.
     */
    @Override
    public final int getDatabaseVersion() {
        return 13;
    }

    /**
     * Matches DatabaseManager.NAME and names the database file, so changing it opens a different
     * database.
     */
    @Override
    public final String getDatabaseName() {
        return "luminous_consumer";
    }
}
