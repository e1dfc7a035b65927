/*
 * Holds one memory sample: a usage rate plus PSS totals in kilobytes, split into dalvik, native,
 * other and swapped-out.
 */
package com.calverex.smart.apm.performance

import androidx.annotation.Keep

@Keep
data class MemoryInfo(
    val rate: Float,
    val totalPssKb: Int,
    val dalvikPssKb:Int,
    val nativePssKb: Int,
    val otherPssKb:Int,
    val totalSwappedOutPssKb:Int
)
