package com.calverex.smart.google.home.data.devicecontrol

import kotlin.math.roundToInt

/**
 * Maps a value of one integer range linearly onto another; with round the result is rounded to the
 * nearest integer, else truncated.
 */
class RangeMap(
    private val from: IntRange,
    private val to: IntRange,
    private val round: Boolean = false,
) {
    fun map(value: Int): Int {
        val fromSpan = from.last - from.first
        if (fromSpan == 0) return to.first
        val scaled = (value - from.first).toDouble() * (to.last - to.first) / fromSpan
        return to.first + if (round) scaled.roundToInt() else scaled.toInt()
    }
}
