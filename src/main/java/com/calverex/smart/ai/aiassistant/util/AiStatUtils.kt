/*
 * Reports analytics events through StatService and adds two base fields to each event.
 */
package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

object AiStatUtils {

    /**
     * 埋点上报
     * @param eventId            事件 ID
     * @param businessEventType  业务唯一事件名
     * @param params             自定义参数
     */
    fun trackEvent(
        eventId: String,
        businessEventType: String,
        params: Map<String, Any>
    ) {
        // 默认参数
        val base = mutableMapOf<String, Any>(
            "business_event_type" to businessEventType,
            "project_type" to "hey_ai"
        )
        // 追加自定义参数
        if (params.isNotEmpty()) {
            // Caller params are added after the base fields, so a caller key named
            // business_event_type or project_type replaces the base value.
            base.putAll(params)
        }
        getStateService()?.reportEvent(eventId, base)
    }

    @JvmName("findStateService")
    private fun getStateService(): StatService? = stateService

    /**
     * Resolved on first use and then cached, a null result included; while it is null, trackEvent
     * reports nothing.
     */
    private val stateService: StatService? by lazy {
        serviceOf(StatService::class)
    }
}
