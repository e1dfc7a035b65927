package com.calverex.smart.messagepush.notification.utils

import java.util.Calendar

/**
 * A watch's sleep report (its sleep_report data point, as bytes): one stage after another, each
 * told by the time it ended. The layout is chosen here in SportParser's form (no device spec is
 * at hand): 6 bytes a segment,
 *
 * | state | year | month | day | hour | minute |
 *
 * state 1 awake, 2 light, 3 deep, 4 REM; year from 2000, month 1 to 12, in the phone's time zone.
 * A segment of another state, and a last segment cut short, are left out.
 */
object SleepParse {

    private const val SEGMENT_BYTES = 6

    enum class SleepState(val code: Int) {
        AWAKE(1), LIGHT(2), DEEP(3), REM(4)
    }

    data class Segment(val state: SleepState, val endTimeMillis: Long)

    data class SleepReport(val segments: List<Segment>)

    fun parse(bytes: ByteArray): SleepReport {
        val segments = ArrayList<Segment>()
        var i = 0
        while (i + SEGMENT_BYTES <= bytes.size) {
            val u = { k: Int -> bytes[i + k].toInt() and 0xFF }
            val state = SleepState.entries.firstOrNull { it.code == u(0) }
            if (state != null) {
                val calendar = Calendar.getInstance().apply {
                    set(2000 + u(1), u(2) - 1, u(3), u(4), u(5), 0)
                    set(Calendar.MILLISECOND, 0)
                }
                segments.add(Segment(state, calendar.timeInMillis))
            }
            i += SEGMENT_BYTES
        }
        return SleepReport(segments)
    }
}
