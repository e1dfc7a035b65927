/*
 * Forwards each call straight to L: log, i and info write at info level, d and debug at debug
 * level, and warn at warn level; JvmStatic lets Java call them as plain static methods.
 */
package com.calverex.smart.advertisement.util

import com.calverex.smart.android.common.utils.L

/**
 * The advertisement module's log lines, written through the app's logger L.
 */
object AdLogUtils {

    @JvmStatic
    fun log(tag: String, msg: String) = L.i(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = L.i(tag, msg)

    @JvmStatic
    fun info(tag: String, msg: String) = L.i(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String) = L.d(tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String) = L.d(tag, msg)

    @JvmStatic
    fun warn(tag: String, msg: String) = L.w(tag, msg)
}
