/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.structure.database;

/** Callback type handed to open helpers; the app passes none of its own. */
public interface DatabaseHelperListener {
}
