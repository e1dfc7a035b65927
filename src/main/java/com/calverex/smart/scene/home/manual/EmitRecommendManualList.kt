/*
 * Loads the recommended scene lists for a relation and forwards them into this collector through
 * RecommendManualListFlow, without any debounce.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<List<NormalScene>>.emitRecommendManualList(
    relationId: Long,
    loadUseCase: LoadRecommendListUseCase,
) {
    val recommendFlow = loadUseCase.load(relationId)
    emitAll(RecommendManualListFlow(recommendFlow))
}
