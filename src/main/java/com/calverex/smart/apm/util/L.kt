package com.calverex.smart.apm.util

import android.util.Log
import androidx.annotation.Keep

/**
 * The monitors' log: messages go to the platform log while the switch that ThingApm sets from
 * its config's logOn is on; errors are logged whatever the switch. An error's message is a format
 * whose arguments follow it.
 */
@Keep
object L {

    @Volatile
    private var logOn = false

    @JvmStatic
    fun setLogOn(on: Boolean) {
        logOn = on
    }

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        if (logOn) Log.v(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (logOn) Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (logOn) Log.i(tag, msg)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        if (logOn) Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (logOn) Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Log.e(tag, String.format(format, *args))
    }
}

/** The method-cost monitor's name for the same log. */
typealias ApmLogger = L
