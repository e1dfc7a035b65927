package com.calverex.smart.intelligence.api

import com.calverex.smart.thingpackconfig.PackConfig

/**
 * Whether the app is the smart-service edition, or offers the smart service, as its pack config
 * says (neither unless set): the home menu's security entry and the personal center's health cell
 * give way to it.
 */
object SmartServiceHelper {

    fun isSmartServiceApp(): Boolean = PackConfig.getBoolean("is_smart_service_app", false)

    fun isSmartServiceSupported(): Boolean = PackConfig.getBoolean("is_smart_service_support", false)
}
