/*
 * Adapts a collector of plain scene lists so it can take Result-wrapped lists. Each value is
 * logged by the hash of its data, unwrapped with successOr and passed on to the wrapped collector.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

class SelectedSceneListCollector(
    private val collector: FlowCollector<List<NormalScene>>
) : FlowCollector<Result<List<NormalScene>>> {

    override suspend fun emit(selectedSceneListResult: Result<List<NormalScene>>) {
        L.i("AutomationListViewModel", "selected automation scene list v2, id: ${selectedSceneListResult.data.hashCodeHex()}")
        // The fallback is a new ArrayList on each emission, so every non-success result forwards
        // its own empty list.
        val successOrEmpty: List<NormalScene> = selectedSceneListResult.successOr(ArrayList())
        collector.emit(successOrEmpty)
    }
}
