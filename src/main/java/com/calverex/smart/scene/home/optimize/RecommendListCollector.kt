/*
 * Reduces each emitted recommendation list to a has-items flag in the fragment's state.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendListCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<RecommendScene>> {
    override suspend fun emit(value: List<RecommendScene>) {
        // An empty list reports not recommended.
        fragment.updateState(isRecommended = value.isNotEmpty())
    }
}
