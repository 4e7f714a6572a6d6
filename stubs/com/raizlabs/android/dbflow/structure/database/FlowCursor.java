/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor read by column name: a column missing from the row, or NULL, gives the default. */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public int getIntOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0 : getInt(index);
    }

    public Integer getIntOrDefault(String column, Integer defValue) {
        int index = present(column);
        return index == -1 ? defValue : Integer.valueOf(getInt(index));
    }

    public long getLongOrDefault(String column) {
        int index = present(column);
        return index == -1 ? 0 : getLong(index);
    }

    public Long getLongOrDefault(String column, Long defValue) {
        int index = present(column);
        return index == -1 ? defValue : Long.valueOf(getLong(index));
    }

    public String getStringOrDefault(String column) {
        int index = present(column);
        return index == -1 ? null : getString(index);
    }

    public boolean getBoolean(int index) {
        return getInt(index) == 1;
    }
}
