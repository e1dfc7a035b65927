package com.calverex.smart.login.ui.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {

    /**
     * Reports a login event with its properties; dropped when no StatService is registered.
     */
    fun event(eventId: String, map: Map<String, Any>?) {
        MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name)
            ?.reportEvent(eventId, HashMap(map ?: emptyMap()))
    }
}
