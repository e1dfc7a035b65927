package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hasStandardSceneIds
import com.calverex.smart.scene.business.extensions.isConditionsValid
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneParam
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    val deleteSceneUseCase: DeleteSceneUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
) : ViewModel() {
    /**
     * Capacity of one lets a result be sent without a waiting receiver.
     */
    private val sceneResultChannel = Channel<Result<NormalScene>>(1)
    /**
     * Starts as Loading, so busyFlow reports true until a delete result is first written.
     */
    private val deleteResultFlow = MutableStateFlow<Result<Boolean>>(Result.Loading)

    val normalSceneState: StateFlow<NormalScene?> = mutableSceneState.asStateFlow()
    private val busyFlow: Flow<Boolean> = deleteResultFlow.map { it is Result.Loading }
    /**
     * Actions are enabled only once the scene has an id, which is when it exists on the server.
     */
    private val actionEnabled: Flow<Boolean> = normalSceneState.map { it?.id != null }

    lateinit var validateResult: ValidateSceneResultBean

    private val extConditionState = MutableStateFlow(ExtConditionParams.buildDefault(null))
    private val effectScopeParams = MutableStateFlow(EffectScopeParams())
    private val loadingState = MutableStateFlow(false)
    private val diffConditions: StateFlow<List<DiffSceneCondition>> = MutableStateFlow(emptyList())
    val preConditions: StateFlow<List<PreCondition>> = MutableStateFlow(emptyList())

    /**
     * 获取执行条件
     */
    fun loadExtInfo(): Job = viewModelScope.launch {
        // Runs again for every scene emission, so the ext condition state always follows the
        // latest scene; the job only ends when cancelled or when an exception escapes.
        normalSceneState.collect { scene ->
            val fails = interruptInSmart()
            val preConditionId = scene?.conditions?.firstOrNull { it.entityId?.isNotEmpty() == true }?.entityId ?: "-1"
            // An id of "-1" (no condition with a non-empty entityId) never passes this check, so
            // the fallback default is used; a non-numeric entityId makes toLong throw and ends
            // this collector.
            val extCondition = if (preConditionId.toLong() > 0L) {
                scene?.findCondition(preConditionId)
            } else {
                null
            }

            extCondition?.let { condition ->
                val extInfo = loadExtConditionList(condition.getExtInfoList())
                val rsm = loadExtConditionListOfRSM(condition.code)
                extConditionState.value = ExtConditionParams(
                    condition = condition,
                    extInfoList = extInfo,
                    rsmList = rsm,
                    isContainsInterruptRule = fails,
                )
            } ?: run {
                // With no matching condition the defaults are rebuilt from the current scene,
                // which may be null.
                extConditionState.value = ExtConditionParams.buildDefault(scene)
            }

        }
    }

    /**
     * 获取联动生效范围
     */
    fun loadEffectScope(): Job = viewModelScope.launch {
        combine(
            sceneConditions,
            preConditions,
        ) { conditions, _ ->
            conditions.isNotEmpty()
        }.combine(normalSceneState) { isVisible, scene ->
            if (scene?.actions?.isNotEmpty() == true) {
                // Actions the user can see are checked first; only when none are visible are the
                // hidden ones used, so the scope flag never depends on an empty list.
                val hasTrueAction = scene.actions.partition {
                    it.actionDisplayNew.btnUserDisplay != "false"
                }.let { part ->
                    part.first.ifEmpty {
                        part.second
                    }
                }.any { it.entityId != null && it.executorProperty?.dpId != null }
                // The effect scope is shown only when there is at least one condition and a chosen
                // action targets an entity with a data point id.
                isVisible && hasTrueAction
            } else {
                false
            }
        }.collect {
            // Only the visibility flag changes; hasRelationManual, set by loadManualList, is kept.
            effectScopeParams.value = effectScopeParams.value.copy(showEffectScope = it)
        }

    }

    open fun loadManualList() {
        viewModelScope.launch {
            loadNormalManualList.execute(RelationUtil.getHomeId()).collect {
                effectScopeParams.value =
                    effectScopeParams.value.copy(hasRelationManual = it.isNotEmpty())
            }
        }
    }

    /**
     * 查询场景是否有变更，结果发送到 dismissChannel
     */
    fun loadSceneChange() {
        viewModelScope.launch {
            loadSceneChange.execute(Unit)
                .also {
                    // A missing result counts as no change, so the listener always receives a
                    // value.
                    dismissChannel.trySend(it.data ?: false)
                }
        }
    }


    /**
     * 删除场景：含 Zigbee 本地动作时先检查设备在线，再校验本地场景
     */
    open fun deleteScene() {
        viewModelScope.launch {
            // Nothing happens when no scene is loaded.
            val scene = mutableSceneState.value ?: return@launch
            // Local linkage scenes and scenes whose conditions are not valid skip the Zigbee
            // checks and go straight to the cloud delete.
            if (scene.isLocalLinkage || !scene.conditions.isConditionsValid()) {
                deleteSceneToCloud()
                return@launch
            }
            val filterZigbeeDpActions = scene.filterZigbeeDpActions().filter { it.hasStandardSceneIds() }
            // With no Zigbee actions that carry standard scene ids there is nothing to clear on
            // local gateways, so only the cloud delete runs.
            if (filterZigbeeDpActions.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }
            // Any exception thrown while looking up devices is swallowed, and the flow falls
            // through to validation as if every device were online.
            try {
                filterZigbeeDpActions.forEach { action ->
                    DeviceUtil.getDeviceBean(action.entityId)?.let {
                        if (it.isZigBeeSubDev && !it.meshId.isNullOrEmpty() && action.hasStandardSceneIds()) {
                            if (!it.isOnline) {
                                // One offline Zigbee sub-device is enough to stop the delete: the
                                // error is emitted and the cloud delete and validation are both
                                // skipped.
                                deleteResultFlow.emit(
                                    Result.Error(
                                        Exception(
                                            MicroContext.getApplication()
                                                .resources
                                                .getString(R.string.i2)
                                        )
                                    )
                                )
                                return@launch
                            }
                        }
                    }
                }

            } catch (ignore: Exception) {
            }
            // The validator gets only the filtered Zigbee actions; whatever it decides is applied
            // through applyValidateResult instead of deleting directly.
            applyValidateResult(
                zigbeeLocalSceneValidator.validate(
                    null,
                    scene.name,
                    ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                    null,
                    filterZigbeeDpActions,
                )
            )
        }
    }


    /**
     * Does nothing when the scene or its id is null; results other than Success and Error, such as
     * Loading, leave the delete state as it is.
     */
    protected fun deleteSceneToCloud(isOpenNetCheck: Boolean = false) {
        viewModelScope.launch {
            mutableSceneState.value?.let { scene ->
                scene.id?.let {
                    deleteSceneUseCase.execute(DeleteSceneParam(RelationUtil.getHomeId(), it))
                        .collect { result ->
                            if (result is Result.Success) {
                                deleteResultFlow.update { Result.Success(true) }
                            } else if (result is Result.Error) {
                                deleteResultFlow.update {
                                    // A generic message takes over when the error carries no
                                    // throwable, so the state always holds an exception.
                                    Result.Error(
                                        result.throwable
                                            ?: Exception("delete fail")
                                    )
                                }
                            }
                        }
                }
            }
        }
    }
}
