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

    /** Signing out forgets that the tip was shown, so the next account sees it again. */
    @JvmStatic
    fun clearOnLogout() {
        resetShown()
    }
}
