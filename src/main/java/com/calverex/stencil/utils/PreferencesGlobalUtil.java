package com.calverex.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/**
 * Settings kept for the whole app rather than for the signed-in account (the environment, the
 * platform picked at sign-in, cached versions), in the SharedPreferences file
 * "preferences_global". A key never set reads as null, false or 0.
 */
public class PreferencesGlobalUtil {
    private static final String NAME = "preferences_global";

    private static SharedPreferences sp() {
        return MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, null);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
