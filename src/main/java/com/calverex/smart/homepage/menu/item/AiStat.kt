/*
 * Sends AI entry statistics through the assistant enable service, which is looked up once, lazily,
 * on first use. Each event is tagged with the position home_top.
 */
package com.calverex.smart.homepage.menu.item

import com.calverex.smart.ai.assistant.api.AIAssistantEnableService
import com.calverex.smart.common.ktx.serviceOf

internal object AiStat {
    /**
     * If the lookup gives null, that null is kept and every later event is dropped.
     */
    private val aiAssistantEnableServiceLazy =
        lazy { serviceOf<AIAssistantEnableService>() }

    private fun getAiAssistantEnableService(): AIAssistantEnableService? {
        return aiAssistantEnableServiceLazy.value
    }

    fun trackEvent(eventId: String, businessEventType: String) {
        getAiAssistantEnableService()?.trackBusinessEvent(
            eventId,
            businessEventType,
            mapOf("position_info" to mapOf("position_type" to "home_top"))
        )
    }
}
