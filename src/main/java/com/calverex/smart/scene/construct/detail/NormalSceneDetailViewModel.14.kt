package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * IFTTT场景详情
 *
 */
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    //==========================================================================================
    // 入参相关
    //==========================================================================================
    /**获取场景的用例*/
    private val loadEditSceneUseCase: LoadEditSceneUseCase,

    /**获取状态条件的用例*/
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,

    /**更新场景*/
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,

    private val clearEditSceneUseCase: ClearEditSceneUseCase,

    //重置条件编辑状态
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,

    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase
) : ViewModel() {

    private lateinit var speechDisplayTypeListener: ISpeechDisplayTypeListener

    private var speechProtocolService: AbsSpeechProtocolService? = null


    private lateinit var sceneResultChannel: Channel<Result<NormalScene>>

    private lateinit var sceneResultFlow: Flow<Result<NormalScene>>

    private lateinit var sceneState: StateFlow<NormalScene>

    private lateinit var sceneListFlow: MutableStateFlow<List<NormalScene>>

    private lateinit var sceneWithRoomTags: StateFlow<Pair<NormalScene, List<RoomTag>>>

    private lateinit var diffConditions: StateFlow<List<DiffSceneCondition>>

    private lateinit var diffActions: StateFlow<List<DiffSceneAction>>


    private lateinit var validState: StateFlow<Boolean>


    private lateinit var sceneConditions: StateFlow<List<SceneCondition>>

    private lateinit var preConditions: MutableStateFlow<List<PreCondition>>

    private lateinit var dismissEvents: Flow<Triple<Boolean, Int, String>>

    private lateinit var messageEvents: Flow<Pair<Boolean, String>>

    private lateinit var operationResult: MutableStateFlow<Result<Boolean>>

    private lateinit var actionItems: StateFlow<List<ActionItem>>

    private lateinit var conditionItems: StateFlow<List<ConditionItem>>

    private lateinit var booleanFlow: Flow<Boolean>
    private lateinit var sceneName: StateFlow<String>
    private lateinit var extConditionParams: MutableStateFlow<ExtConditionParams>

    private lateinit var mutableEffectScopeFlow: MutableStateFlow<EffectScopeParams>
    private lateinit var effectScopeFlow: StateFlow<EffectScopeParams>

    //==========================================================================================
    // 出参
    //==========================================================================================

    private lateinit var outputDiffConditions: StateFlow<List<DiffSceneCondition>>
    private lateinit var conditionNavigationChannel: Channel<ConditionItemNavigation>
    private lateinit var conditionNavigationFlow: Flow<ConditionItemNavigation>
    private lateinit var actionNavigationChannel: Channel<ActionItemNavigation>

    /**
     * 移除条件
     * @param index Int
     */
    fun removeCondition(index: Int) {
        // The index is read on the coroutine, not at call time, so it is checked against the
        // scene's conditions as they stand when the coroutine runs. A null scene or null condition
        // list counts as empty, which makes every index out of range.
        viewModelScope.launch {
            val editScene = getNormalSceneState().value
            val listCondition = editScene?.conditions?.toMutableList() ?: mutableListOf()
            // Only the upper bound is checked. An index at or past the size is logged and skipped
            // instead of throwing from inside the coroutine.
            if (listCondition.size > index) {
                val deleteCondition = listCondition[index]
                getRemoveConditionUseCase().execute(deleteCondition)
            } else {
                L.e(
                    "EditScene",
                    "removeCondition param: index{'$index'} OutOfBounds size{'${listCondition.size}'}"
                )
            }
        }
    }

    fun getActionItems(): StateFlow<List<ActionItem>> {
        return actionItems
    }

    fun getSceneState(): StateFlow<NormalScene> {
        return sceneState
    }

    /**
     * 移除状态条件
     * @param index Int
     */
    fun removeStatusCondition(index: Int) {
        viewModelScope.launch {
            // 获取当前的 statusConditions
            val statusConditions = mutableEffectScopeFlow.value.statusConditions
            // A null status-condition list means there is nothing to remove, so the call does
            // nothing and logs nothing. This differs from an out-of-range index, which is logged.
            if (statusConditions != null) {
                if (statusConditions.size > index) {
                    val deleteCondition = statusConditions[index]
                    getRemoveStatusConditionUseCase().execute(deleteCondition)
                } else {
                    L.e(
                        "EditScene",
                        "removeStatusCondition param: index{'$index'} OutOfBounds size{'${statusConditions.size}'}"
                    )
                }
            }
        }
    }

    override fun onCleared() {
        // The listener is removed only when a service was set. If the service is null, the
        // lateinit listener is never read, so it does not need to be initialised.
        super.onCleared()
        //不再显示dp 过滤
        speechProtocolService?.unregisterDisplayTypeListener(speechDisplayTypeListener)
    }

    fun getDiffActions(): StateFlow<List<DiffSceneAction>> {
        return diffActions
    }

    fun getSceneResultFlow2(): Flow<Result<NormalScene>> {
        return sceneResultFlow
    }

    /**
     * 重置编辑的约束条件
     */
    fun resetEditPreConditions() {
        viewModelScope.launch {
            // Runs on viewModelScope, so the reset is dropped if the ViewModel is cleared before
            // the coroutine runs.
            getResetPreConditionsUseCase().execute(Unit)
        }
    }

    fun getValidState(): StateFlow<Boolean> {
        return validState
    }

    fun getSceneWithRoomTags(): StateFlow<Pair<NormalScene, List<RoomTag>>> {
        return sceneWithRoomTags
    }

    /**
     * 重置编辑的状态条件
     *
     */
    fun resetEditStatusConditions() {
        viewModelScope.launch {
            // Also on viewModelScope, so this reset shares the same cancellation as the
            // pre-condition reset.
            getResetStatusConditionsUseCase().execute(Unit)
        }
    }

    fun getClearEditSceneUseCase(): ClearEditSceneUseCase {
        return clearEditSceneUseCase
    }

    fun getSceneName(): StateFlow<String> {
        return sceneName
    }

    /**
     * 重置生效范围的业务参数
     *
     */
    fun resetEffectScopeParam() {
        viewModelScope.launch {
            // A fresh EffectScopeParams() replaces the whole value, not single fields. Collectors
            // of effectScopeFlow see this default object as the new state.
            mutableEffectScopeFlow.emit(EffectScopeParams())
        }
    }

    fun getConditionItems(): StateFlow<List<ConditionItem>> {
        return conditionItems
    }

    fun getMessageEvents(): Flow<Pair<Boolean, String>> {
        return messageEvents
    }

    /**
     * 重新校验场景
     */
    open fun retryValidateScene() {
        viewModelScope.launch {
            // 本地化场景
            if (isLocalSceneEnabled()) {
                // 重新获取场景消息并校验
                reloadScene()
                return@launch
            }

            val curScene: NormalScene? = getNormalSceneState().value
            // The edited scene's actions are filtered here and compared with the same filter
            // applied to the stored copy. This keeps the two sides of the comparison alike.
            val newActions = curScene?.let { filterZigbeeDpActions(it) }
            // The stored copy is looked up by the current home id paired with the scene id. A
            // scene with no id, such as a new one, has no stored copy, so originActions stays
            // null.
            val originScene = curScene?.id?.let { sceneId ->
                val originParam = Pair(RelationUtil.getHomeId(), sceneId)
                getLoadSimpleSceneUseCase().execute(originParam).getData()
            }
            val originActions = originScene?.let { filterZigbeeDpActions(it) }
            // The action type and the last result both come from getLastValidSceneResult(), so
            // each check builds on the one before. A missing scene name is passed as an empty
            // string.
            val result = getZigbeeValidatorFor().validate(
                null,
                curScene?.name.orEmpty(),
                getLastValidSceneResult().actionType,
                newActions,
                originActions,
                getLastValidSceneResult()
            )
            // handleValidateEdit runs before applyValidateResult, so any edit handling is done by
            // the time the result is published.
            handleValidateEdit(result, originScene, curScene)
            applyValidateResult(result)
        }
    }

    fun getDiffConditions(): StateFlow<List<DiffSceneCondition>> {
        return diffConditions
    }

    fun getDismissChannelFlow(): Flow<Triple<Boolean, Int, String>> {
        return dismissEvents
    }
}
