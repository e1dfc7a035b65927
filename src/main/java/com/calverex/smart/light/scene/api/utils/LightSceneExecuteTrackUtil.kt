/*
 * Reports lighting-scene analytics events through the StatService looked up from MicroContext;
 * each method builds a fresh parameter map and hands it to reportEvent with the caller's event id.
 */
package com.calverex.smart.light.scene.api.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object LightSceneExecuteTrackUtil {
    /**
     * The lookup and cast run on the first report, not when the object loads, and the result is
     * reused for every later call.
     */
    private val statServiceLazy = lazy {
        MicroContext.getService(StatService::class.java.name) as StatService
    }

    private val statService: StatService
        get() = statServiceLazy.value

    fun trackSceneEvent(
        eventId: String,
        sceneType: Int?
    ) {
        val params = mutableMapOf<String, Any>()
        params["lightSceneType"] = sceneType ?: 0
        statService.reportEvent(
            eventId,
            params
        )
    }

    fun trackExecuteEvent(
        eventId: String,
        sceneType: Int?,
        executeType: Int,
        errorCode: Int?,
        successActionNums: Int? = null,
        failedActionNums: Int? = null
    ) {
        val params = mutableMapOf<String, Any>()
        params["lightSceneType"] = sceneType ?: 0
        params["lightExecuteType"] = executeType
        // The error code and counters are added only when non-null, while a null scene type is
        // still sent as 0.
        errorCode?.let {
            params["error_code"] = it
        }
        successActionNums?.let {
            params["successActionNums"] = it
        }
        failedActionNums?.let {
            params["failedActionNums"] = it
        }
        statService.reportEvent(
            eventId,
            params
        )
    }

}
