/*
 * Reads one stored user by uuid through DBFlow.
 */
package com.valbelix.lcon.app.db;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.User_Table;

import javax.inject.Singleton;

@Singleton
public class DBManager {
    /**
     * Returns the first matching row, or null when no row matches the uuid.
     */
    public static User getUser(String userId) {
        return SQLite.select().from(User.class)
                .where(User_Table.uuid.eq(userId))
                .querySingle();
    }
}
