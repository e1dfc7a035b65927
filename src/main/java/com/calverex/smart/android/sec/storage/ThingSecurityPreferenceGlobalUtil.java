/*
 * Static helpers that each read or write one typed value in a single private preferences file.
 * Every call looks the file up again through the SDK's application, so that application must be
 * set before any of them runs.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

/**
 * The settings that hold for every account, kept in the application's SharedPreferences file
 * "security_global".
 * A key never set reads as the default given, or as null, false or 0.
 */
public class ThingSecurityPreferenceGlobalUtil {
    private static final String NAME = "security_global";

    /**
     * Android caches the preferences object per file name, so looking it up on each call reads the
     * same in-memory data.
     */
    private static SharedPreferences sp() {
        return ThingSdk.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value, but a process killed before the write may lose it.
        sp().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        // A key stored under another type, such as one set as an int, makes this read throw
        // ClassCastException.
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }
}
