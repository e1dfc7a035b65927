/*
 * Measurements for one report: an optional app startup record plus lists of page startup, page
 * performance and method cost entries.
 */
package com.tuya.smart.apm.health

import androidx.annotation.Keep

@Keep
data class DataInfo(
    var appStart: HealthAppStartupInfo?,
    var pageStart: MutableList<HealthPageStartupInfo>,
    val pagePerformance: MutableList<HealthPagePerformanceInfo>,
    val method: MutableList<HealthMethodCostInfo>
)
