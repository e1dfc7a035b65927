package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/**
 * A camera's own settings (talk mode, mute, tips shown...), kept in the app's preferences under a
 * file named by the device or product id.
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(String.valueOf(name), Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** The camera module's own preferences, beside the per-device files. */
    private static SharedPreferences common() {
        return MicroContext.getApplication().getSharedPreferences("camera_common", Context.MODE_PRIVATE);
    }

    /** Empties the camera module's own preferences. */
    public static void clear() {
        common().edit().clear().apply();
    }

    /** The camera's config info (its JSON) kept in the camera module's own preferences under its device id, or null. */
    public static String e(String devId) {
        return common().getString(devId, null);
    }

    /** The RN camera module's name for {@link #e}. */
    public static String getCameraConfigInfo(String devId) {
        return e(devId);
    }

    public static void remove(String key) {
        common().edit().remove(key).apply();
    }

    /** Short form of getBoolean. */
    public boolean d(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /** Short form of getInt. */
    public int f(String key, int defValue) {
        return getInt(key, defValue);
    }
}
