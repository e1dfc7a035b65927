/*
 * Fetches the heart-rate detail list for the date from manager.today() and the given device, and
 * maps its first array entry into a HeartRateBean; loadHeartRate scopes the manager with forDevice
 * and runs the wrapper once.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.utils.JsonUtils

/**
 * 心率数据获取（异步）
 */
private class HeartRateDeferred(
    private val manager: HomeDataManager,
    private val dateStr: String
) {
    suspend operator fun invoke(): HomeDataManager.HeartRateBean? = runCatching {
        val rawData = manager.callFetchDetailList(dateStr, HealthCodeEnum.HEART_RATE.type, HealthCodeEnum.HEART_RATE.type)
        rawData?.let {
            // A result of another type fails the cast and, like any thrown exception, ends as
            // null.
            JsonUtils.parseFirstDataInArray(it, HeartRateMapper) as HomeDataManager.HeartRateBean?
        }
    }.getOrNull()
}

internal suspend fun loadHeartRate(manager: HomeDataManager, watchDevice: String): HomeDataManager.HeartRateBean? =
    HeartRateDeferred(manager.forDevice(watchDevice), manager.today())()
