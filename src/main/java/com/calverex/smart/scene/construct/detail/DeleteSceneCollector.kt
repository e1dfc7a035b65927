package com.calverex.smart.scene.construct.detail

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for handling the result of a scene deletion operation.
 * Calls trackSceneDeletion if the deletion succeeded and [deleteFromCloud] is set,
 * then forwards the result to the check result flow.
 *
 * @param model NormalSceneDetailViewModel instance receiving the result.
 * @param scene The scene being deleted.
 * @param deleteFromCloud Whether trackSceneDeletion is called on success.
 */
private class DeleteSceneCollector(
    private val model: NormalSceneDetailViewModel,
    private val scene: NormalScene,
    private val deleteFromCloud: Boolean
) : FlowCollector<Result<Boolean>> {

    /**
     * Handles the result of the deletion operation.
     *
     * @param value The result of the deletion operation.
     */
    override suspend fun emit(value: Result<Boolean>) {
        // Tracking happens before the result is forwarded, so it runs even if emitting suspends or
        // fails afterwards.
        if (value.succeeded && deleteFromCloud) {
            model.trackSceneDeletion(scene)
        }
        // Every result, failed ones included, is forwarded to the check result flow.
        model.mutableCheckResultFlow.emit(value)
    }
}
