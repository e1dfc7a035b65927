package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.business.R

/** Times of a scene's effective period, kept as "HH:mm" strings. */
object TimeTransferUtils {

    /** Minutes since midnight of "H:mm"/"HH:mm", or null when the text is not such a time. */
    private fun minutesOf(time: String?): Int? {
        val parts = time?.trim()?.split(":") ?: return null
        if (parts.size < 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        return if (h in 0..24 && m in 0..59) h * 60 + m else null
    }

    /** The time as two-digit "HH:mm"; text that is not a time is returned as it is. */
    fun formatTime(time: String?): String {
        val minutes = minutesOf(time) ?: return time ?: ""
        return String.format("%02d:%02d", minutes / 60, minutes % 60)
    }

    /** "Next day" when the period ends at or before its start (it runs past midnight), else "". */
    fun getCrossDayText(context: Context, start: String?, end: String?): String {
        val s = minutesOf(start) ?: return ""
        val e = minutesOf(end) ?: return ""
        return if (e <= s) context.getString(R.string.scene_next_day) else ""
    }
}
