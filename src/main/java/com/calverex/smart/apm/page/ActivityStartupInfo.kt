/*
 * Immutable timing record for one activity transition, holding the total and its pause, launch,
 * render and other phases plus both page keys. The simplified names are computed once, at
 * construction.
 */
package com.calverex.smart.apm.page

import androidx.annotation.Keep
import com.calverex.smart.apm.util.simplifyPageName
import com.tuya.smart.apm.page.PageStartupInfo

@Keep
data class ActivityStartupInfo(
    override val time: Long,
    val totalCost: Long,
    val pauseCost: Long,
    val launchCost: Long,
    val renderCost: Long,
    val otherCost: Long,
    val previousActivity: String,
    val currentActivity: String,
) : PageStartupInfo(time) {
    val simplePreviousActivity = previousActivity.simplifyPageName()

    val simpleCurrentActivity = currentActivity.simplifyPageName()
}
