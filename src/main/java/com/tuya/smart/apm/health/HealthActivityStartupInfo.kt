/*
 * Timing for one activity transition, with total cost alongside pause, launch, render and other
 * phase costs, passing true to HealthPageStartupInfo.
 */
package com.tuya.smart.apm.health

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
