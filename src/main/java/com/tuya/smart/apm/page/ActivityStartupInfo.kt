/*
 * Activity startup measurement: a total cost, its pause, launch, render and other parts, and the
 * previous and current activity names.
 */
package com.tuya.smart.apm.page

import androidx.annotation.Keep

import unnamed.ShortNames

@Keep
data class ActivityStartupInfo(
    override val time: Long,
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String,
    val currentActivity: String
) : PageStartupInfo(time) {

    /**
     * Short names are computed once at construction through ShortNames.simplify.
     */
    val simplePreviousActivity = ShortNames.simplify(previousActivity)
    val simpleCurrentActivity = ShortNames.simplify(currentActivity)
}
