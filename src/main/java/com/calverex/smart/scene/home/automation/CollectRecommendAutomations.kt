/*
 * Emits the recommended automation list for a relation id, wrapped in RecommendAutomationListFlow,
 * into the collector; unlike the invalid and normal lists, it is not debounced.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun collectRecommendAutomations(
    collector: FlowCollector<MutableList<NormalScene>>,
    relationId: Long,
    useCase: LoadRecommendListUseCase
) {
    collector.emitAll(
        RecommendAutomationListFlow(
            source = useCase.loadRecommendList(
                relationId
            )
        )
    )
}
