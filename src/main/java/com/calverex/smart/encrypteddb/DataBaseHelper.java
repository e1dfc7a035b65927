package com.calverex.smart.encrypteddb;

import android.content.Context;

import com.calverex.smart.api.MicroContext;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * The statistics SDK's encrypted database (SQLCipher): the event log ("log"), the events kept until
 * a count of them is reached ("temporary_log") and the SDK's key-value settings ("key_assignments").
 * {@link ThingEncryptedDatabase#init} hands it the app; its key is the one that class keeps.
 * Written from the callers in {@code encrypteddb.set}.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "thing_encrypted_log.db";
    private static volatile DataBaseHelper instance;

    private DataBaseHelper(Context context, String key) {
        super(context, NAME, key, null, 1, 0, null, null, false);
    }

    static synchronized void init(Context context, String key) {
        if (instance == null) {
            instance = new DataBaseHelper(context.getApplicationContext(), key);
        }
    }

    /**
     * The database, opened for the running app on first use when {@link ThingEncryptedDatabase#init}
     * hasn't run (its caller, the statistics SDK's {@code AnalysisManager.init}, has none; the APM start
     * reads and writes its settings here). Null with no app: its callers catch what follows and answer
     * -1, a default or nothing.
     */
    public static DataBaseHelper getInstance() {
        if (instance == null && MicroContext.getApplication() != null) {
            ThingEncryptedDatabase.init(MicroContext.getApplication());
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS log (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, log TEXT,"
                + " timestamp INTEGER, eventId TEXT, createId TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS temporary_log (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, log TEXT,"
                + " timestamp INTEGER, eventId TEXT, createId TEXT, repeatKey TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS key_assignments (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
