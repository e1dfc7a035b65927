/*
 * Holds one activity transition's timing breakdown and passes true to HealthPageStartupInfo,
 * whereas fragment records pass false.
 */
package com.calverex.smart.apm.health

import androidx.annotation.Keep

@Keep
data class HealthActivityStartupInfo(
    val time: Long,
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String,
    val currentActivity: String,
) : HealthPageStartupInfo(true)
