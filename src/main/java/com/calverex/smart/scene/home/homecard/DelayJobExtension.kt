package com.calverex.smart.scene.home.homecard

import com.calverex.smart.scene.model.ext.SceneRuleDelayJobs

/**
 * Maps a delay job to the card model. ruleId becomes sceneId, ruleName becomes sceneName, and
 * defaultIconUrl becomes buttonIcon.
 */
fun SceneRuleDelayJobs.DelayJob.toScheduleJob(): ScheduleJob {
    return ScheduleJob(
        id = id,
        sceneId = ruleId,
        time = time,
        timeZoneId = timeZoneId,
        buttonIcon = defaultIconUrl,
        sceneName = ruleName,
        displayColor = displayColor,
    )
}

fun List<SceneRuleDelayJobs.DelayJob>.toScheduleJobs(): List<ScheduleJob> {
    return map { it.toScheduleJob() }
}
