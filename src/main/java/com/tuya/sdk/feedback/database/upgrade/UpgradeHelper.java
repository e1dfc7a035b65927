/*
 * Holds a SQLite database together with its old and new schema versions, to be acted on through
 * exec.
 */
package com.tuya.sdk.feedback.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

public class UpgradeHelper {

    private SQLiteDatabase db;
    private final String TAG = "UpgradeHelper";
    private int oldVersion;
    private int newVersion;

    /**
     * Only stores the arguments and does not touch the database.
     */
    public UpgradeHelper(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.db = db;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public void exec() {
        int tempVersion = oldVersion;

    }
}
