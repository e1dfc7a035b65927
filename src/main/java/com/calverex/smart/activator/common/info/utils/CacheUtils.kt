package com.calverex.smart.activator.common.info.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.utils.PreferencesUtil

/**
 * The category lists' disk copy: each value is kept as JSON in the app's preferences under its
 * key. A key that holds nothing, or text that doesn't parse, reads as null.
 */
object CacheUtils {

    fun saveCache(data: Any, key: String) {
        PreferencesUtil.set(key, JSON.toJSONString(data))
    }

    fun <T> getCacheList(key: String, clazz: Class<T>): List<T>? {
        val text = PreferencesUtil.getString(key) ?: return null
        return try {
            JSON.parseArray(text, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> getCacheBean(key: String, clazz: Class<T>): T? {
        val text = PreferencesUtil.getString(key) ?: return null
        return try {
            JSON.parseObject(text, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
