/*
 * Enum singleton shared across the process that wraps one key-value store named ble_business_data.
 * It reads and saves long and string values by key and can clear the store.
 */
package com.tuya.sdk.ble.core.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.sdk.ThingBaseSdk;

public enum DataKV {

    INSTANCE;

    /**
     * Created when the enum loads, so ThingBaseSdk must already hold the application by then.
     */
    public MMKVManager mmkv = new MMKVManager(ThingBaseSdk.getApplication(), "ble_business_data", false);

    public long getUpdateTime(String k, long defValue) {
        return mmkv.getLong(k, defValue);
    }

    public String getV(String k, String defValue) {
        return mmkv.getString(k, defValue);
    }

    /**
     * Update times and string values go into the same store under keys chosen by the caller;
     * nothing here separates the two kinds by prefix.
     */
    public void saveUpdateTime(String k, long v) {
        mmkv.putLong(k, v);
    }

    public void saveV(String k, String v) {
        mmkv.putString(k, v);
    }

    public void clear() {
        mmkv.clear();
    }

}
