/*
 * Maps each emitted flag to the badge visibility value on the title bar's log entry, where true
 * sends 0 and false sends 8.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class NewlyExecLogCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collectNewlyExecLog(value)
    }

    suspend fun collectNewlyExecLog(z: Boolean) {
        getBinding(fragment).titleBar.logEntry.setThingBadgeVisibility(
            if (z) {
                0
            } else {
                8
            }
        )
    }
}
