/*
 * Loads one day's exercise data through callGetExerciseData and returns null when it throws;
 * loadExercise first scopes the manager to the device with forDevice.
 */
package com.calverex.smart.health.ai.data.manager

/**
 * 延迟加载运动数据，失败时返回 null。
 */
internal suspend fun HomeDataManager.exerciseDeferred(date: String): HomeDataManager.ExerciseBean? {
    return runCatching { callGetExerciseData(date) }.getOrNull()
}

internal suspend fun loadExercise(manager: HomeDataManager, watchDevice: String): HomeDataManager.ExerciseBean? =
    manager.forDevice(watchDevice).exerciseDeferred(manager.today())
