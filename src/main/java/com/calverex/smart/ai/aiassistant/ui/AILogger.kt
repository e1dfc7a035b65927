package com.calverex.smart.ai.aiassistant.ui

import com.calverex.smart.android.common.utils.L

/** The assistant's debug log: the message is built only when the line is written. */
object AILogger {
    private const val TAG = "AI_LOG"

    fun d(msg: () -> String) {
        L.d(TAG, msg())
    }
}
