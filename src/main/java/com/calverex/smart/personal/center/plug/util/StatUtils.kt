package com.calverex.smart.personal.center.plug.util

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

/**
 * The personal centre's event tracking, through the app's stat service; with no stat service the
 * event is dropped.
 */
object StatUtils {

    @JvmStatic
    fun event(eventId: String) = eventWithParams(eventId, null)

    @JvmStatic
    fun eventWithParams(eventId: String, params: Map<String, String>?) {
        val service = MicroContext.getService<StatService>(StatService::class.java.name)
        service?.q2(eventId, params)
    }

    @JvmStatic
    fun onEvent(eventId: String) = event(eventId)

    @JvmStatic
    fun onEventWithParams(eventId: String, params: Map<String, String>?) = eventWithParams(eventId, params)

    @JvmStatic
    fun trackEvent(eventId: String) = event(eventId)

    @JvmStatic
    fun trackEventWithParams(eventId: String, params: Map<String, String>?) = eventWithParams(eventId, params)
}
