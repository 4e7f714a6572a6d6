/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language.property;

/** A column as it is written in SQL. */
public interface IProperty {
    String getQuery();
}
