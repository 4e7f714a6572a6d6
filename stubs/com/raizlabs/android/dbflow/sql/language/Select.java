/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT of all columns, or of the given ones (rows then hold only those columns). */
public class Select {
    private final String columns;

    public Select(IProperty... properties) {
        StringBuilder sb = new StringBuilder();
        for (IProperty property : properties) {
            sb.append(sb.length() > 0 ? "," : "").append(property.getQuery());
        }
        columns = sb.length() > 0 ? sb.toString() : "*";
    }

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, "SELECT " + columns + " FROM ", null);
    }
}
