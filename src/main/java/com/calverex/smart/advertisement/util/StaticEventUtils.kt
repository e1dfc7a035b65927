package com.calverex.smart.advertisement.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/**
 * The ads' event reporting: hands each event to the app's StatService; an event is dropped when no
 * StatService is registered.
 */
object StaticEventUtils {

    @JvmStatic
    fun onEvent(eventId: String, params: Map<String, Any?>?) {
        serviceOf(StatService::class)?.reportEvent(eventId, params?.let { HashMap<String, Any?>(it) })
    }
}
