/*
 * Constant names for a SQLite "feedback" table and its columns, plus the CREATE statement that
 * builds it from those same constants.
 */
package com.tuya.sdk.feedback.database.provider;

public class FeedbackDb {

    public static final String TABLE_FEEDBACK = "feedback";

    public static final String KEY_ID = "id";

    public static final String KEY_HDID = "hdId";

    public static final String KEY_HDTYPE = "hdType";

    public static final String KEY_CONTENT = "content";

    public static final String KEY_CTIME = "ctime";

    public static final String KEY_TYPE = "type";

    /**
     * IF NOT EXISTS lets this run when the table already exists. hdId is NOT NULL with no default,
     * so every insert must supply it.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_FEEDBACK
            + " (" +
            KEY_ID + " INTEGER PRIMARY KEY," +
            KEY_HDID + " varchar(100)" + " NOT NULL," +
            KEY_HDTYPE + " TINYINT  DEFAULT 0," +
            KEY_CONTENT + " text DEFAULT '',"
            + KEY_CTIME + " INTEGER DEFAULT 0," +
            KEY_TYPE + " TINYINT DEFAULT 0);";
}
