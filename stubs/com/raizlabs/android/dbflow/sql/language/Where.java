/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A statement with its WHERE conditions (joined with AND) and ORDER BY terms; values are bound as
 * parameters. query() on a DELETE or UPDATE runs it at once and returns null; on a SELECT it
 * returns the cursor. Lists are never null.
 */
public class Where<T> {
    private final From<T> from;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        Collections.addAll(this.conditions, conditions);
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    private String build(List<Object> args) {
        StringBuilder sql = new StringBuilder();
        from.appendTo(sql, args);
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendTo(sql, args);
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orders));
        }
        return sql.toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(from.table);
    }

    public FlowCursor query() {
        List<Object> args = new ArrayList<>();
        String sql = build(args);
        if (from.isSelect()) {
            return new FlowCursor(database().rawQuery(sql, args));
        }
        database().executeUpdateDelete(sql, args);
        return null;
    }

    public List<T> queryList() {
        List<T> models = new ArrayList<>();
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        try (FlowCursor cursor = query()) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        try (FlowCursor cursor = query()) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        }
    }

    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        String sql = build(args);
        return database().executeUpdateDelete(sql, args);
    }

    /** For a count query: true when the count is above 0. */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = build(args);
        try (Cursor cursor = wrapper.rawQuery(sql, args)) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }
}
