/*
 * Sends the result of vasRepository.checkVasEnabled() downstream for every Unit it receives, so
 * the check runs once per upstream emission.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class LightSceneStepNormalSceneViewModelSpecialMap1Collector(
    private val downstream: FlowCollector<Boolean>,
    private val viewModel: LightSceneStepNormalSceneViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(viewModel.vasRepository.checkVasEnabled())
    }
}
