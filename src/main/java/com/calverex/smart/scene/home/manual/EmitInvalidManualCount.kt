/*
 * Loads the invalid manual scene lists for a relation, debounces them by 500 ms, and forwards
 * every resulting value through InvalidManualCountFlow into this collector.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.model.NormalScene
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<List<NormalScene>>.emitInvalidManualCount(
    relationId: Long,
    loadUseCase: LoadInvalidManualListUseCase,
) {
    "relationId: $relationId flatMap to InvalidManualCount."
    val invalidManualCountFlow =
        loadUseCase.load(relationId).debounce(500L)
    emitAll(InvalidManualCountFlow(invalidManualCountFlow))
}
