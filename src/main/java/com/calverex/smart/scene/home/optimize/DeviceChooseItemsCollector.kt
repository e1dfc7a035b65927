package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import kotlinx.coroutines.flow.FlowCollector

/** Marks the device filter button chosen while a device filters the list. */
internal class DeviceChooseItemsCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<DeviceChooseItem>?> {
    override suspend fun emit(value: List<DeviceChooseItem>?) {
        fragment.updateDeviceFilterSelected(value?.any { it.isChecked } == true)
    }
}
