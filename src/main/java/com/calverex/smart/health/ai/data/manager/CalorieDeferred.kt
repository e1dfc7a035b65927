/*
 * Loads a day's calorie total: loadCalorie scopes the manager to a device and passes today's date,
 * then calorieDeferred fetches the daily data, sums the calorie field and divides it by 1000.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.enums.HealthCodeEnum
import com.calverex.smart.health.ai.data.utils.FormatUtils

/**
 * 延迟加载卡路里数据（汇总值除以 1000），失败时返回 null。
 */
internal suspend fun HomeDataManager.calorieDeferred(date: String): HomeDataManager.CalorieBean? {
    val healthCode = HealthCodeEnum.CALORIE
    return runCatching {
        callFetchDailyData(
            date = date,
            healthCode = healthCode.type,
            applyCode = healthCode.type
        )?.let { json ->
            val calorie = callSumHealthValue(json, HealthCodeEnum.CALORIE.type) / 1e3f
            HomeDataManager.CalorieBean(
                gmtCreate = System.currentTimeMillis(),
                calorie = FormatUtils.formatFloat(calorie)
            )
        }
    }.getOrNull()
}

internal suspend fun loadCalorie(manager: HomeDataManager, watchDevice: String): HomeDataManager.CalorieBean? =
    manager.forDevice(watchDevice).calorieDeferred(manager.today())
