/*
 * Loads the manual scenes that match the selection parameters through the view model's use case.
 * It forwards them into this collector through SelectionNormalManualListFlow, with no debounce.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<List<NormalScene>>.emitSelectionNormalManualList(
    viewModel: ManualListViewModel,
    selectionsParams: SelectionsParamsV2
) {
    "combineSelectionsParamsV2: $selectionsParams flatMap to selectedManualSceneList."
    val selectionManualFlow = viewModel.normalManualSelectV2ListUseCase.load(selectionsParams)
    emitAll(SelectionNormalManualListFlow(selectionManualFlow))
}
