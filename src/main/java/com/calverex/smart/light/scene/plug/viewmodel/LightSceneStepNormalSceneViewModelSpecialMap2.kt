/*
 * Wraps a Unit flow and, on each collect call, collects the upstream through a
 * LightSceneStepNormalSceneViewModelSpecialMap2Collector built from the downstream collector and
 * the view model.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightSceneStepNormalSceneViewModelSpecialMap2(
    private val upstream: Flow<Unit>,
    private val viewModel: LightSceneStepNormalSceneViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            LightSceneStepNormalSceneViewModelSpecialMap2Collector(
                collector,
                viewModel
            )
        )
    }
}
