/*
 * Sums the daily step records for the date from manager.today() and the given device into a
 * StepBean, or returns null on any exception; loadStep binds device and date and invokes the
 * wrapper once.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum

/**
 * 步数总值获取（异步）
 */
private class StepDeferred(
    private val manager: HomeDataManager,
    private val dateStr: String
) {
    suspend operator fun invoke(): HomeDataManager.StepBean? = runCatching {
        val rawData = manager.callFetchDailyData(dateStr, HealthCodeEnum.STEP.type, HealthCodeEnum.STEP.type)
        rawData?.let {
            // The timestamp is the build time, not taken from the records.
            HomeDataManager.StepBean(System.currentTimeMillis(), manager.callSumHealthValue(it, HealthCodeEnum.STEP.type))
        }
    }.getOrNull()
}

internal suspend fun loadStep(manager: HomeDataManager, watchDevice: String): HomeDataManager.StepBean? =
    StepDeferred(manager.forDevice(watchDevice), manager.today())()
