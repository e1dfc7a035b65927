/*
 * Wraps a Unit flow so that each upstream emission becomes a Boolean, produced by a collector that
 * calls the view model's vasRepository.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightSceneStepNormalSceneViewModelSpecialMap1(
    private val upstream: Flow<Unit>,
    private val viewModel: LightSceneStepNormalSceneViewModel
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            LightSceneStepNormalSceneViewModelSpecialMap1Collector(
                collector,
                viewModel
            )
        )
    }
}
