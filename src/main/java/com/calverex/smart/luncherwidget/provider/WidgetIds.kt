package com.calverex.smart.luncherwidget.provider

/** The widget ids for the log, e.g. "[3, 7]". */
internal fun IntArray.idsToString(): String = joinToString(prefix = "[", postfix = "]")
