/*
 * Wraps a callback-based health service in a suspend call: requestApi turns a parameter map into a
 * JSON string with fastjson, passes it to queryRecord, and suspends until a callback returns the
 * raw response string.
 */
package com.calverex.smart.health.ai.data.manager

import com.alibaba.fastjson.JSON
import com.calverex.smart.health.api.HealthDataService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

abstract class BaseManager(healthDataService: HealthDataService) {

    protected val healthService: HealthDataService = healthDataService

    // Resumes with null when the request fails
    protected suspend fun requestApi(apiName: String, requestData: Map<String, Any?>): String? = suspendCancellableCoroutine { continuation ->
        val paramStr = JSON.toJSONString(requestData)
        healthService.queryRecord(apiName, paramStr, object : HealthDataService.HealthCallback {
            override fun onSuccess(data: String?) {
                // The isActive check skips resuming a continuation that has been cancelled or
                // already resumed.
                if (continuation.isActive) continuation.resume(data)
            }
            override fun onFailure(msg: String?, code: Int) {
                if (continuation.isActive) continuation.resume(null)
            }
        })
    }
}
