package com.calverex.scene.core.util

import kotlin.math.roundToInt

object PercentUtils {

    /**
     * Convert an int value to a 0-100 percent string.
     *
     * @param value Marked int value
     * @param min min value
     * @param max max value
     * @return Returns the percentage of a value
     */
    fun toPercentString(value: Int, min: Int, max: Int): String =
        toPercent(value, min, max).toString() + "%"

    fun toPercentStringFromOne(value: Int, min: Int, max: Int): String =
        toOneBasedPercent(value, min, max).toString() + "%"

    /**
     * Maps value from min..max onto 0..100 and rounds, e.g. value 55 in 10..100 gives 45.0, so 50
     * after rounding to 50. When max equals min, a float divide by zero gives NaN or infinity, and
     * roundToInt throws on NaN. Values outside the range are not clamped.
     */
    fun toPercent(value: Int, min: Int, max: Int): Int =
        ((value - min) * 100f / (max - min)).roundToInt()

    /**
     * Maps min..max onto 1..100, e.g. min gives 1 and max gives 100. It has the same
     * divide-by-zero and no-clamp behavior as toPercent.
     */
    fun toOneBasedPercent(value: Int, min: Int, max: Int): Int =
        (1f + (value - min) * 99f / (max - min)).roundToInt()
}
