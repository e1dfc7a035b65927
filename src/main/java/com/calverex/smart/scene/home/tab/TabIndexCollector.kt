/*
 * A flow collector that passes each emitted Int unchanged to the fragment's selectTabByType.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class TabIndexCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collectTabIndex(value)
    }

    suspend fun collectTabIndex(i: Int) {
        fragment.selectTabByType(i)
    }
}
