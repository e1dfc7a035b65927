/*
 * Sums the daily mileage records for the date from manager.today() and the given device into a
 * MileageBean, or returns null on any exception; loadMileage binds device and date and invokes the
 * wrapper once.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum

/**
 * 里程总值获取（异步）
 */
private class MileageDeferred(
    private val manager: HomeDataManager,
    private val dateStr: String
) {
    suspend operator fun invoke(): HomeDataManager.MileageBean? = runCatching {
        val rawData = manager.callFetchDailyData(dateStr, HealthCodeEnum.MILEAGE.type, HealthCodeEnum.MILEAGE.type)
        rawData?.let {
            // The timestamp is the time the bean is built, not a time read from the records.
            HomeDataManager.MileageBean(System.currentTimeMillis(), manager.callSumHealthValue(it, HealthCodeEnum.MILEAGE.type))
        }
    }.getOrNull()
}

internal suspend fun loadMileage(manager: HomeDataManager, watchDevice: String): HomeDataManager.MileageBean? =
    MileageDeferred(manager.forDevice(watchDevice), manager.today())()
