/*
 * Builds a device, product and UI property map from an optional Bundle and passes it, with the
 * event id, to whichever StatService the service manager finds.
 */
package com.calverex.smart.panel.common.ai.utils

import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.statapi.StatService

object StatUtils {

    /**
     * 上报统计事件
     */
    fun reportEvent(eventId: String, bundle: Bundle?) {
        val statProperty = HashMap<String, Any>()
        if (bundle != null) {
            val devId = bundle.getString("extraId") ?: ""
            val pid = bundle.getString("productId") ?: ""
            val uiid = bundle.getString("uiid") ?: ""
            // extraId wins when non-empty, otherwise devId is read; e.g. extraId "" and devId "d1"
            // report devId = d1. The pid falls back from productId to extra_panel_pid the same
            // way.
            statProperty["devId"] = if (TextUtils.isEmpty(devId)) {
                bundle.getString("devId") ?: ""
            } else {
                devId
            }
            statProperty["pid"] = if (TextUtils.isEmpty(pid)) {
                bundle.getString("extra_panel_pid") ?: ""
            } else {
                pid
            }
            statProperty["uiid"] = uiid
        }
        // With a null bundle an empty map is sent; if no StatService is registered the event is
        // dropped.
        val statService = MicroContext.getServiceManager()
            .findServiceByInterface<StatService>(StatService::class.java.name)
        statService?.reportEvent(eventId, statProperty)
    }
}
