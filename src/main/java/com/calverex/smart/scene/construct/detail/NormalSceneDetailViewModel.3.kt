package com.calverex.smart.scene.construct.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.extensions.getManualActionItems
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.construct.zigbee.ThingZigbeeLocalSceneValidator
import com.calverex.smart.scene.core.sharingStartedViews
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.InitializeSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditPreConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.edit.plug.api.zigvalidate.AbsZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.DefaultPlugZigbeeValidatorFactoryService
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    private val refreshSecuritySwitchUsecase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUsecase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlowUsecase: LoadSecuritySwitchFlowUseCase,
    private val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val loadEditingPreConditionsUseCase: LoadEditPreConditionsUseCase,
    private val resetEditingPreConditionUseCase: ResetEditPreConditionsUseCase,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : ViewModel() {
    // Starts as Loading. Readers cannot tell "not requested yet" apart from "in progress".
    private val deleteResultFlow = MutableStateFlow<Result<Boolean>>(Result.Loading)

    val resultFlow: StateFlow<Result<Boolean>> = deleteResultFlow

    // The relation id is set on the delegate during construction, before the room-tag combines
    // below start collecting its roomTags().
    init {
        roomTagViewModelDelegate.setRelationId(RelationUtil.getRelationId())
    }

    // Conflated: only the latest scene result is kept, so a slow collector sees the newest value
    // and earlier undelivered ones are dropped rather than queued.
    private val sceneResultChannel: Channel<Result<NormalScene>> = Channel(Channel.CONFLATED)
    private val sceneResultFlow: Flow<Result<NormalScene>> = sceneResultChannel.receiveAsFlow()

    private val mutableScene = MutableStateFlow<NormalScene?>(null)
    val sceneFlow: StateFlow<NormalScene?> = mutableScene
    private val sceneListState = MutableStateFlow<List<NormalScene>?>(null)
    private val sceneListFlow: StateFlow<List<NormalScene>?> = sceneListState

    // Built once when the view model is created. At that point sceneFlow still holds null, so the
    // initial list is the manual action items for no scene. Later scene changes do not rebuild it
    // through this initializer.
    private val actionItemsState =
        MutableStateFlow<List<ActionItem>>(getManualActionItems(false, sceneFlow.value))
    val actionItems: StateFlow<List<ActionItem>> = actionItemsState

    private var conditionItemsState = MutableStateFlow<List<ConditionItem>>(emptyList())
    val conditionItems: StateFlow<List<ConditionItem>> = conditionItemsState

    private val actionCache = mutableListOf<ActionItem>()

    private val conditionCache = mutableListOf<ConditionItem>()

    private var localSceneParam: LocalSceneParamBean? = null


    private val conditionItemsFlow = MutableStateFlow(emptyList<ConditionItem>())

    private val cachedConditions: StateFlow<List<ConditionItem>> = conditionItemsFlow

    private val editableState = MutableStateFlow<Boolean?>(null)
    val editableFlow: StateFlow<Boolean?> = editableState

    // Conflated: only the most recent busy flag is delivered.
    private val autoSaveChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    private val busyFlow: Flow<Boolean> = autoSaveChannel.receiveAsFlow()

    private val dismissChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    private val actionEnabled: Flow<Boolean> = dismissChannel.receiveAsFlow()

    private val loadingState = MutableStateFlow(false)
    val editable: StateFlow<Boolean> = loadingState

    // Starts true, so the scene counts as changed until something clears it.
    private var changed = true

    private var speechDisplayType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone

    private val displayIconFlow = MutableStateFlow("")
    val sceneName: StateFlow<String> = displayIconFlow

    private val extConditionState = MutableStateFlow(ExtConditionParams())
    val extCondition: StateFlow<ExtConditionParams> = extConditionState

    // Atomic flag that can be tested and set in one step, so concurrent callers cannot both pass
    // it.
    val navigationGuard = AtomicBoolean(false)

    private val effectScopeParams = MutableStateFlow(EffectScopeParams())
    private val effectScope: StateFlow<EffectScopeParams> = effectScopeParams

    // Held in a field so the same listener instance is the one passed to
    // registerDisplayTypeListener.
    private val speechDisplayTypeListener = object : ISpeechDisplayTypeListener {
        override fun onDisplayTypeChanged(type: SpeechDisplayType) {
            setSpeechDisplayType(type)
        }
    }

    private var speechService: AbsSpeechProtocolService? = null

    // The cached display type is read before the listener is registered. The field therefore
    // starts from the current value, and later changes arrive through onDisplayTypeChanged. If no
    // speech service is registered, the field stays at SpeechDisplayTypeNone.
    init {
        speechService = serviceOf<AbsSpeechProtocolService>()
        speechService?.apply {
            speechDisplayType = currentSpeechDisplayTypeFromCache()
            registerDisplayTypeListener(speechDisplayTypeListener)
        }
    }

    private val zigbeeValidatorHook = object : ZigbeeLocalSceneValidatorHook {
        override fun onValidateAction(
            activity: AppCompatActivity?,
            actionType: ValidateSceneActionEnum,
            sceneName: String?
        ) {
            // A null scene name is passed on as an empty string, so sendValidateResult always
            // receives a non-null name.
            sendValidateResult(actionType, sceneName ?: "")
        }

        // Every validation result, including a null one, clears the pending validate state. The
        // bean's contents are not inspected here.
        override fun onValidateResult(result: ValidateSceneResultBean?) {
            resetValidateResult()
        }

        override fun onValidating(validator: ZigbeeLocalSceneValidator) {
            (L.i("EditScene", "validator@${validator.hashCodeHex} onValidating"))
        }
    }

    // A plug-in validator is used when the factory service provides one; otherwise the built-in one.
    private val validator by lazy<AbsZigbeeLocalSceneValidator?> {
        // The factory service is looked up by class name through MicroContext. If no service is
        // registered, the safe cast gives null and the built-in validator is used.
        val response: PlugSceneResponse<AbsZigbeeLocalSceneValidator>? =
            (MicroContext.getService(DefaultPlugZigbeeValidatorFactoryService::class.java.name) as DefaultPlugZigbeeValidatorFactoryService?)?.createZigbeeValidator(
                zigbeeValidatorHook
            )
        // A failed or null factory response falls back to the built-in validator. The lazy block
        // therefore always yields a validator, even though the declared type is nullable.
        if (response != null && response.isSuccess()) response.data
        else ThingZigbeeLocalSceneValidator(
            validateSceneUseCase, zigbeeValidatorHook
        )
    }

    // The three loads run in separate coroutines, so they proceed independently and in no
    // guaranteed order. A failure in one does not cancel the others' launch. All of them are
    // cancelled when the view model is cleared.
    init {
        viewModelScope.launch {
            loadConditionAllUseCase.execute(
                Pair(
                    RelationUtil.getRelationId(),
                    ConfigUtil.getTodoGroupId()
                )
            )
        }
        viewModelScope.launch {
            refreshSecuritySwitchUsecase.execute(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase.execute(Unit)
        }
    }

    private val absHomeCardService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<MicroExternalService>(MicroExternalService::class.java.name)
    }

    private val busyState = MutableStateFlow(false)
    private val enabledFlow: StateFlow<Boolean> = busyState

    // Emits only while collected, as governed by sharingStartedViews(). Until both sources have
    // produced a value, readers get the (null, null) initial pair.
    private val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene?, List<RoomTag>?>> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTags()
    ) { scene, roomTags ->
        Pair(scene, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), Pair(null, null))

    // Recomputed whenever the scene or the room tags change. It stays null until the first
    // combined emission.
    private val conditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTags()
    ) { scene, roomTags ->
        diffConditionsOf(scene, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // Also depends on the manual scene list, because diffActionsOf receives it. While that list is
    // still null, the null is passed through as-is.
    private val actionsWithRoomTag: StateFlow<List<DiffSceneAction>?> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTags(),
        sceneListFlow
    ) { scene, roomTags, manualScenes ->
        diffActionsOf(scene, roomTags, manualScenes)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // Manual scenes need at least one action. Any other scene type needs at least one condition
    // and at least one action. A null list counts as empty, so the value stays false until the
    // diffs are computed.
    private val buttonClickable: StateFlow<Boolean> =
        combine(actionsWithRoomTag, conditionsWithRoomTag) { actions, conditions ->
            if (SceneType.SCENE_TYPE_MANUAL.type == getInitialSceneType()) {
                !actions.isNullOrEmpty()
            } else {
                !conditions.isNullOrEmpty() && !actions.isNullOrEmpty()
            }
        }.stateIn(viewModelScope, sharingStartedViews(), false)

    private val sceneConditionsState = MutableStateFlow<List<SceneCondition>?>(null)
    val conditions: StateFlow<List<SceneCondition>?> = sceneConditionsState

    private val preConditionsState = MutableStateFlow<List<PreCondition>?>(null)
    val preConditions: StateFlow<List<PreCondition>?> = preConditionsState

    private val saveResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)
    val sceneResult: StateFlow<Result<NormalScene>> = saveResultState
    private val loadResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)
    val detailResult: StateFlow<Result<NormalScene>> = loadResultState

    // Conflated, so an event emitted while nothing collects replaces any earlier undelivered one.
    // Each value is received by one collector only.
    private val resultEventChannel: Channel<Triple<Boolean, Int, String>> = Channel(Channel.CONFLATED)
    val resultEventFlow = resultEventChannel.receiveAsFlow()

    private val messageChannel: Channel<Pair<Boolean, String>> = Channel(Channel.CONFLATED)

    val messageEvents = messageChannel.receiveAsFlow()

    private val boolChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    val boolFlow = boolChannel.receiveAsFlow()

    // Status conditions are derived from the effect scope, not from the scene, so they update when
    // effectScopeParams changes.
    private val statusConditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> = combine(
        effectScope,
        roomTagViewModelDelegate.roomTags()
    ) { scope, roomTags ->
        diffStatusConditionsOf(scope, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // A conflated channel rather than a StateFlow. A navigation target is delivered once and is
    // not replayed to a new collector after rotation.
    private val conditionNavigationChannel = Channel<DiffSceneCondition>(Channel.CONFLATED)
    val conditionItemNavigation = conditionNavigationChannel.receiveAsFlow()

    // Same one-shot delivery as the condition navigation channel. A second request before
    // collection overwrites the first.
    private val actionNavigationChannel = Channel<DiffSceneAction>(Channel.CONFLATED)
    val actionItemNavigation = actionNavigationChannel.receiveAsFlow()

}
