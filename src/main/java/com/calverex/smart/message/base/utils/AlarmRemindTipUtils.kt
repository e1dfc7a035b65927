package com.calverex.smart.message.base.utils

import kotlin.jvm.JvmStatic

object AlarmRemindTipUtils {
    /**
     * Held only in memory, so every new process starts with the flag false.
     */
    private var shown: Boolean = false

    /** Whether the user closed the alarm reminder tip (AlarmRemindTipView); held in memory like [shown]. */
    private var tipDismissed: Boolean = false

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

    @JvmStatic
    fun isTipDismissed(): Boolean = tipDismissed

    /** The message tab's name for [isTipDismissed]: the tip was closed. */
    @JvmStatic
    fun isTipClosed(): Boolean = tipDismissed

    @JvmStatic
    fun setTipDismissed() {
        tipDismissed = true
    }

    /** Signing out forgets that the tip was shown, so the next account sees it again. */
    @JvmStatic
    fun clearOnLogout() {
        resetShown()
        tipDismissed = false
    }
}
