/*
 * Drops repeated recognition text by storing the last text for each request id and phase.
 */
package com.calverex.smart.earphone.enhance.asr

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap

object AsrRespComparator {

    private val textCache = ConcurrentHashMap<String, String>()

    fun getLastText(requestId: String, phase: Int) = textCache["${requestId}_${phase}"] ?: ""

    fun removeText(requestId: String, phase: Int) {
        textCache.remove("${requestId}_${phase}")
    }

    /**
     * The first text for a key is stored and reported as new. After that, only an exact repeat
     * returns true, and any other text replaces the stored one. A, A, B, A gives false, true,
     * false, false.
     */
    fun isDuplicateText(requestId: String, phase: Int, text: String): Boolean {
        val lastText = textCache["${requestId}_${phase}"]
        if (lastText == null) {
            textCache["${requestId}_${phase}"] = text
            return false
        }
        val identical = TextUtils.equals(lastText, text)
        if (!identical) {
            textCache["${requestId}_${phase}"] = text
        }
        return identical
    }
}
