/*
 * Loads one relation's normal automation list, debounces it and emits every value of the
 * WriteSceneListFlow built on it, with the given WriteSceneListIsEmpty, into the collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

suspend fun collectNormalAutomationsByRelationId(
    collector: FlowCollector<MutableList<NormalScene>>,
    relationId: Long,
    useCase: LoadNormalAutomationListUseCase,
    writeSceneListIsEmpty: WriteSceneListIsEmpty
) {
    val normalListFlow = useCase.loadNormalAutomationList(relationId)
        .debounce(500L)
    collector.emitAll(
        WriteSceneListFlow(
            source = normalListFlow,
            writeSceneListIsEmpty = writeSceneListIsEmpty
        )
    )
}
