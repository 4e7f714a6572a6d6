/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.Collection;
import java.util.List;

/**
 * One column condition: `col`=?, `col` IN (?,..), `col` IS [NOT] NULL. Also an assignment in
 * UPDATE .. SET. A null value renders as NULL (so it matches nothing in WHERE and stores NULL in
 * SET); a Boolean is bound as 1 or 0, as booleans are stored.
 */
public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Collection<?> values;

    public Operator(String column, String operation, Collection<?> values) {
        this.column = column;
        this.operation = operation;
        this.values = values;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(column).append(operation);
        if (values == null) {
            return;
        }
        boolean list = !"=".equals(operation);
        if (list) {
            sql.append('(');
        }
        int i = 0;
        for (Object value : values) {
            if (i++ > 0) {
                sql.append(',');
            }
            if (value == null) {
                sql.append("NULL");
            } else {
                sql.append('?');
                args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
            }
        }
        if (list) {
            sql.append(')');
        }
    }
}
