/*
 * Looks up the registered StatService on every call and passes it the event id and params; if no
 * service is found, the event is dropped.
 */
package com.calverex.smart.panel.newota.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtil {
    fun trackEvent(eventId: String?, params: Map<String, String>?) {
        var statService = MicroContext.getServiceManager().findServiceByInterface(
            StatService::class.java.name
        ) as? StatService
        statService?.reportEventWithInfos(eventId, params)
    }
}
