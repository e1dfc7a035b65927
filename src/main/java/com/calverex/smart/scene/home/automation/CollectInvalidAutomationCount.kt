/*
 * Streams one relation's invalid automation list, debounced and wrapped in
 * RefreshInvalidAutomationCountFlow, into the collector, and suspends until that flow completes.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

suspend fun collectInvalidAutomationCount(
    collector: FlowCollector<MutableList<NormalScene>>,
    relationId: Long,
    useCase: LoadInvalidAutomationListUseCase
) {
    val invalidScenesFlow = useCase.loadInvalidAutomationList(relationId)
        .debounce(500L)
    collector.emitAll(
        RefreshInvalidAutomationCountFlow(
            source = invalidScenesFlow
        )
    )
}
