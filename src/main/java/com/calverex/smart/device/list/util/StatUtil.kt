package com.calverex.smart.device.list.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.statapi.StatService

/**
 * The device list's statistics: each event goes to the registered stat service; with none, nothing is sent.
 */
internal object StatUtil {

    fun event(eventId: String) {
        serviceOf<StatService>()?.event(eventId)
    }

    fun eventWithParams(eventId: String, params: Map<String, String>) {
        serviceOf<StatService>()?.event(eventId, params)
    }
}
