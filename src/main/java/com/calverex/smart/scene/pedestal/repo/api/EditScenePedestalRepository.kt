package com.calverex.smart.scene.pedestal.repo.api

import com.calverex.scene.core.model.IAction
import com.calverex.scene.core.model.ICondition
import com.calverex.scene.core.model.ILinkageRule
import com.calverex.smart.scene.model.StatusConditions
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * P, T and E fix the condition, action and rule types one repository edits; every flow and mutator
 * uses the same three.
 */
interface EditScenePedestalRepository<P : ICondition,T : IAction,E : ILinkageRule> {

    val sceneFlow: StateFlow<E?>

    /**
     * Mutable and nullable, unlike getSceneFlow, so callers can push a scene or clear it.
     */
    val mutableSceneFlow: MutableStateFlow<E?>

    val statusConditions: StateFlow<StatusConditions<P>?>

    val preConditions: StateFlow<List<PreCondition>?>

    /**
     * 获取保存结果
     */
    val saveResultFlow: Flow<Result<E>>

    /**
     * 设置当前scene
     * @param normalScene
     */
    fun setNormalScene(normalScene: E?)

    /**
     * 更新状态条件
     *
     * @param statusConditions
     */
    fun updateStatusConditions(statusConditions: List<P>, index: Int? = null)


    /**
     * 插入状态条件
     *
     * @param statusConditions
     */
    fun insertStatusCondition(statusConditions: P, index: Int? = null)


    /**
     * 加载状态条件
     *
     * @param statusConditions
     */
    fun appendStatusCondition(statusConditions: P)


    /**
     * 移除条件
     *
     * @param condition
     */
    fun deleteCondition(condition: P)

    /**
     * 更新排序行为
     * @param sortActions
     */
    fun updateSortActions(sortActions: List<T>)

    /**
     * 添加行为
     */
    fun appendAction(action : T)

    /**
     * 移除行为
     */
    fun deleteAction(action: T)

    /**
     * 更新场景
     */
    fun updateSceneActions(sceneActions: List<T>, index :Int? = null)

    /**
     * 插入场景行为
     */
    fun appendSceneActions(sceneActions: List<T>)

    /**
     * 添加场景条件
     *
     * @param sceneConditions
     */
    fun appendSceneCondition(sceneConditions: P, index: Int? = null)

    /**
     * 更新场景条件
     * @param sceneConditions
     * @param index template afterPosition
     */
    fun updateSceneConditions(sceneConditions: List<P>, index: Int? = null)

    /**
     * 已修改
     */
    val isEdit: Boolean

    /**
     * 更新前置条件
     * @param preConditions
     */
    fun updatePreConditions(preConditions: List<PreCondition>?)

    /**
     * 重置
     */
    fun reset()

    /**
     * Edit mode is set by callers here and read through isEdit.
     */
    fun setEditMode(editMode : Boolean)

    /**
     * 还原所有编辑数据
     */
    fun clearEdits()
}
