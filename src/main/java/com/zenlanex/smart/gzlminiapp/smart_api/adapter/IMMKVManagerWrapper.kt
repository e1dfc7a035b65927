/*
 * Key-value store contract modeled on MMKV: typed writes and reads for String, Boolean, Int, Long,
 * Float and Parcelable, plus contains, remove, clear and key listing.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.os.Parcelable

/**
 *
 * MMKV 本地存储 key value 的相关操作
 *
 */
interface IMMKVManagerWrapper {

    /**
     * Stores a String; there is no putString, so this pairs with getString.
     */
    fun set(key: String, value: String)

    fun remove(key: String)

    fun getBoolean(key: String): Boolean

    fun getBoolean(key: String, def: Boolean): Boolean

    fun putLong(key: String, value: Long)

    fun getInt(key: String): Int

    fun getInt(key: String, def: Int): Int

    fun getAllKeys(): Array<String>?

    fun getLongValue(key: String): Long

    fun putInt(key: String, value: Int)

    fun getLong(key: String, def: Long): Long

    fun getString(key: String): String?

    fun getString(key: String, def: String): String?

    fun contains(key: String): Boolean

    fun putBoolean(key: String, value: Boolean)

    fun clear()

    fun putFloat(key: String, value: Float)

    fun getFloat(key: String): Float

    /**
     * Takes the target Class; defValue defaults to null when omitted.
     */
    fun <T : Parcelable> getParcelable(key: String, clz: Class<T>, defValue: T? = null): T?

    fun putParcelable(key: String, value: Parcelable): Boolean
}
