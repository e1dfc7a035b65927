/*
 * Loads sleep data for the date from manager.today() and the given device, returning null instead
 * of propagating when the call throws.
 */
package com.calverex.smart.health.ai.data.manager

/**
 * 睡眠数据获取（异步）
 */
private class SleepDeferred(
    private val manager: HomeDataManager,
    private val dateStr: String
) {
    suspend operator fun invoke(): HomeDataManager.SleepBean? = runCatching {
        manager.callGetSleepData(dateStr)
    }.getOrNull()
}

internal suspend fun loadSleep(manager: HomeDataManager, watchDevice: String): HomeDataManager.SleepBean? =
    SleepDeferred(manager.forDevice(watchDevice), manager.today())()
