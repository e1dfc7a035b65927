/*
 * Supplies the database helper for the update schema: the helper creates all tables when the
 * database file is first made, and UpdateDaoMaster wraps the opened database so sessions can be
 * created from it.
 */
package com.tuya.smart.upgrade.sqlite.update;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tuya.smart.upgrade.sqlite.common.DaoMaster;

public class UpdateDaoMaster extends DaoMaster {

    public UpdateDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    /**
     * 创建数据库 及 数据库需要操作表的表.
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The schema version is fixed at 1, so onUpgrade is never invoked for this file.
            super(context, name, factory,1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
