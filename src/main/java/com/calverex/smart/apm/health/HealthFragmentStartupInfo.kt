/*
 * Holds one fragment's create, render and total costs, with a nullable tag and host activity, and
 * passes false to HealthPageStartupInfo.
 */
package com.calverex.smart.apm.health

import androidx.annotation.Keep

@Keep
data class HealthFragmentStartupInfo(
    val time: Long,
    val createCost: Long,
    val renderCost: Long,
    val totalCost: Long,
    val currentFragment: String,
    val fragmentTag: String?,
    val attachedActivity: String?,
) : HealthPageStartupInfo(false)
