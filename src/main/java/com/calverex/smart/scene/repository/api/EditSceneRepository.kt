package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * There will be only one scene in the entire scene editing page.
 * It will be initialized by [setScene] method.
 * So before initialing, don't do any other operations on the scene.
 */
interface EditSceneRepository {
    // region current scene
    /**
     * The current scene StateFlow.
     */
    val scene: StateFlow<NormalScene>

    /**
     * Set scene instance to edit.
     * @param normalScene the scene instance to edit
     */
    fun setScene(normalScene: NormalScene?)

    /**
     * Reset the current scene.
     */
    fun reset()

    // endregion

    /**
     * Update scene name, pre conditions, icon, visibility and so on.
     *
     * @param sceneName scene name
     * @param conditionMatch condition match type
     * @param sceneIcon scene icon
     * @param showTop whether this scene is shown on top.
     * @param scenePreConditions pre conditions
     * @param sceneDisplayColor the scene display color.
     * @param bindRoomIds the room ids the scene is bound to.
     */
    fun updateSceneInfo(
        sceneName: String?,
        scenePreConditions: List<PreCondition>?,
        sceneDisplayColor: String?,
        sceneIcon: String?,
        showTop: Boolean?,
        bindRoomIds: List<Long>,
        conditionMatch: ConditionMatch?
    )

    // region conditions
    val statusConditions: StateFlow<StatusConditions<SceneCondition>>
    /**
     * Pre conditions are kept apart from the status conditions and are set on their own.
     */
    val preConditions: StateFlow<List<PreCondition>>

    fun setPreConditions(preConditions: List<PreCondition>?)

    /**
     * Sets the pre conditions, match type and status conditions in a single call, so observers see
     * them change together.
     */
    fun setConditionMatch(
        scenePreConditions: List<PreCondition>?,
        statusConditionMatch: ConditionMatch?,
        statusConditions: List<SceneCondition>?
    )

    /**
     * A null index means no position is given; the edited list is built from the condition list
     * passed in.
     */
    fun updateConditions(statusConditions: List<SceneCondition>, index: Int?)
    fun addStatusCondition(statusCondition: SceneCondition)
    fun addConditions(sceneConditions: List<SceneCondition>, index: Int?)
    /**
     * A null index means no explicit position is given.
     */
    fun insertCondition(sceneConditions: SceneCondition, index: Int?)
    fun removeCondition(condition: SceneCondition)
    fun insertStatusCondition(statusConditions: SceneCondition, index: Int?)

    // endregion
    // region actions
    fun setActions(sceneActions: List<SceneAction>)
    /**
     * Removes by the action instance passed in.
     */
    fun removeAction(action: SceneAction)
    /**
     * A null index means no explicit position is given.
     */
    fun addActions(sceneActions: List<SceneAction>, index: Int?)
    /**
     * Replaces the action order with the order of the list passed in.
     */
    fun sortActions(sortActions: List<SceneAction>)
    // endregion

    // region loading
    fun setLoading(isLoading: Boolean)

    // endregion

    fun hasChanges(): Boolean

    // region save result
    fun observeSceneResult(): Flow<Result<NormalScene>>
    // endregion

    // region discard
    fun discardEdit()
    // endregion
}
