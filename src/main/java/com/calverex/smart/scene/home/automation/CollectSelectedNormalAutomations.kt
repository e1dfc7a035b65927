/*
 * Emits the automations matching the given selections into the collector, taking the loading use
 * case from the view model and wrapping its flow in SelectedAutomationListFlow.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun collectSelectedNormalAutomations(
    model: AutomationListViewModel,
    collector: FlowCollector<MutableList<NormalScene>>,
    selections: SelectionsParamsV2
) {
    val value = model.normalAutomationSelectV2ListUseCase.loadSelectedAutomationList(selections)
    collector.emitAll(
        SelectedAutomationListFlow(
            source = value
        )
    )
}
