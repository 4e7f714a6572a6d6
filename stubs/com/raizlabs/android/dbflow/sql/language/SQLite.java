/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

/** Entry points of the query chains: select, count, delete and update. */
public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<>(table, "DELETE FROM ", null);
    }

    public static <T> Update<T> update(Class<T> table) {
        return new Update<>(table);
    }
}
