/*
 * Wraps a typed key-value store. Each instance owns an MMKVManager opened with the given context,
 * name and multi-process flag. Every get, put, remove and clear call delegates straight to it,
 * with no caching or conversion here.
 */
package com.tuya.smart.android.sec.storage;

import android.content.Context;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;

public class TYSecuritySharePreference {

    private MMKVManager mMMkvManager;

    /**
     * Same as the three-argument form with multiProcess set to false.
     */
    public TYSecuritySharePreference(Context context, String spName) {
        this(context, spName, false);
    }

    public TYSecuritySharePreference(Context context, String spName, boolean multiProcess) {
        mMMkvManager = new MMKVManager(context, spName, multiProcess);
    }

    public void clear() {
        mMMkvManager.clear();
    }

    /**
     * Defaults are handed to MMKVManager, which decides when to return them.
     */
    public int getIntValue(String key, int defValue) {
        return mMMkvManager.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        mMMkvManager.putInt(key, value);
    }

    public void remove(String key) {
        mMMkvManager.remove(key);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mMMkvManager.getBoolean(key, defValue);
    }

    public void putBooleanValue(String key, boolean value) {
        mMMkvManager.putBoolean(key, value);
    }

    public String getStringValue(String key, String defValue) {
        return mMMkvManager.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        mMMkvManager.putString(key, value);
    }

    public long getLongValue(String key, long defValue) {
        return mMMkvManager.getLong(key, defValue);
    }

    public void putLongValue(String key, long value) {
        mMMkvManager.putLong(key, value);
    }



}
