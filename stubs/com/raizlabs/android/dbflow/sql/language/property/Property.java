/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A column of a table; builds the conditions on it. toString() gives its SQL name, e.g. `uuid`. */
public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String query;

    public Property(Class<?> table, String columnName) {
        this(table, QueryBuilder.quoteIfNeeded(columnName), true);
    }

    private Property(Class<?> table, String query, boolean quoted) {
        this.table = table;
        this.query = query;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(query, "=", Collections.singletonList(value));
    }

    @SafeVarargs
    public final Operator<T> in(T first, T... rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return in(values);
    }

    public Operator<T> in(Collection<?> values) {
        return new Operator<>(query, " IN ", values);
    }

    public Operator<T> isNull() {
        return new Operator<>(query, " IS NULL", null);
    }

    public Operator<T> isNotNull() {
        return new Operator<>(query, " IS NOT NULL", null);
    }

    public Property<T> distinct() {
        return new Property<>(table, "DISTINCT " + query, true);
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
