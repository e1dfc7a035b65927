/*
 * Exposes a flow of scene results as a flow of scene lists; every collect collects the source and
 * routes each result through a new SelectedSceneMapCollector.
 */
package com.calverex.smart.scene.home.manual

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 成功マニュアルシーン リストのフローを提供します。
 */
class SelectedSceneMapFlow(private val source: Flow<Result<List<NormalScene>>>) :
    Flow<List<NormalScene>> {

    override suspend fun collect(collector: FlowCollector<List<NormalScene>>) {
        source.collect(SelectedSceneMapCollector(collector))
    }
}
