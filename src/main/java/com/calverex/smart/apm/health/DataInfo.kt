/*
 * Groups one optional app-startup record with lists of page-startup, page-performance and
 * method-cost records.
 */
package com.calverex.smart.apm.health

import androidx.annotation.Keep

@Keep
data class DataInfo(
    var appStart: HealthAppStartupInfo?,
    var pageStart: List<HealthPageStartupInfo>,
    val pagePerformance: List<HealthPagePerformanceInfo>,
    val method: List<HealthMethodCostInfo>,
)
