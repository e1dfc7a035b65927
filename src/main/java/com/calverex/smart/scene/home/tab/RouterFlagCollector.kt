/*
 * For each emitted flag, waits one second and then opens a page through RouterManager with the
 * fragment's context, but only if the flag is true.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.business.util.RouterManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class RouterFlagCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collectRouterFlag(value)
    }

    suspend fun collectRouterFlag(b: Boolean) {
        // The one-second wait happens for false values too, so each emission holds this collector
        // for at least that long.
        delay(1000L)
        if (b) {
            RouterManager.openPage(fragment.requireContext())
        }
    }
}
