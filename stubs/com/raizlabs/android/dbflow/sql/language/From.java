/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

/** The statement head on one table (SELECT .. FROM, DELETE FROM, UPDATE .. SET). */
public class From<T> {
    final Class<T> table;
    private final String head;
    private final SQLOperator[] assignments;

    From(Class<T> table, String head, SQLOperator[] assignments) {
        this.table = table;
        this.head = head;
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    boolean isSelect() {
        return head.startsWith("SELECT");
    }

    void appendTo(StringBuilder sql, List<Object> args) {
        sql.append(head).append(FlowManager.getModelAdapter(table).getTableName());
        if (assignments != null) {
            sql.append(" SET ");
            for (int i = 0; i < assignments.length; i++) {
                sql.append(i > 0 ? "," : "");
                assignments[i].appendTo(sql, args);
            }
        }
    }
}
