/*
 * Looks up a single User row by its uuid through DBFlow; querySingle gives null when no row
 * matches.
 */
package com.valbelix.datamodellib.tables;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.valbelix.datamodellib.model.User;
import com.valbelix.datamodellib.model.User_Table;

public class UserTable {
    public static User findByUuid(String userUid) {
        return SQLite.select().from(User.class).where(User_Table.uuid.eq(userUid)).querySingle();
    }
}
