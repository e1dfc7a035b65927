package com.calverex.smart.luncherwidget.utils

import com.calverex.smart.android.common.utils.L

/**
 * Log of the launcher widgets. Java callers reach it as LoggerKt.a.
 */
@JvmName("a")
fun log(msg: String) {
    L.i("LauncherWidget", msg)
}
