/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** UPDATE .. SET `a`=?,`b`=?; where() narrows the rows. */
public class Set<T> extends From<T> {
    Set(Class<T> table, SQLOperator[] assignments) {
        super(table, "UPDATE ", assignments);
    }
}
