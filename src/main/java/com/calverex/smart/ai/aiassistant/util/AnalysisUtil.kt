package com.calverex.smart.ai.aiassistant.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * Reports the assistant's page events to the app's statistics service; with no service the event
 * is dropped.
 */
object AnalysisUtil {

    @JvmStatic
    fun report(eventId: String, params: Map<String, String>) {
        MicroContext.findServiceByInterface<StatService>(StatService::class.java.name)
            ?.event(eventId, params)
    }
}
