/*
 * Declares a device filter exposing choosable devices and combined filter data as nullable
 * StateFlows, loaded from device ids and then updated, reset or trimmed by relation.
 */
package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import kotlinx.coroutines.flow.StateFlow

interface DeviceFilter {
    val deviceChooseItems: StateFlow<List<DeviceChooseItem>?>
    val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?>
    fun loadInitData(deviceIds: Set<String>)
    fun updateDeviceFilter(deviceId: String, position: Int)
    fun resetDeviceFilter()
    fun removeRelation(relationId: Long)
}
