package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.getDefaultActionItems
import com.calverex.smart.scene.business.extensions.getDefaultConditionItems
import com.calverex.smart.scene.business.extensions.getDeviceConditionItems
import com.calverex.smart.scene.business.extensions.scenePackConditionItems
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val nameUpdateEvent: NameUpdateEventUserCase,
    private val loadConditionAll: LoadConditionAllUseCase,
    val removeStatusCondition: RemoveStatusConditionUseCase,
    val removeCondition: RemoveConditionUseCase,
    val resetEditPreConditions: ResetEditPreConditionsUseCase,
    private val loadSupportAction: LoadSupportAction,
) : ViewModel() {

    protected lateinit var normalSceneState: MutableStateFlow<NormalScene?>

    lateinit var busyState: MutableStateFlow<Boolean>

    lateinit var diffActionsFlow: StateFlow<List<DiffSceneAction>>

    lateinit var buttonClickable: StateFlow<Boolean>


    lateinit var actionEnabled: Flow<Boolean>

    /**
     * Marks that the scene being edited has been changed.
     */
    var changed: Boolean = false

    val sceneNames = mutableListOf<String>()

    private lateinit var displayIconFlow: MutableStateFlow<String>

    /**
     * Holds the job that loads the scene.
     */
    private var loadSceneJob: Job? = null

    private lateinit var supportedConditionTypes: List<Int>

    private lateinit var conditionItemsFlow: MutableStateFlow<List<ConditionItem>>
    private lateinit var extConditionState: MutableStateFlow<ExtConditionParams>
    private lateinit var effectScopeParams: MutableStateFlow<EffectScopeParams>
    private lateinit var sceneResultFlow: Flow<Result<NormalScene>>

    private lateinit var mutableActionItemsFlow: MutableStateFlow<List<ActionItem>>

    private lateinit var mutableConditionItemsFlow: MutableStateFlow<List<ConditionItem>>

    private lateinit var mutableEnabledFlow: MutableStateFlow<Boolean>

    lateinit var conditionItemNavigation: Flow<ConditionItemNavigation>

    lateinit var validateResult: ValidateSceneResultBean

    companion object {
        const val TAG = "EditScene"
    }

    /**
     * 加载可用的触发范围的数据
     */
    fun loadScenesValidScopeUrl() {
        // Only a non-empty value counts as already loaded, so an empty string lets the load run
        // again.
        val uri = displayIconFlow.value
        if (uri.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            // Exceptions thrown inside the IO block are logged and treated as no value, so the
            // coroutine does not fail.
            val url: String? = try {
                withContext(Dispatchers.IO) {
                    null
                }
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                null
            }
            // A null result or a caught exception both emit "", so the next call of
            // loadScenesValidScopeUrl tries again.
            displayIconFlow.emit(url ?: "")
        }
    }

    /**
     * 加载当前空间下的动作类型
     */
    fun loadSpaceActionItemList() {
        viewModelScope.launch {
            val currentScene = normalSceneState.value
            val isManualScene = currentScene?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            // The scene is read a second time here rather than reusing currentScene; a null scene
            // counts as not manual.
            val actionItems = getDefaultActionItems(isManualScene, normalSceneState.value)
            // The list is cleared first so that repeated calls replace the names instead of adding
            // duplicates.
            sceneNames.clear()
            sceneNames.addAll(actionItems.map { it.actionType })
            // These two types are always appended after the default action types, whatever
            // getDefaultActionItems returned.
            sceneNames.add("spaceBatchControl")
            sceneNames.add("spaceControl")
            // sceneNames is filled before the emit, so anything collecting the action items
            // already sees the matching names.
            mutableActionItemsFlow.emit(actionItems)
        }
    }

    /**
     * 允许或禁止修改名称
     */
    fun enableNameEditing(allow: Boolean) {
        viewModelScope.launch {
            mutableEnabledFlow.emit(allow)
        }
    }

    /**
     * 加载当前空间下的联动条件
     */
    fun loadSpaceConditionItemList(isSupportGeofence: Boolean) {
        viewModelScope.launch {
            val deviceConditionItems = getDeviceConditionItems()
            // Only device condition types listed in supportedConditionTypes are kept, so that
            // field must be set before this runs.
            val filteredConditions = deviceConditionItems.filterKeys {
                supportedConditionTypes.contains(it)
            }
            val defaultConditionItems = filteredConditions.values.toList()
            val defaultTypes = filteredConditions.keys.toList()
            // With a scene present, the scene decides the list from the allowed type keys. Without
            // one, the filtered defaults are used as they are.
            val filterDefaultItems =
                normalSceneState.value?.scenePackConditionItems(
                    defaultTypes,
                    getDeviceConditionItems()
                ) ?: defaultConditionItems
            val conditionItems = filterDefaultItems.toMutableList()

            mutableConditionItemsFlow.emit(conditionItems)
        }
    }

    suspend fun filterSupportActions(actions: List<DiffSceneAction>?): List<DiffSceneAction> {
        // A null or empty list returns an empty list without calling loadSupportAction.
        if (actions?.isNotEmpty() == true) {
            // This is a suspend call, so the supported-executor list is fetched once for each call
            // of filterSupportActions.
            val supportActions = loadSupportAction(Unit).getData<List<String>>()
            return actions.filter {
                // An action is kept only when its actionExecutor is in the supported list.
                supportActions!!.contains(it.actionData.actionExecutor)
            }
        } else
            return emptyList()
    }

    /**
     * 加载当前空间下的状态条件
     */
    fun loadSpaceStatusConditionItemList() {
        viewModelScope.launch {
            val conditions = getDefaultConditionItems()
            // Each default condition is copied into a new ConditionItem with the fifth argument
            // set to false and its subIds kept.
            val conditionItems: List<ConditionItem> = conditions.values.map {
                ConditionItem(
                    it.conditionIcon,
                    it.conditionName,
                    it.conditionHint,
                    it.type,
                    false, it.subIds
                )
            }
            // This fills conditionItemsFlow, the status-condition list. mutableConditionItemsFlow,
            // filled by loadSpaceConditionItemList, is a separate flow.
            conditionItemsFlow.emit(conditionItems)
        }
    }

}
