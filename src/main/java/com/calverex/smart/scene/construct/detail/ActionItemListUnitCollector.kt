package com.calverex.smart.scene.construct.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * No-op collector for the flow that loads the action item list.
 */
private object ActionItemListUnitCollector : FlowCollector<Unit> {

    /**
     * Ignores the collected value.
     *
     * @param value The unit value. (Unused in this implementation)
     */
    override suspend fun emit(value: Unit) {
    }
}
