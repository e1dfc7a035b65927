package com.calverex.smart.message.base.utils

import kotlin.jvm.JvmStatic

object AlarmRemindTipUtils {
    /**
     * Held only in memory, so every new process starts with the flag false.
     */
    private var shown: Boolean = false

    @JvmStatic
    fun isShown(): Boolean = shown

    @JvmStatic
    fun markShown() {
        shown = true
    }

    @JvmStatic
    fun resetShown() {
        shown = false
    }
}
