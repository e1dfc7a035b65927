package com.calverex.smart.scene.home.optimize.filter

import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import kotlinx.coroutines.flow.StateFlow

interface DeviceFilter {
    /**
     * Observers get the current filtered list at once, then each later update.
     */
    val filteredDevices: StateFlow<List<ComprehensiveDeviceFilterData>>
    fun setCheckedDeviceIds(deviceIds:Set<String>)
    fun onDeviceChecked(deviceId: String, position: Int)
    fun clearSelection()
    /**
     * Takes a numeric relation id, unlike the String device ids above.
     */
    fun removeRelation(relationId: Long)
}
