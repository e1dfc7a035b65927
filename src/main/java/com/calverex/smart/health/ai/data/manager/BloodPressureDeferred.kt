/*
 * Wraps the manager's blood-pressure load and turns exceptions into null; unlike the other
 * loaders, it passes no device or date.
 */
package com.calverex.smart.health.ai.data.manager

/**
 * 延迟加载血压数据，失败时返回 null。
 */
internal suspend fun HomeDataManager.bloodPressureDeferred(): HomeDataManager.BloodPressureBean? {
    // This resolves to the receiver's no-argument loadBloodPressure, not the one-parameter
    // top-level function below.
    return runCatching { loadBloodPressure() }.getOrNull()
}

internal suspend fun loadBloodPressure(manager: HomeDataManager): HomeDataManager.BloodPressureBean? =
    manager.bloodPressureDeferred()
