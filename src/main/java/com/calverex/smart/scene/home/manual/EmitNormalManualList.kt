/*
 * Loads the normal manual scene lists for a relation and debounces them by 500 ms. It then
 * forwards them into this collector through NormalManualListFlow, which receives
 * writeSceneListIsEmpty.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<List<NormalScene>>.emitNormalManualList(
    relationId: Long,
    loadUseCase: LoadNormalManualListUseCase,
    writeSceneListIsEmpty: WriteSceneListIsEmpty
) {
    "relationId: $relationId flatMap to writeSceneListIsEmpty."
    // In a burst of updates closer than 500 ms apart, only the last list is passed on.
    val normalManualFlow = loadUseCase.load(relationId).debounce(500L)
    emitAll(NormalManualListFlow(normalManualFlow, writeSceneListIsEmpty))
}
