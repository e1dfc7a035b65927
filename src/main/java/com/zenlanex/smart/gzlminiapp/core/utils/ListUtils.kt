/*
 * Null-safe emptiness checks for lists, callable as static methods from Java.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

/**
 * describe :  用于统一检查集合各种状态
 */
object ListUtils {
    @JvmStatic
    fun isNullOrEmpty(list: List<Any?>?): Boolean {
        return null == list || list.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(list: List<Any?>?): Boolean {
        // Null counts as empty, so a null list yields false here.
        return !isNullOrEmpty(list)
    }
}
