package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.result.getSucceeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.BUFFERED
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val loadPreConditionsUseCase: LoadPreConditionsUseCase,
    val loadConditionAll: LoadConditionAllUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    val sortActionsUseCase: SortActionsUseCase,
    val loadEditPreConditionsUseCase: LoadEditPreConditionsUseCase,
    val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val getRoomsUseCase: GetRoomsUseCase
) : ViewModel() {
    /**
     * This must be assigned before it is read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lastValidSceneResult: ValidateSceneResultBean

    // May only be set once; later attempts are logged and ignored
    var initialSceneType: Int? = null
        /**
         * Only the first non-null assignment sticks. Assigning null before then is accepted and
         * leaves the field open.
         */
        protected set(value) {
            if (field == null) {
                field = value
            } else {
                L.e("EditScene", "initialSceneType has been initialized($field), cannot be set=$value again.")
            }
        }
    protected val busyState = MutableStateFlow(false)
    protected val mutableScene = MutableStateFlow<NormalScene?>(null)
    protected val sceneListState = MutableStateFlow<List<NormalScene>>(emptyList())
    protected val sceneConditionsState = MutableStateFlow<List<SceneCondition>>(emptyList())
    protected val preConditionsState = MutableStateFlow<List<PreCondition>>(emptyList())
    protected val saveResultState = MutableStateFlow<Result<NormalScene>?>(null)
    protected val loadResultState = MutableStateFlow<Result<NormalScene>?>(null)
    /**
     *  first: whether a validate result is shown
     *  second: ordinal of the validate action, -1 for none
     *  third: scene name
     */
    private val resultEventChannel = Channel<Triple<Boolean, Int, String>>(capacity = BUFFERED)
    /**
     * trySend on a buffered channel does not suspend; when the buffer is full the send fails and
     * the event is lost.
     */
    protected val messageChannel = Channel<Pair<Boolean, String>>(capacity = BUFFERED)
    var conditionCache: List<String> = emptyList()
    var actionCache: List<Int> = emptyList()

    private val extConditionState = MutableStateFlow<ExtConditionParams?>(null)

    /**
     * Status conditions start with AND matching until updateEffectScope supplies another mode.
     */
    private val effectScopeFlow = MutableStateFlow(
        EffectScopeParams().apply {
            statusConditionMatch = ConditionMatch.CONDITION_MATCH_AND
        }
    )

    open fun saveSceneToCloud() {
        viewModelScope.launch {
            // With no scene being edited the save is skipped silently and no result is emitted.
            val newScene = mutableScene.value ?: return@launch
            L.i(
                "EditScene",
                "saveSceneToCloud, newNormalScene hash: " + newScene.hashCodeHex() + ", data: "
                    + JSON.toJSONString(newScene)
            )
            // A scene without an id has never been stored, so there is nothing to compare against
            // and no clear is requested.
            val oldScene = if (newScene.id == null) {
                null
            } else {
                loadSimpleSceneUseCase.execute(Pair(RelationUtil.getRelationId(), newScene.id)).getData()
            }
            // Set when the stored scene is zigbee-local but the edited one can no longer run locally
            val needClear = if (oldScene != null) {
                val actions = newScene.actions
                // Null actions count as not all-local, so a zigbee-local stored scene with no
                // actions is still cleared.
                val allLocal = !newScene.isComplexScene() && actions != null
                    && newScene.filterZigbeeDpActions().size == actions.size
                // Clearing is needed only when the stored scene ran zigbee-local and the edited
                // one no longer qualifies: it is complex, has null actions, or some actions are
                // dropped by the zigbee dp filter.
                oldScene.isZigbeeLocal() && !allLocal
            } else {
                false
            }
            val result = saveEditSceneUseCase.execute(Triple(needClear, RelationUtil.getRelationId(), newScene))
            if (result.getSucceeded()) {
                // The message is built but not logged
                "saveSceneToCloud suc, roomIds:" + result.getData()?.roomIds + ", oriConditions: " +
                    JSON.toJSONString(newScene.conditions)
            }
            // The result is emitted whether or not the save succeeded, so observers must check it
            // themselves.
            saveResultState.emit(result)
        }
    }

    protected fun emitValidateResult(validateAction: ValidateSceneActionEnum, sceneName: String) {
        // The ordinal is sent rather than the enum, so reordering ValidateSceneActionEnum changes
        // what receivers decode.
        resultEventChannel.trySend(Triple(true, validateAction.ordinal, sceneName))
    }

    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase.execute(sortActions)
        }
    }

    /**
     * The Job is returned so callers can wait for the conditions to be emitted before reading
     * them.
     */
    fun updateEditCondition(conditionType: Int): Job = viewModelScope.launch {
        val conditions = loadEditStatusConditionsUseCase.execute(conditionType).getData()
        // A failed or empty load leaves the previous condition list in place instead of clearing
        // it.
        if (conditions != null) {
            sceneConditionsState.emit(conditions)
        }
    }

    fun updateEffectScope(preConditions: List<PreCondition>?, conditionMatch: ConditionMatch?) {
        viewModelScope.launch {
            val value = effectScopeFlow.value
            // Each argument left null keeps the current value, so a caller can change only the
            // preconditions or only the match mode. Status conditions are always carried over
            // unchanged.
            effectScopeFlow.emit(
                EffectScopeParams().apply {
                    scenePreConditions = preConditions ?: value.scenePreConditions
                    statusConditionMatch = conditionMatch ?: value.statusConditionMatch
                    statusConditions = value.statusConditions
                }
            )
        }
    }

    protected fun clearValidateResult() {
        // -1 and an empty name mark "no result" and never come from a real action, because
        // ordinals start at 0.
        resultEventChannel.trySend(Triple(false, -1, ""))
    }
}
