/*
 * Stores feedback messages in a local SQLite database opened lazily through one shared helper.
 * getFeedbackMsg reads a talk's rows sorted by creation time, and replaceFeedback deletes the
 * talk's rows and inserts the given list inside one transaction, so the talk holds either its old
 * rows or the new ones. Rows are matched on hdId together with hdType.
 */
package com.tuya.sdk.feedback.database.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.sdk.ThingSdk;
import com.tuya.sdk.feedback.database.upgrade.UpgradeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback talks' messages kept on the phone (table FeedbackDb.TABLE_FEEDBACK, keyed by the
 * talk's hdId and hdType), oldest first.
 */
public final class FeedbackSet {
    private static final String DB_NAME = "feedback.db";
    private static final int DB_VERSION = 1;
    /**
     * The bound arguments must come in this order, hdId then hdType as a string, as both the query
     * and the delete pass them.
     */
    private static final String WHERE_TALK = FeedbackDb.KEY_HDID + "=? AND " + FeedbackDb.KEY_HDTYPE + "=?";
    /**
     * Created on the first db() call; db() is static synchronized, so concurrent first calls still
     * make only one helper.
     */
    private static SQLiteOpenHelper helper;

    private FeedbackSet() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // Needs the application from ThingSdk at the first call.
            helper = new SQLiteOpenHelper(ThingSdk.getApplication(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the database file does not exist yet.
                    db.execSQL(FeedbackDb.SQL_CREATE_TABLE);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Runs only when the stored version is lower than DB_VERSION.
                    new UpgradeHelper(db, oldVersion, newVersion).exec();
                }
            };
        }
        // The helper keeps the opened database, so later calls reuse it instead of reopening the
        // file.
        return helper.getWritableDatabase();
    }

    public static ArrayList<FeedbackMsgBean> getFeedbackMsg(String hdId, int hdType) {
        ArrayList<FeedbackMsgBean> msgs = new ArrayList<>();
        // try-with-resources closes the cursor; a talk with no rows gives an empty list, never
        // null.
        try (Cursor cursor = db().query(FeedbackDb.TABLE_FEEDBACK, null, WHERE_TALK,
                new String[]{hdId, String.valueOf(hdType)}, null, null, FeedbackDb.KEY_CTIME + " ASC")) {
            while (cursor.moveToNext()) {
                FeedbackMsgBean msg = new FeedbackMsgBean();
                msg.setContent(cursor.getString(cursor.getColumnIndexOrThrow(FeedbackDb.KEY_CONTENT)));
                msg.setCtime(cursor.getInt(cursor.getColumnIndexOrThrow(FeedbackDb.KEY_CTIME)));
                msg.setType(cursor.getInt(cursor.getColumnIndexOrThrow(FeedbackDb.KEY_TYPE)));
                msgs.add(msg);
            }
        }
        return msgs;
    }

    /** The talk's kept messages become the given ones. */
    public static void replaceFeedback(String hdId, int hdType, List<FeedbackMsgBean> msgs) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Deleting first means an empty list leaves the talk with no rows.
            db.delete(FeedbackDb.TABLE_FEEDBACK, WHERE_TALK, new String[]{hdId, String.valueOf(hdType)});
            for (FeedbackMsgBean msg : msgs) {
                ContentValues values = new ContentValues();
                values.put(FeedbackDb.KEY_HDID, hdId);
                values.put(FeedbackDb.KEY_HDTYPE, hdType);
                values.put(FeedbackDb.KEY_CONTENT, msg.getContent());
                values.put(FeedbackDb.KEY_CTIME, msg.getCtime());
                values.put(FeedbackDb.KEY_TYPE, msg.getType());
                db.insert(FeedbackDb.TABLE_FEEDBACK, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example when an insert throws, endTransaction
            // rolls back and the old rows stay.
            db.endTransaction();
        }
    }
}
