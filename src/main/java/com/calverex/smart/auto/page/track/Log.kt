package com.calverex.smart.auto.page.track

import com.calverex.smart.android.common.utils.L

/** The page tracker's log, under one tag: its steps, the page events and the pages' parameters. */
internal object Log {
    private const val TAG = "AutoPageTrack"

    fun log(msg: String) = L.i(TAG, msg)

    fun logParams(msg: String) = L.i(TAG, msg)

    fun i(msg: String) = L.i(TAG, msg)

    fun d(msg: String) = L.d(TAG, msg)

    fun debug(msg: String) = L.d(TAG, msg)
}
