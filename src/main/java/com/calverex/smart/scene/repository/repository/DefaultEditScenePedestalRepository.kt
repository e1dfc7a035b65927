/*
 * Holds the scene being edited, plus working copies of its pre-conditions and status conditions,
 * each as a StateFlow, and applies edits to them. A scene edit copies the current condition or
 * action list, changes the copy, builds a new NormalScene from the current one and assigns it to
 * editSceneFlow; the insert, append and update methods also push Result.Success onto an unlimited
 * channel that saveResultFlow reads. Status conditions and pre-conditions live apart from the
 * scene's own fields: setNormalScene seeds them, and reset and clearEdits rebuild them from the
 * stored scene. With no scene set, edits start from an empty list and a new NormalScene. Each
 * scene edit turns the editing flag on.
 */
package com.calverex.smart.scene.repository.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.pushTypeArray
import com.calverex.smart.scene.model.constant.sceneTypeArray
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DefaultEditScenePedestalRepository @Inject constructor() :
    EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> {

    /**
     * Matching key for actions: two actions with the same executor and entityId, e.g. "X|1", count
     * as one entry when updateSceneActions merges lists.
     */
    private fun actionKey(action: SceneAction) = "${action.actionExecutor}|${action.entityId}"

    /**
     * Single holder of the edited scene; sceneFlow and mutableSceneFlow both expose this same
     * instance, so writes through mutableSceneFlow skip the editing flag and the result channel.
     */
    private val editSceneFlow = MutableStateFlow<NormalScene?>(null)
    override val sceneFlow: StateFlow<NormalScene?> = editSceneFlow

    override val mutableSceneFlow: MutableStateFlow<NormalScene?>
        get() = editSceneFlow

    /**
     * Stays null until setNormalScene or clearEdits copies the scene's pre-conditions in, or
     * updatePreConditions sets them.
     */
    private val preConditionsFlow: MutableStateFlow<List<PreCondition>?> = MutableStateFlow(null)

    override val preConditions: StateFlow<List<PreCondition>?> = preConditionsFlow

    /**
     * Working status conditions, edited independently of the scene and rebuilt from it by
     * setNormalScene and reset.
     */
    private val statusConditionsFlow: MutableStateFlow<StatusConditions<SceneCondition>?> =
        MutableStateFlow(null)

    override val statusConditions: StateFlow<StatusConditions<SceneCondition>?> =
        statusConditionsFlow

    /**
     * Unlimited capacity, so trySend never fails for lack of space; receiveAsFlow delivers each
     * result to only one collector.
     */
    private val resultChannel = Channel<Result<NormalScene>>(Channel.Factory.UNLIMITED)
    override val saveResultFlow: Flow<Result<NormalScene>> = resultChannel.receiveAsFlow()

    /**
     * Within this class it becomes false only when setNormalScene receives null.
     */
    private var editing = false
    override val isEdit: Boolean get() = editing

    override fun setEditMode(editMode: Boolean) {
        this.editing = editMode
    }

    /**
     * Discards pre-condition edits by reloading them from the current scene; status conditions are
     * restored separately by reset.
     */
    override fun clearEdits() {
        val editScene = editSceneFlow.value
        preConditionsFlow.value = editScene?.preConditions
        "resetPreConditions: ${JSON.toJSONString(preConditionsFlow.value)}".log()
    }

    /**
     * An action counts as a trigger when its executor is in either constant array or is one of the
     * two literal executors; updateSceneActions deduplicates only these.
     */
    fun isTriggerAction(action: SceneAction): Boolean {
        return pushTypeArray.contains(action.actionExecutor) ||
            sceneTypeArray.contains(action.actionExecutor) ||
            action.actionExecutor == "ruleLightTrigger" ||
            action.actionExecutor == "armedState"
    }

    override fun setNormalScene(scene: NormalScene?) {
        // Clearing the scene also leaves edit mode; a non-null scene keeps the current flag.
        if (scene == null) {
            setEditMode(false)
        }
        editSceneFlow.value = scene
        statusConditionsFlow.value = scene?.statusConditions?.let { StatusConditions(it) }
        preConditionsFlow.value = scene?.preConditions
        "hasChange: ${isEdit}, setEditScene: ${JSON.toJSONString(editSceneFlow.value)}".log()
    }

    override fun updateSceneConditions(
        conditions: List<SceneCondition>,
        index: Int?
    ) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val current = editScene?.conditions?.toMutableList() ?: mutableListOf()
        // The index counts only if it points at an existing element; otherwise the conditions are
        // appended.
        if (index != null && index > -1 && current.isNotEmpty() && (current.size - 1) >= index) {
            val originSize = current.size
            removeDuplicateConditions(conditions, current)
            // If deduplication removed anything, the index may now be stale, so the new conditions
            // go to the end. Example: [A,B,C], index 1, new D gives [A,D,B,C]; if D matches C, C
            // is dropped and the result is [A,B,D].
            if (originSize == current.size) {
                current.addAll(index, conditions)
            } else {
                current.addAll(conditions)
            }
        } else {
            removeDuplicateConditions(conditions, current)
            current.addAll(conditions)
        }
        // A newly created scene is not pinned on top, and every update here forces the automation
        // rule type.
        val scene = editScene?.let { NormalScene(it) } ?: NormalScene().apply {
            isStickyOnTop = false
        }
        scene.conditions = current
        scene.ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type

        editSceneFlow.value = scene
        resultChannel.trySend(Result.Success(scene))
    }

    override fun deleteCondition(condition: SceneCondition) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val conditions =
            editScene?.conditions?.toMutableList() ?: mutableListOf()
        // Removal matches by equals on the condition; on a miss only an error is logged and
        // nothing is published or sent.
        if (conditions.remove(condition)) {
            val scene =
                editScene?.let { NormalScene(it) } ?: NormalScene()
            scene.conditions = conditions
            editSceneFlow.value = scene
        } else {
            L.e(
                "EditScene",
                "removeCondition:  ${condition.id} | ${condition.exprDisplay ?: condition.entityName} failed."
            )
        }
    }

    override fun appendSceneCondition(condition: SceneCondition, index: Int?) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val current = editScene?.conditions?.toMutableList() ?: mutableListOf()
        // Defaults used when replacing into an empty state; the replace branch keeps the existing
        // type and pin flag.
        var ruleGenre = editScene?.ruleGenre ?: 0
        var isStickyOnTop = editScene?.isStickyOnTop ?: false
        if (index != null && index > -1 && current.isNotEmpty() && (current.size - 1) >= index) {
            // keep the condition type of the replaced condition
            current[index].condType?.let { condition.condType = it }
            current[index] = condition
        } else {
            // At most one condition of entity type 10 is kept: adding one drops every earlier one.
            if (condition.entityType == 10) {
                val oldClusterCondition = current.mapNotNull { item ->
                    item.takeIf {
                        it != null && it.entityType == 10
                    }
                }
                if (oldClusterCondition.isNotEmpty()) {
                    current.removeAll(oldClusterCondition)
                }
            }
            // Entity type 99 makes the scene manual and pinned; any other appended condition makes
            // it automation and unpinned.
            if (condition.entityType == 99) {
                ruleGenre = SceneType.SCENE_TYPE_MANUAL.type
                isStickyOnTop = true
            } else {
                ruleGenre = SceneType.SCENE_TYPE_AUTOMATION.type
                isStickyOnTop = false
            }
            current.add(condition)
        }
        val scene = editScene?.let { NormalScene(it) } ?: NormalScene()
        scene.conditions = current
        scene.ruleGenre = ruleGenre
        scene.isStickyOnTop = isStickyOnTop

        editSceneFlow.value = scene
        resultChannel.trySend(Result.Success(scene))
    }

    /**
     * The given list replaces the whole action list; no merging with existing actions takes place.
     */
    override fun appendSceneActions(actions: List<SceneAction>) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val scene = editScene?.let { NormalScene(it) } ?: NormalScene().apply {
            isStickyOnTop = false
        }
        scene.actions = actions

        editSceneFlow.value = scene
        resultChannel.trySend(Result.Success(scene))
    }

    override fun updateSortActions(actions: List<SceneAction>) {
        "sortAction, actions@{${actions.hashCode().toString(16)}}: ${JSON.toJSONString(actions)}".log()
        setEditMode(true)
        // An empty list is ignored; otherwise the current scene object is changed in place and no
        // new value is assigned to the flow, and no result is sent.
        if (actions.isNotEmpty()) {
            val scene = editSceneFlow.value
            scene?.actions = actions
        }
    }

    override fun updateSceneActions(actions: List<SceneAction>, index: Int?) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val current = editScene?.actions?.toMutableList() ?: mutableListOf()
        // Null or -1 means merge; any other index replaces one action, or appends it when out of
        // range.
        if (index == null || index == -1) {
            val triggerList = mutableListOf<SceneAction>()
            val conditionList = mutableListOf<SceneAction>()
            if (current.isNotEmpty()) {
                actions.forEach {
                    if (isTriggerAction(it)) {
                        triggerList.add(it)
                    } else {
                        conditionList.add(it)
                    }
                }
                // Example: current [X|1, armedState|5], new [armedState|6]: armedState|5 is
                // removed because its executor matches but its key is not new; armedState|6 is
                // absent from the remaining keys, so it is added, giving [X|1, armedState|6].
                val newTriggers = if (triggerList.isNotEmpty()) {
                    val triggerType = triggerList.map { it.actionExecutor }.toSet()
                    val newTriggerList = triggerList.map { actionKey(it) }
                    current.removeAll {
                        it.actionExecutor in triggerType && actionKey(it) !in newTriggerList
                    }
                    val oldTriggerList = current.map { actionKey(it) }
                    triggerList.filterNot { actionKey(it) in oldTriggerList }
                } else {
                    emptyList()
                }
                // Non-trigger actions are always appended, duplicates included, ahead of the
                // surviving new triggers.
                current.addAll(conditionList + newTriggers)
            } else {
                current.addAll(actions)
            }
        } else {
            // Only the first action is used; an empty list throws IndexOutOfBoundsException here.
            val action = actions[0]
            if (index > -1 && current.isNotEmpty() && (current.size - 1) >= index) {
                current[index] = action
            } else {
                current.add(action)
            }
        }
        val scene = editScene?.let { NormalScene(it) } ?: NormalScene().apply {
            isStickyOnTop = false
        }
        scene.actions = current

        editSceneFlow.value = scene
        resultChannel.trySend(Result.Success(scene))
    }

    override fun appendAction(action: SceneAction) {
        // The null index routes the single action through the merge path, so trigger deduplication
        // applies.
        updateSceneActions(listOf(action), null)
    }

    override fun deleteAction(action: SceneAction) {
        setEditMode(true)
        val editScene = editSceneFlow.value
        val actions = editScene?.actions?.toMutableList() ?: mutableListOf()

        if (actions.remove(action)) {
            val scene =
                editScene?.let { NormalScene(it) } ?: NormalScene().apply {
                    isStickyOnTop = false
                }
            scene.actions = actions
            editSceneFlow.value = scene
        } else {
            L.e(
                "EditScene",
                "removeAction: ${action.id} | ${action.actionDisplay ?: action.entityName} failed."
            )
        }
    }

    /**
     * Removes the given condition, matched by equals, from the working status conditions and
     * publishes a new StatusConditions only when something was removed; otherwise it logs an
     * error.
     */
    override fun appendStatusCondition(statusCondition: SceneCondition) {
        val conditions = statusConditionsFlow.value
        val current = conditions?.conditions?.toMutableList() ?: mutableListOf()
        val success = current.remove(statusCondition)
        if (success) {
            val copy = StatusConditions(current)
            "removeStatusCondition, ori: ${statusConditionsFlow.value.identityHex}, copy: ${copy.identityHex}".log()
            statusConditionsFlow.value = copy
        } else {
            L.e(
                "EditScene",
                "removeStatusCondition:  ${statusCondition.id} | ${statusCondition.exprDisplay ?: statusCondition.entityName} failed."
            )
        }
    }

    override fun insertStatusCondition(statusCondition: SceneCondition, index: Int?) {
        val conditions = statusConditionsFlow.value
        val current = conditions?.conditions?.toMutableList() ?: mutableListOf()
        // Used only in the log line.
        val isWeather = statusCondition.entityType in listOf(3, 16)
        "updateStatusCondition, isWeather: $isWeather, index: $index".log()
        if (index != null && index > -1) {
            // A non-negative index past the end changes nothing, yet a new StatusConditions is
            // still published below.
            if ((current.size - 1) >= index) {
                // keep the condition type of the replaced condition
                current[index].condType?.let { statusCondition.condType = it }
                current[index] = statusCondition
            }
        } else {
            current.add(statusCondition)
        }

        val copy = StatusConditions(current)
        "updateStatusCondition, ori: ${statusConditionsFlow.value.identityHex}, copy: ${copy.identityHex}".log()
        statusConditionsFlow.value = copy
    }

    /**
     * Discards status-condition edits by rebuilding them from the scene's stored status
     * conditions.
     */
    override fun reset() {
        val editScene = editSceneFlow.value
        statusConditionsFlow.value = editScene?.statusConditions?.let { StatusConditions(it) }
        "resetEditStatusConditions: ${JSON.toJSONString(statusConditionsFlow.value)}".log()
    }

    override fun updatePreConditions(conditions: List<PreCondition>?) {
        "updatePreConditions, is null? ${conditions == null}".log()
        // Null clears the pre-conditions outright instead of emptying the list.
        if (conditions == null) {
            preConditionsFlow.value = null
            return
        }
        // Produces a fresh list holding exactly the given conditions, so the flow receives a
        // different list instance from the previous one.
        val current = preConditionsFlow.value?.toMutableList() ?: mutableListOf()
        current.clear()
        current.addAll(conditions)

        "updatePreConditions, ori: ${preConditionsFlow.value.identityHex}, copy: ${current.identityHex}".log()
        preConditionsFlow.value = current
    }

    /**
     * Same index and deduplication rules as updateSceneConditions, but applied to the working
     * status conditions, without touching the editing flag or the result channel.
     */
    override fun updateStatusConditions(
        conditions: List<SceneCondition>,
        index: Int?
    ) {
        val statusConditions = statusConditionsFlow.value
        val current = statusConditions?.conditions?.toMutableList() ?: mutableListOf()
        if (index != null && index > -1 && current.isNotEmpty() && (current.size - 1) >= index) {
            val originSize = current.size
            removeDuplicateConditions(conditions, current)
            if (originSize == current.size) {
                current.addAll(index, conditions)
            } else {
                current.addAll(conditions)
            }
        } else {
            removeDuplicateConditions(conditions, current)
            current.addAll(conditions)
        }
        val copy = StatusConditions(current)
        "appendStatusConditionList, ori: ${statusConditionsFlow.value.identityHex}, copy: ${copy.identityHex}".log()
        statusConditionsFlow.value = copy
    }

    private fun String.log() = L.d("EditScene", this)

    /**
     * Identity hash in hex, logged so that old and new holder instances can be told apart.
     */
    private val Any?.identityHex
        get() = Integer.toHexString(System.identityHashCode(this))

    /**
     * 同一判断实体：同实体
     */
    private val isSameConditionEntity: (item: SceneCondition, condition: SceneCondition) -> Boolean =
        { item, condition ->
            item.entityId == condition.entityId
        }

    /**
     * 同一判断实体：同表达式
     */
    private val isSameConditionExpr: (item: SceneCondition, condition: SceneCondition) -> Boolean =
        { item, condition ->
            item.expr.size == condition.expr.size &&
                JSON.toJSONString(item.expr) == JSON.toJSONString(condition.expr)
        }

    /**
     * 移除重复的判断实体
     * @param conditions List<SceneCondition>
     * @param current MutableList<SceneCondition>
     */
    private fun removeDuplicateConditions(
        conditions: List<SceneCondition>,
        current: MutableList<SceneCondition>
    ) {
        if (current.isNotEmpty()) {
            // True only when every incoming condition has entity type 34, or when the list is
            // empty; in any other case deduplication is skipped.
            val needCheck = conditions.firstOrNull {
                // 场景联动
                it.entityType != 34
            } == null
            if (!needCheck) {
                return
            }
            conditions.forEach { condition ->
                val item = current.firstOrNull {
                    this.isSameConditionEntity(it, condition) &&
                        this.isSameConditionExpr(it, condition)
                }
                item?.let {
                    L.i(
                        "EditScene",
                        "remove exist condition: ${it.id} | ${it.entityName} ${it.exprDisplay}"
                    )
                    current.remove(it)
                }
            }
        }
    }

    companion object

}
