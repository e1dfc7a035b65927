/*
 * Wraps the fetched delay jobs. isSchedulesEmpty treats a null list and an empty list alike.
 */
package com.calverex.smart.scene.core.domain.homecard

import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

data class FamilySchedulesResult(
    val schedules: List<SceneRuleDelayJobs.DelayJob>?,
) {
    fun isSchedulesEmpty(): Boolean = schedules.isNullOrEmpty()
}
