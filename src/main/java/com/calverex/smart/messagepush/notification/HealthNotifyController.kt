/*
 * Gives callers one shared entry point that forwards device data-point reports to a single, lazily
 * created HealthNotifyService.
 */
package com.calverex.smart.messagepush.notification

object HealthNotifyController {

    private val healthNotifyService by lazy { HealthNotifyService() }

    fun handleDpReport(devId: String, dpCodeMap: Map<String, Any?>) {
        healthNotifyService.handleDpReport(devId, dpCodeMap)
    }
}
