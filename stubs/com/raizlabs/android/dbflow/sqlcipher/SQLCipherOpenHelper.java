/*
 * Stand-in for DBFlow's SQLCipher open helper, written for this app: SQLCipher's native library
 * can't load on the JVM (Robolectric), so this opens the same database over plain Android SQLite,
 * unencrypted. Everything else (tables, migrations) is FlowSQLiteOpenHelper's.
 */
package com.raizlabs.android.dbflow.sqlcipher;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

public class SQLCipherOpenHelper extends FlowSQLiteOpenHelper {
    public SQLCipherOpenHelper(DatabaseDefinition definition, DatabaseHelperListener listener) {
        super(definition, listener);
    }
}
