/*
 * Adapts the pedestal edit repository to EditSceneRepository. Most edits go straight to a pedestal
 * method, while updateSceneInfo and setConditionMatch build a new scene from the current one,
 * change selected fields, set edit mode and write the result back. The three StateFlows mirror the
 * pedestal's flows with nulls replaced and start eagerly, so their values follow the pedestal from
 * construction on. observeSceneResult merges local loading events with the pedestal's save
 * results.
 */
package com.calverex.smart.scene.repository.repository

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import com.calverex.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * The scene edited on the scene editing page, kept by the pedestal repository; an absent scene
 * reads as an empty one, absent conditions as empty lists.
 */
class DefaultEditSceneRepository @Inject constructor(
    private val pedestal: EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>
) : EditSceneRepository {

    /** Follows the pedestal's flows as they change, on the thread that changes them. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    /**
     * extraBufferCapacity 1 lets tryEmit in setLoading succeed without suspending. There is no
     * replay, so a collector that starts later misses an earlier Loading.
     */
    private val loading = MutableSharedFlow<Result<NormalScene>>(extraBufferCapacity = 1)

    /**
     * The initial value is read from the pedestal right away, so `.value` is correct before the
     * mapped flow emits anything.
     */
    override val scene: StateFlow<NormalScene> =
        pedestal.sceneFlow.map { it ?: NormalScene() }
            .stateIn(scope, SharingStarted.Eagerly, pedestal.sceneFlow.value ?: NormalScene())

    /**
     * An empty StatusConditions stands for a missing one, so readers never get null.
     */
    override val statusConditions: StateFlow<StatusConditions<SceneCondition>> =
        pedestal.statusConditions.map { it ?: StatusConditions(emptyList()) }
            .stateIn(scope, SharingStarted.Eagerly, pedestal.statusConditions.value ?: StatusConditions(emptyList()))

    override val preConditions: StateFlow<List<PreCondition>> =
        pedestal.preConditions.map { it.orEmpty() }
            .stateIn(scope, SharingStarted.Eagerly, pedestal.preConditions.value.orEmpty())

    override fun setScene(normalScene: NormalScene?) = pedestal.setNormalScene(normalScene)

    override fun reset() = pedestal.reset()

    override fun updateSceneInfo(
        sceneName: String?,
        scenePreConditions: List<PreCondition>?,
        sceneDisplayColor: String?,
        sceneIcon: String?,
        showTop: Boolean?,
        bindRoomIds: List<Long>,
        conditionMatch: ConditionMatch?
    ) {
        // Only non-null arguments overwrite fields, so a null sceneName keeps the old name.
        // roomIds is always replaced, with the Long ids turned into strings, so an empty
        // bindRoomIds clears the rooms.
        val edited = NormalScene(pedestal.sceneFlow.value ?: NormalScene()).apply {
            sceneName?.let { name = it }
            sceneDisplayColor?.let { displayColor = it }
            sceneIcon?.let { coverIcon = it }
            showTop?.let { isStickyOnTop = it }
            conditionMatch?.let { matchType = it.type }
            roomIds = bindRoomIds.map { it.toString() }
        }
        pedestal.setEditMode(true)
        // The scene is written straight into the pedestal's mutable flow rather than through
        // setNormalScene, and the preconditions follow in a separate call.
        pedestal.mutableSceneFlow.value = edited
        pedestal.updatePreConditions(scenePreConditions)
    }

    override fun setPreConditions(preConditions: List<PreCondition>?) = pedestal.updatePreConditions(preConditions)

    override fun setConditionMatch(
        scenePreConditions: List<PreCondition>?,
        statusConditionMatch: ConditionMatch?,
        statusConditions: List<SceneCondition>?
    ) {
        // Unlike updateSceneInfo, null pre and status conditions are written as null here, and
        // statusConditionMatch sets the same matchType field that conditionMatch sets there.
        val edited = NormalScene(pedestal.sceneFlow.value ?: NormalScene()).apply {
            preConditions = scenePreConditions
            statusConditionMatch?.let { matchType = it.type }
            this.statusConditions = statusConditions
        }
        pedestal.setEditMode(true)
        // The pedestal takes the pre and status conditions from the scene it is given.
        pedestal.setNormalScene(edited)
    }

    override fun updateConditions(statusConditions: List<SceneCondition>, index: Int?) =
        pedestal.updateStatusConditions(statusConditions, index)

    /**
     * A null index leaves the position of the new status condition to the pedestal.
     */
    override fun addStatusCondition(statusCondition: SceneCondition) =
        pedestal.insertStatusCondition(statusCondition, null)

    override fun addConditions(sceneConditions: List<SceneCondition>, index: Int?) =
        pedestal.updateSceneConditions(sceneConditions, index)

    override fun insertCondition(sceneConditions: SceneCondition, index: Int?) =
        pedestal.appendSceneCondition(sceneConditions, index)

    override fun removeCondition(condition: SceneCondition) = pedestal.deleteCondition(condition)

    override fun insertStatusCondition(statusConditions: SceneCondition, index: Int?) =
        pedestal.insertStatusCondition(statusConditions, index)

    /**
     * Forwards to the pedestal's appendSceneActions, with no index.
     */
    override fun setActions(sceneActions: List<SceneAction>) = pedestal.appendSceneActions(sceneActions)

    override fun removeAction(action: SceneAction) = pedestal.deleteAction(action)

    override fun addActions(sceneActions: List<SceneAction>, index: Int?) =
        pedestal.updateSceneActions(sceneActions, index)

    override fun sortActions(sortActions: List<SceneAction>) = pedestal.updateSortActions(sortActions)

    /**
     * Only true emits Result.Loading and false does nothing, so the next value a collector of
     * observeSceneResult sees comes from the pedestal's save flow.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) loading.tryEmit(Result.Loading)
    }

    /**
     * Reports the pedestal's isEdit flag; this class only ever calls setEditMode(true), in
     * updateSceneInfo and setConditionMatch.
     */
    override fun hasChanges(): Boolean = pedestal.isEdit

    /**
     * Both sources stay active, and their values reach collectors in the order they arrive.
     */
    override fun observeSceneResult(): Flow<Result<NormalScene>> = merge(loading, pedestal.saveResultFlow)

    /**
     * The pedestal clears the edits; the three StateFlows then follow whatever its flows emit.
     */
    override fun discardEdit() = pedestal.clearEdits()
}
