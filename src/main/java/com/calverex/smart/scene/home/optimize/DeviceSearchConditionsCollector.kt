package com.calverex.smart.scene.home.optimize

import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import kotlinx.coroutines.flow.FlowCollector

/** Shows the number of chosen search conditions in the whole-house filter row; none hides it. */
internal class DeviceSearchConditionsCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<DeviceSearchConditionsBean?> {
    override suspend fun emit(value: DeviceSearchConditionsBean?) {
        fragment.getLinkageFilterAdapter()?.submitList(value?.let { listOf(it.conditionCount) } ?: emptyList())
    }
}
