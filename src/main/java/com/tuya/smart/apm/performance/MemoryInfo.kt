/*
 * Holds one memory sample: a rate plus a PSS breakdown in kilobytes.
 */
package com.tuya.smart.apm.performance

import androidx.annotation.Keep

@Keep
data class MemoryInfo(
    val rate: Float,
    val totalPssKb: Int,
    val dalvikPssKb: Int,
    val nativePssKb: Int,
    val otherPssKb: Int,
    val totalSwappedOutPssKb: Int
)
