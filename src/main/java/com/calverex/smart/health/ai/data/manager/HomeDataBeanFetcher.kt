/*
 * Fans out one loader per health domain under a shared coroutine scope. It waits for all of them
 * and assembles their results into a single HomeDataBean. Each loader gets the same manager, and
 * most also get the watch device id.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.manager.HomeDataManager.HomeDataBean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads every health domain concurrently and combines the results into one [HomeDataBean].
 */
internal suspend fun fetchHomeDataBean(
    manager: HomeDataManager,
    watchDevice: String
): HomeDataBean {
    // coroutineScope returns only after every child finishes. If any loader throws, the remaining
    // ones are cancelled and the exception propagates to the caller.
    return coroutineScope {
        // All ten async calls are started before the first await, so the loads can overlap and the
        // total wait tracks the slowest one rather than their sum.
        val bloodOxygenDeferred = async { loadBloodOxygen(manager, watchDevice) }
        val heartRateDeferred = async { loadHeartRate(manager, watchDevice) }
        val bodyTempDeferred = async { loadBodyTemp(manager, watchDevice) }
        val calorieDeferred = async { loadCalorie(manager, watchDevice) }
        val mileageDeferred = async { loadMileage(manager, watchDevice) }
        val stepDeferred = async { loadStep(manager, watchDevice) }
        // Weight and blood pressure are loaded without the watch device id.
        val weightDeferred = async { loadWeight(manager) }
        val sleepDeferred = async { loadSleep(manager, watchDevice) }
        val exerciseDeferred = async { loadExercise(manager, watchDevice) }
        val bloodPressureDeferred = async { loadBloodPressure(manager) }

        // The await order differs from the launch order, which is harmless because every load is
        // already running.
        val bloodOxygen = bloodOxygenDeferred.await()
        val bloodPressure = bloodPressureDeferred.await()
        val bodyTemp = bodyTempDeferred.await()
        val calorie = calorieDeferred.await()
        val heartRate = heartRateDeferred.await()
        val mileage = mileageDeferred.await()
        val sleep = sleepDeferred.await()
        val step = stepDeferred.await()
        val weight = weightDeferred.await()
        val exercise = exerciseDeferred.await()

        HomeDataBean(
            bloodOxygen = bloodOxygen,
            bloodPressure = bloodPressure,
            bodyTemp = bodyTemp,
            calorie = calorie,
            heartRate = heartRate,
            mileage = mileage,
            sleep = sleep,
            step = step,
            weight = weight,
            exercise = exercise
        )
    }
}
