package com.calverex.smart.apm.health

import androidx.annotation.Keep

/**
 * App页面性能数据Info
 *
 */
@Keep
data class HealthPagePerformanceInfo(

    val page: String,
    val parent: String?,
    val tag: String?,
    val time: Long,
    val timeMillis: Long,
    val frameSum: Int,
    val dropFrameSum: Int,
    val averageFrameRate: Int,
    val averageCpuRate: Float,
    val averageMemoryRate: Float,
    val averageTotalPssKb: Int

)
