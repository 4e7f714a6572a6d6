/* Small replacement of DBFlow written for this app (no registry serves DBFlow): own code, only the members the app calls. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition or assignment: appends its SQL with ? placeholders and adds their values to args. */
public interface SQLOperator {
    void appendTo(StringBuilder sql, List<Object> args);
}
