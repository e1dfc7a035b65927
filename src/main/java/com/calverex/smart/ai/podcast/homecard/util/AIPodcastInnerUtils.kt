/*
 * Asks the device-list service for a refresh, and does nothing when no service is found.
 */
package com.calverex.smart.ai.podcast.homecard.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService

/**
 * 刷新设备列表
 */
internal fun refreshDeviceList() {
    serviceOf(AbsDeviceListService::class)?.refreshDeviceList()
}
