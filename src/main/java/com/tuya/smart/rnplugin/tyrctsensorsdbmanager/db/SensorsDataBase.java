/*
 * Room generates the concrete database from this abstract class; clearAllTables empties its one
 * table inside a transaction.
 */
package com.tuya.smart.rnplugin.tyrctsensorsdbmanager.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.SensorsDataRecord;

/** The RN sensors database: one SensorsData table at schema version 1 (SensorsDataBase_Impl). */
@Database(entities = {SensorsDataRecord.class}, version = 1)
public abstract class SensorsDataBase extends RoomDatabase {

    public abstract SensorsDataDao getSensorsDataDao();

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete runs synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `SensorsData`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful ran, and
            // otherwise rolls the delete back.
            super.endTransaction();
        }
    }
}
