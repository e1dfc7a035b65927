package com.calverex.smart.utils

/**
 * Number parsing that gives a default instead of throwing.
 */
object NumberUtils {

    /** The number in [value]; 0 for null or text that is no whole number. */
    @JvmStatic
    fun parseLong(value: String?): Long = value?.trim()?.toLongOrNull() ?: 0L

    /** The number in [value]; [default] for null or text that is no whole number. */
    @JvmStatic
    fun toLong(value: String?, default: Long): Long = value?.trim()?.toLongOrNull() ?: default
}
