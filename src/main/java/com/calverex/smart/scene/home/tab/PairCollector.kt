/*
 * A flow collector that hands each emitted Long and String pair straight to the fragment's
 * updateFamilyRelation, with no filtering or change of its own.
 */
package com.calverex.smart.scene.home.tab

import kotlinx.coroutines.flow.FlowCollector

// Collector used by `SceneViewPagerFragment.onViewCreated`.
internal class PairCollector(private val fragment: SceneViewPagerFragment) : FlowCollector<Pair<Long, String>> {
    override suspend fun emit(value: Pair<Long, String>) {
        collectPair(value)
    }

    suspend fun collectPair(pair: Pair<Long, String>) {
        fragment.updateFamilyRelation(pair)
    }
}
