/*
 * Wraps a call to the manager's own loadWeight, not the top-level function of the same name below,
 * so any exception becomes a null result.
 */
package com.calverex.smart.health.ai.data.manager

/**
 * 体重数据获取（异步）
 */
private class WeightDeferred(
    private val manager: HomeDataManager
) {
    suspend operator fun invoke(): HomeDataManager.WeightBean? = runCatching {
        manager.loadWeight()
    }.getOrNull()
}

internal suspend fun loadWeight(manager: HomeDataManager): HomeDataManager.WeightBean? =
    WeightDeferred(manager)()
