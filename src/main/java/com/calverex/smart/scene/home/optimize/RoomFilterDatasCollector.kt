package com.calverex.smart.scene.home.optimize

import kotlinx.coroutines.flow.FlowCollector

/** Lists the home's rooms in the filter bar; the bar's room list shows only with two rooms or more. */
internal class RoomFilterDatasCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<RoomFilterData>?> {
    override suspend fun emit(value: List<RoomFilterData>?) {
        fragment.updateRoomFilter(value)
    }
}
