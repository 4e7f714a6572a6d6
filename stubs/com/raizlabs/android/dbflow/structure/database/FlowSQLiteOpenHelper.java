/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Plain Android SQLite helper for a DatabaseDefinition: a new database gets every table's CREATE;
 * an upgrade creates missing tables, then runs the migrations of each version in (old, new] in the
 * order they were added.
 */
public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseDefinition definition;

    public FlowSQLiteOpenHelper(DatabaseDefinition definition, DatabaseHelperListener listener) {
        super(FlowManager.getContext(), definition.getDatabaseFileName(), null, definition.getDatabaseVersion());
        this.definition = definition;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(definition.isForeignKeysSupported());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
        DatabaseWrapper wrapper = new DatabaseWrapper(db);
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            for (Migration migration : definition.getMigrations(version)) {
                migration.onPreMigrate();
                migration.migrate(wrapper);
                migration.onPostMigrate();
            }
        }
    }

    @Override
    public DatabaseWrapper getDatabase() {
        return new DatabaseWrapper(getWritableDatabase());
    }

    @Override
    public void closeDB() {
        close();
    }
}
