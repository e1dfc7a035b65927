/*
 * Exposes a Result-wrapped scene list flow as a flow of plain lists. Each collect call wraps the
 * given collector in SelectedSceneListCollector and collects the source through it.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedSceneListFlow(
    private val source: Flow<Result<List<NormalScene>>>
) : Flow<List<NormalScene>> {

    override suspend fun collect(collector: FlowCollector<List<NormalScene>>) {
        val selectedSceneListCollector = SelectedSceneListCollector(collector)
        // The source is collected once for each call to collect, and this suspends until the
        // source completes.
        source.collect(selectedSceneListCollector)
    }
}
