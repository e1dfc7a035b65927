package com.calverex.smart.homepage.toolbar.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/**
 * The home toolbar menu's events, reported through the stat service (nothing when it is absent).
 */
object StatUtil {

    fun onEvent(eventId: String) = onEventWithParams(eventId, hashMapOf())

    fun onEventWithParams(eventId: String, params: Map<String, String>) {
        serviceOf<StatService>()?.reportEventWithInfos(eventId, params)
    }

    fun trackEvent(eventId: String, params: Map<String, String>) = onEventWithParams(eventId, params)
}
