package com.valbelix.lcon.utils;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sqlcipher.SQLCipherOpenHelper;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;

/**
 * The open helper of the app's database (DatabaseConfig.openHelper in BaseActivity and MyService).
 * It builds on the SQLCipher helper, which in this build is the plain-SQLite stand-in of stubs/.
 */
public class SQLCipherHelperImpl extends SQLCipherOpenHelper {
    public SQLCipherHelperImpl(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }
}
