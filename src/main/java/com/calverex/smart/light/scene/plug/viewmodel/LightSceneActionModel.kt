/*
 * Keeps a light scene's actions in two forms for the UI, light action beans and generic
 * SceneActions, and publishes each as a read-only StateFlow. setLightActions turns the beans
 * picked by extractOtherTasks into editable SceneActions. syncLightActions converts those
 * SceneActions back and publishes the combined beans. loadEditScene pulls actions from the edit
 * scene and then clears it.
 */
package com.calverex.smart.light.scene.plug.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.light.android.scene.bean.ThingLightSceneActionBean
import com.calverex.smart.light.scene.plug.utils.LightActionDataTransfer
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LightSceneActionModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase
) : ViewModel() {

    private val lightActionsState = MutableStateFlow<List<ThingLightSceneActionBean>>(listOf())

    val lightActionsFlow: StateFlow<List<ThingLightSceneActionBean>> = lightActionsState.asStateFlow()

    private val sceneActionsState = MutableStateFlow<List<SceneAction>>(listOf())

    val sceneActionsFlow: StateFlow<List<SceneAction>> = sceneActionsState.asStateFlow()

    /**
     * Backing list that setLightActions replaces and syncLightActions appends to;
     * lightActionsState gets a copy, so later changes here don't reach collectors.
     */
    private val lightActionBeans = mutableListOf<ThingLightSceneActionBean>()

    /**
     * Set while an action is being added through a page that hands no result back (the device
     * list that the scene's router opens); the edit scene then holds what it adds.
     */
    private var addingAction = false

    fun setAddingAction(adding: Boolean) {
        addingAction = adding
    }

    fun addSceneAction(sceneAction: SceneAction) {
        // A new list is built because StateFlow skips values equal to the current one, and
        // mutating the current list in place would emit nothing.
        val result = sceneActionsState.value.toMutableList()
        result.add(sceneAction)
        sceneActionsState.value = result
    }

    fun removeSceneAction(position: Int) {
        val result = sceneActionsState.value.toMutableList()
        // Throws IndexOutOfBoundsException when position is outside the list.
        result.removeAt(position)
        sceneActionsState.value = result
    }

    private var loadJob: Job? = null

    fun loadEditScene(append: Boolean, index: Int? = null) {
        // Cancelling the earlier collector stops an older request from applying its actions after
        // a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadEditSceneUseCase(Unit).collect {
                val actions = it.data?.actions ?: emptyList()
                if (actions.isNotEmpty()) {
                    if (append) {
                        // 将其他action添加进List
                        actions.forEach { action -> addSceneAction(action) }
                    } else if (index != null) {
                        // 使用第一个action替换原本的action
                        actions.firstOrNull()?.let { a -> replaceSceneAction(a, index) }
                    } else {
                        // Replaces entries by position. With three loaded actions over a list of
                        // two, slots 0 and 1 are overwritten and the third action is dropped,
                        // because replaceSceneAction ignores out-of-range indices.
                        actions.forEachIndexed { i, a ->
                            replaceSceneAction(a, i)
                        }
                    }
                    // Only runs after a non-empty result was applied, so an empty emission leaves
                    // the edit scene as it is.
                    clearEditSceneUseCase(Unit)
                }
            }
        }
    }

    fun setLightActions(actions: List<ThingLightSceneActionBean>) {
        lightActionBeans.clear()
        lightActionBeans.addAll(actions)
        // Overwrites the SceneAction list, discarding any edits not yet synced.
        sceneActionsState.value = LightActionDataTransfer.toSceneActions(
            LightActionDataTransfer.extractOtherTasks(lightActionBeans)
        )
    }

    fun syncLightActions() {
        // Appends rather than replaces. The beans from setLightActions stay, and the converted
        // actions are added after them on every call.
        lightActionBeans.addAll(LightActionDataTransfer.toLightSceneActionBeans(sceneActionsState.value))
        lightActionsState.value = lightActionBeans.toMutableList()
    }

    fun setSceneActions(actionList: List<SceneAction>) {
        sceneActionsState.value = actionList
    }

    fun replaceSceneAction(action: SceneAction?, index: Int?) {
        if (action != null) {
            val result = sceneActionsState.value.toMutableList()
            // A null or out-of-range index leaves the contents unchanged.
            if (index != null && index in result.indices) {
                result[index] = action
            }
            sceneActionsState.value = result
        }
    }

    override fun onCleared() {
        super.onCleared()
        loadJob?.cancel()
    }
}
