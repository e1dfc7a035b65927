/*
 * Builds the AI-facing health response by loading the combined home data for one watch device. It
 * then copies each domain that loaded into a map keyed by its field name, and stamps the result
 * with the current time.
 */
package com.calverex.smart.health.ai.data.manager

import com.calverex.smart.health.ai.data.api.bean.AIHealthDataResponse

/**
 * Convert domain beans to [AIHealthDataResponse] using only non-null fields.
 */
internal suspend fun fetchHealthData(
    params: Map<String, Any>,
    manager: HomeDataManager
): AIHealthDataResponse {
    // A missing or non-String watchDevice entry falls back to an empty string rather than failing
    // the call.
    val watchDevice = params["watchDevice"] as? String ?: ""
    val bean = fetchHomeDataBean(manager, watchDevice)
    val map = mutableMapOf<String, Any?>()
    // Null domains are left out of the map entirely, so consumers see absent keys rather than keys
    // mapped to null.
    bean.apply {
        bloodOxygen?.let {
            map["bloodOxygen"] = it
        }
        bloodPressure?.let {
            map["bloodPressure"] = it
        }
        bodyTemp?.let {
            map["bodyTemp"] = it
        }
        calorie?.let {
            map["calorie"] = it
        }
        heartRate?.let {
            map["heartRate"] = it
        }
        mileage?.let {
            map["mileage"] = it
        }
        sleep?.let {
            map["sleep"] = it
        }
        step?.let {
            map["step"] = it
        }
        weight?.let {
            map["weight"] = it
        }
        exercise?.let {
            map["exercise"] = it
        }
    }
    // success is set to true on every return; a failing load surfaces as an exception from the
    // fetch instead.
    return AIHealthDataResponse(
        result = map,
        t = System.currentTimeMillis(),
        success = true
    )
}
