package com.calverex.smart.android.base.database;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.mmkv.manager.MMKVManager;

/**
 * Deprecated, but kept as a static facade over a single MMKVManager store named "common_storage",
 * created the first time any method here is used.
 */
@Deprecated
public class StorageHelper {

    private static volatile MMKVManager sMMKVManager;

    public static MMKVManager getMMKVManager() {
        // Double-checked locking. The field is volatile so a second thread never sees a half-built
        // manager. The lock keeps two callers from creating two managers.
        if (sMMKVManager == null) {
            synchronized (StorageHelper.class) {
                if (sMMKVManager == null) {
                    // Needs TuyaSmartSdk to hold an Application already. Calling this before SDK
                    // setup depends on what getApplication returns then.
                    sMMKVManager = new MMKVManager(TuyaSmartSdk.getApplication(), "common_storage", true);
                }
            }
        }
        return sMMKVManager;
    }

    public static void setStringValue(String key, String value) {
        getMMKVManager().putString(key, value);
    }

    public static void setLongValue(String key, Long value) {
        getMMKVManager().putLong(key, value);
    }


    public static void setIntValue(String key, Integer value) {
        getMMKVManager().putInt(key, value);
    }


    public static String getStringValue(String key, String defValue) {
        return getMMKVManager().getString(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        return getMMKVManager().getInt(key, defValue);
    }

    public static long getLongValue(String key, long defValue) {
        return getMMKVManager().getLong(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        getMMKVManager().putBoolean(key, value);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return getMMKVManager().getBoolean(key, defValue);
    }

    public static void remove(String key) {
        getMMKVManager().remove(key);
    }
}
