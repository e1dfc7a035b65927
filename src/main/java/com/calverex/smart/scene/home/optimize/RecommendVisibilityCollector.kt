/*
 * Turns each emitted list of recommended scenes into one flag and passes it to the fragment's
 * recommend section update.
 */
package com.calverex.smart.scene.home.optimize

import com.calverex.smart.scene.model.RecommendScene
import kotlinx.coroutines.flow.FlowCollector

class RecommendVisibilityCollector(
    private val fragment: OptimizeManualListFragment,
) : FlowCollector<List<RecommendScene>> {

    override suspend fun emit(value: List<RecommendScene>) {
        updateRecommendVisibility(value)
    }

    suspend fun updateRecommendVisibility(recommendScene: List<RecommendScene>) {
        // Passes false for a null or empty list and true for a list of one or more scenes.
        fragment.updateRecommendSection(
            recommendListNotEmpty = !recommendScene.isNullOrEmpty(),
        )
    }

}
