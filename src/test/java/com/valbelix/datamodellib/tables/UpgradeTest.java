/*
 * Writes luminous_consumer.db by hand as version 12 with a Device table that has no active or
 * loadType column, then lets MeshBridgeUp.database() open it. Saving and querying a Device that
 * uses those two columns checks that the migrations added them.
 */
package com.valbelix.datamodellib.tables;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.valbelix.datamodellib.model.Device;
import com.valbelix.lcon.testsupport.MeshBridgeUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** An app update: a version 12 database is upgraded to 13 by the registered migrations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpgradeTest {

    @Test
    public void migrationsAddTheNewColumnsToAnOlderDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("luminous_consumer.db"), null);
        // The old Device table lacks the active and loadType columns that the save and queries
        // below need.
        old.execSQL("CREATE TABLE `Device`(`id` INTEGER, `status` INTEGER, `name` TEXT, `deviceId` INTEGER, `resourceId` INTEGER, `identifier` INTEGER, `switchboardUid` TEXT, `roomUid` TEXT, `placeUid` TEXT, `floorUid` TEXT, `ordinal` INTEGER, `uuid` TEXT, `deviceType` TEXT, `deviceMetaUid` TEXT, `favourite` INTEGER, `userUid` TEXT, PRIMARY KEY(`uuid`))");
        old.setVersion(12);
        // Closed so that the data library opens the file itself and sees version 12.
        old.close();

        MeshBridgeUp.database();
        new Gson().fromJson("{uuid:'D1',placeUid:'P1',active:1,loadType:2}", Device.class).save();

        // The active count 1 and loadType 2 can only be read if the upgrade added both columns.
        assertEquals(1, DeviceTable.getActiveCountByPlaceUid("P1"));
        assertEquals(2, DeviceTable.findByUid("D1").loadType);
    }
}
