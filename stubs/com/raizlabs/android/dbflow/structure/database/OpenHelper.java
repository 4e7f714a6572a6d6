/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.structure.database;

/** Opens, creates and upgrades the database of one DatabaseDefinition. */
public interface OpenHelper {
    DatabaseWrapper getDatabase();

    void closeDB();
}
