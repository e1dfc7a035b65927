package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

/** Tells the list whether recommendations show under it, which sizes its empty row. */
internal class RecommendScenesCollector(private val fragment: OptimizeAutomationListFragment) :
    FlowCollector<List<RecommendScene>> {
    override suspend fun emit(value: List<RecommendScene>) {
        fragment.updateRecommendShown(value.isNotEmpty())
    }
}
