/*
 * Keeps settings as text under a name in one table and reads them back as text, booleans or longs.
 * Both typed getters go through getString with a null default, so they can tell "nothing stored"
 * apart from a stored value before choosing the caller's default. The typed puts turn the value
 * into text with String.valueOf and go through the text put. The two text methods lock the class,
 * so one read or write here never runs during another.
 */
package com.calverex.smart.encrypteddb.set;

import android.content.ContentValues;
import android.database.Cursor;

import com.calverex.smart.encrypteddb.DataBaseHelper;

/**
 * The statistics SDK's settings, kept by name in the encrypted database's "key_assignments" table.
 * A value that isn't there, or a database that isn't open, reads as the default; a put that fails
 * is dropped. Written from its caller {@code apm.sdk.ApmClient}.
 */
public class KeyAssignmentsSetSync {

    public static synchronized String getString(String key, String defaultValue) {
        Cursor cursor = null;
        try {
            // When getInstance returns null, this chain throws a NullPointerException, and the
            // catch below turns that into the default.
            cursor = DataBaseHelper.getInstance().getDatabase().rawQuery(
                    "SELECT value FROM key_assignments WHERE name=?", new String[]{key});
            // Both a missing row and a row whose value is SQL NULL reach the default.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is still null when the query itself threw, so closing it has to be
            // guarded.
            if (cursor != null) {
                cursor.close();
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // parseBoolean is true only for "true" in any letter case, so stored text such as "1" or
        // "yes" reads as false, not as the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        try {
            // Text that isn't a whole decimal long, such as "12.5" or "", throws here and gives
            // the default.
            return value == null ? defaultValue : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void put(String key, boolean value) {
        put(key, String.valueOf(value));
    }

    public static void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public static synchronized void put(String key, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("name", key);
            values.put("value", value);
            // Name is the table's primary key, so with replace on conflict a second put of "a"
            // leaves one row holding the newer value.
            DataBaseHelper.getInstance().getDatabase().insertWithOnConflict("key_assignments", null, values,
                    android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
