/*
 * Forwards each scene list result to model.mutableNormalScenes, with successOr given an empty list
 * as the fallback so a plain list is always emitted.
 */
package com.calverex.smart.scene.home.automation

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.successOr
import kotlinx.coroutines.flow.FlowCollector

internal class SceneListCollector(
    private val model: AutomationListViewModel,
) : FlowCollector<Result<List<NormalScene>>> {
    override suspend fun emit(value: Result<List<NormalScene>>) {
        model.mutableNormalScenes.emit(value.successOr(emptyList()))
    }
}
