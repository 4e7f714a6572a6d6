/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql;

/** Column types the migrations add. */
public enum SQLiteType {
    INTEGER, TEXT
}
