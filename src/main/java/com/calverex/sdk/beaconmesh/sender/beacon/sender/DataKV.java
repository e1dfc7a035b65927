/*
 * Persists string, int and long values by key in a single MMKV-backed store named
 * "beacon_business_data" through one shared instance. Each getV returns its default when the key
 * is absent.
 */
package com.calverex.sdk.beaconmesh.sender.beacon.sender;

import com.calverex.sdk.bluetooth.BleContextHolder;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;

public enum DataKV {
    INSTANCE;

    /**
     * The context is read once, when INSTANCE is first touched.
     */
    private final MMKVManager mmkv = new MMKVManager(BleContextHolder.getContext(), "beacon_business_data", false);

    public void clear() {
        mmkv.clear();
    }

    public String getV(String key, String defValue) {
        return mmkv.getString(key, defValue);
    }

    public void saveV(String key, String value) {
        mmkv.putString(key, value);
    }

    /**
     * The overload is chosen by the type of the default, so getV(key, 0) reads an int while
     * getV(key, 0L) reads a long.
     */
    public int getV(String key, int defValue) {
        return mmkv.getInt(key, defValue);
    }

    public void saveV(String key, int value) {
        mmkv.putInt(key, value);
    }

    public long getV(String key, long defValue) {
        return mmkv.getLong(key, defValue);
    }

    public void saveV(String key, long value) {
        mmkv.putLong(key, value);
    }
}
