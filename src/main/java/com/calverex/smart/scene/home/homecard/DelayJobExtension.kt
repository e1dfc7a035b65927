package com.calverex.smart.scene.home.homecard

import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * Maps a delay job to the card model, field by field.
 */
fun SceneRuleDelayJobs.DelayJob.toScheduleJob(): ScheduleJob {
    return ScheduleJob(
        id = id,
        ruleId = ruleId,
        time = time,
        timeZoneId = timeZoneId,
        defaultIconUrl = defaultIconUrl,
        ruleName = ruleName,
        displayColor = displayColor,
    )
}

fun List<SceneRuleDelayJobs.DelayJob>.toScheduleJobs(): List<ScheduleJob> {
    return map { it.toScheduleJob() }
}
