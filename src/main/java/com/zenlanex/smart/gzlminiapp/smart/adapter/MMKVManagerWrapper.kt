/*
 * Exposes one MMKV-backed key-value file, named at construction, through the IMMKVManagerWrapper
 * interface. Every operation delegates to the single MMKVManager built in init, except getAllKeys,
 * which reads the manager's mMMKV instance directly. Getters without a default supply fixed ones,
 * so callers cannot tell a missing key from a stored false, 0 or 0f.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import android.content.Context
import android.os.Parcelable
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class MMKVManagerWrapper(context: Context, fileName: String) : IMMKVManagerWrapper {
    private var mmkvManager: MMKVManager

    init {
        mmkvManager = MMKVManager(context, fileName)
    }

    override fun getAllKeys(): Array<String>? {
        return mmkvManager.mMMKV.allKeys()
    }

    /**
     * Delegates to the two-argument getLong with 0L, matching the fixed defaults of the other
     * getters that take no default.
     */
    override fun getLongValue(key: String): Long {
        return getLong(key, 0L)
    }

    override fun putBoolean(key: String, value: Boolean) {
        mmkvManager.putBoolean(key, value)
    }

    override fun clear() {
        mmkvManager.clear()
    }

    override fun contains(key: String): Boolean {
        return mmkvManager.contains(key)
    }

    override fun putInt(key: String, value: Int) {
        mmkvManager.putInt(key, value)
    }

    override fun putLong(key: String, value: Long) {
        mmkvManager.putLong(key, value)
    }

    override fun putFloat(key: String, value: Float) {
        mmkvManager.putFloat(key, value)
    }

    override fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T?): T? {
        return mmkvManager.getParcelable(key, clz, defValue)
    }

    override fun getBoolean(key: String): Boolean {
        return mmkvManager.getBoolean(key, false)
    }

    override fun getInt(key: String): Int {
        return mmkvManager.getInt(key, 0)
    }

    override fun getLong(key: String, def: Long): Long {
        return mmkvManager.getLong(key, def)
    }

    override fun getString(key: String): String? {
        // A missing key gives the empty default rather than null, although the nullable return
        // type still passes through whatever the manager returns.
        return mmkvManager.getString(key, "")
    }

    override fun getFloat(key: String): Float {
        return mmkvManager.getFloat(key, 0f)
    }

    override fun putParcelable(key: String, value: Parcelable): Boolean {
        return mmkvManager.putParcelable(key, value)
    }

    override fun remove(key: String) {
        mmkvManager.remove(key)
    }

    /**
     * Despite its name, this is the string write, the counterpart of the typed put methods.
     */
    override fun set(key: String, value: String) {
        mmkvManager.putString(key, value)
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return mmkvManager.getBoolean(key, def)
    }

    override fun getInt(key: String, def: Int): Int {
        return mmkvManager.getInt(key, def)
    }

    override fun getString(key: String, def: String): String? {
        return mmkvManager.getString(key, def)
    }

}
