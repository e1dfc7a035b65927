package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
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
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import com.calverex.smart.speech.api.AbsSpeechProtocolService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetail: LoadSceneDetailUseCase,
    private val nameUpdateEvent: NameUpdateEventUserCase,
    private val loadConditionAll: LoadConditionAllUseCase,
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
    private val removeStatusCondition: RemoveStatusConditionUseCase,
    private val removeCondition: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChange: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    private val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlow: LoadSecuritySwitchFlowUseCase,
    private val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    private val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    private val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val loadEditPreConditionsUseCase: LoadEditPreConditionsUseCase,
    private val resetEditPreConditions: ResetEditPreConditionsUseCase,
    private val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualList: LoadNormalManualListUseCase,
    private val roomTagDelegate: IRoomTagViewModelDelegate,
) : ViewModel() {

    companion object

    // Must be set through the listener before it is read, or it throws
    // UninitializedPropertyAccessException.
    private lateinit var speechDisplayType: SpeechDisplayType

    private var speechProtocolService: AbsSpeechProtocolService? = null

    // keeps the display type reported by the speech service
    private val speechDisplayTypeListener = object {
        // Only overwrites the stored type; nothing else reacts to the change here.
        fun onDisplayTypeChanged(type: SpeechDisplayType) {
            speechDisplayType = type
        }
    }

    private val zigbeeValidatorHook = ZigbeeLocalSceneValidatorHook()

    // region init
    private val lazyEditorState by lazy { NormalSceneEditorState() }
    // endregion

    private var localSceneParam: LocalSceneParamBean? = null

    // Held so a new load can cancel the one still running.
    private var loadJob: Job? = null

    // Held so a refresh in progress can be cancelled or checked before starting another.
    private var refreshJob: Job? = null

    // Atomic flag so only one caller can claim navigation at a time.
    private val navigationGuard = AtomicBoolean()
    // region states
    private val sceneResultChannel = Channel<Result<NormalScene>>()
    // receiveAsFlow hands each result to one collector only, so two collectors would split the
    // results between them.
    private val sceneResultFlow = sceneResultChannel.receiveAsFlow()

    // scene model to show in ui
    private val mutableScene = MutableStateFlow(NormalScene("", ""))
    val sceneFlow = mutableScene.asStateFlow()

    private val sceneListState = MutableStateFlow(emptyList<NormalScene>())
    val sceneListFlow = sceneListState.asStateFlow()

    // A failure while looking up the service yields null instead of an exception, so callers must
    // handle a null service.
    val absHomeCardService by lazy {
        runCatching {
            URouterService.getService(AbsHomeCardService::class.java)
        }.getOrDefault(null)
    }

    // True while a long operation runs; starts false.
    private val busyState = MutableStateFlow(false)
    val busyFlow = busyState.asStateFlow()

    // Null until a first timestamp is recorded.
    private var lastTimestamp: Long? = null

    // Stays active five seconds after the last collector leaves, so a configuration change does
    // not restart the combine; a null room tag list is shown as empty.
    val sceneWithRoomTags: StateFlow<Pair<NormalScene, List<RoomTag>>> = combine(
        sceneFlow,
        roomTagDelegate.mRoomTagListLiveData.asFlow()
    ) { scene, roomTags ->
        scene to roomTags.orEmpty()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        sceneFlow.value to emptyList()
    )

    /**
     * diff between scenes' conditions
     */
    private val diffConditionsFlow: StateFlow<List<DiffSceneCondition>> = sceneFlow
        .mapNotNull(NormalScene::getSelectedConditions)
        .mapNotNull {
            // Failed condition results are skipped, so diffConditionsFlow holds its previous value
            // instead of clearing.
            it.getOrNull()
        }
        .mapNotNull {
            // A throwing loadConditionAll call is swallowed and the emission skipped, so a bad
            // scene leaves the previous diff list in place rather than ending the flow.
            runCatching {
                loadConditionAll.execute(it).getOrNull()
            }.getOrNull()
        }
        .map {
            // Only DiffSceneCondition entries survive; other condition types from loadConditionAll
            // are silently dropped.
            it.filterIsInstance<DiffSceneCondition>()
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * 根据scene获取diff相关actions
     * 展示动作效果
     */
    private val diffActionsFlow: StateFlow<List<DiffSceneAction>> = sceneFlow
        .mapNotNull(NormalScene::getAction)
        .mapNotNull {
            // A failed action result emits nothing, so the last action list stays shown.
            it.getOrNull()
        }.map {
            it.map { originAction ->
                DiffSceneAction(
                    id = originAction.id,
                    icon = originAction.icon,
                    deviceName = originAction.name,
                    intent = originAction.intent
                )
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // The button is clickable only while the scene has at least one action; before any action
    // arrives it starts as false.
    val buttonClickable = diffActionsFlow
        .map { diffActions -> diffActions.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    private val sceneConditionsState = MutableStateFlow(emptyList<SceneCondition>())
    val conditions = sceneConditionsState.asStateFlow()

    private val preConditionsState = MutableStateFlow(emptyList<PreCondition>())
    val preConditions = preConditionsState.asStateFlow()

    // Starts as Loading until a save result replaces it.
    private val saveResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)
    val sceneResult = saveResultState.asStateFlow()

    // Starts as Loading until the scene detail load finishes.
    private val loadResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)
    val detailResult = loadResultState.asStateFlow()

    // Rendezvous channel, so a sender suspends until the UI receives the event.
    private val resultEventChannel = Channel<Triple<Boolean, Int, String>>()
    val resultEventFlow = resultEventChannel.receiveAsFlow()

    // Conflated, so only the latest message is kept if the UI is not collecting; earlier ones are
    // lost.
    val messageChannel = Channel<Pair<Boolean, String>>(Channel.CONFLATED)
    val messageEvents = messageChannel.receiveAsFlow()

    // Conflated like messageChannel: an unread value is replaced by the next one.
    val boolChannel = Channel<Boolean>(Channel.CONFLATED)
    val boolFlow = boolChannel.receiveAsFlow()

    // Starts as Loading until a delete completes.
    private val deleteResultFlow = MutableStateFlow<Result<Boolean>>(Result.Loading)
    val resultFlow = deleteResultFlow.asStateFlow()

    private val actionItemsState = MutableStateFlow(emptyList<ActionItem>())
    val actionItems = actionItemsState.asStateFlow()

    // Declared var, yet the public conditionItems flow is bound to the first instance, so
    // reassigning it would stop updates reaching collectors.
    private var conditionItemsState = MutableStateFlow(emptyList<ConditionItem>())
    val conditionItems = conditionItemsState.asStateFlow()

    // used to cache action & condition
    private var actionCache = emptyList<Int>()

    // Holds condition keys as strings, unlike actionCache which holds ints.
    private var conditionCache = emptyList<String>()

    // Separate from conditionItemsState; kept only for internal reads through cachedConditions.
    private val conditionItemsFlow = MutableStateFlow(emptyList<ConditionItem>())
    private val cachedConditions = conditionItemsFlow.asStateFlow()

    // Scenes are editable until something sets this to false.
    private val editableState = MutableStateFlow(true)
    val editableFlow = editableState.asStateFlow()

    // Rendezvous channel: a send here suspends until a collector takes it.
    val autoSaveChannel = Channel<Boolean>()
    val autoSaveFlow: Flow<Boolean> = autoSaveChannel.receiveAsFlow()

    // Conflated, so repeated dismiss requests before collection collapse into the latest one.
    val dismissChannel: Channel<Boolean> = Channel(Channel.CONFLATED)
    val dismissFlow: Flow<Boolean> = dismissChannel.receiveAsFlow()

    // Reading this before a validation result is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var validateSceneResult: ValidateSceneResultBean

    val loadingState = MutableStateFlow(false)

    val loadingFlow = loadingState.asStateFlow()

    var changed = false

    private val displayIconFlow = MutableStateFlow("")

    // A non-empty display icon wins over the scene's decorate value; with an empty icon and null
    // decorate the result is an empty string.
    val sceneName: StateFlow<String> = combine(sceneFlow, displayIconFlow) { scene, displayIcon ->
        displayIcon.ifEmpty { scene.decorate.orEmpty() }
    }.stateIn(viewModelScope, started = SharingStarted.Eagerly, displayIconFlow.value)

    // Null when no item is being edited.
    private var editIndex: Int? = null

    private val extConditionState = MutableStateFlow(ExtConditionParams())
    val extCondition = extConditionState.asStateFlow()
    private val effectScopeParams = MutableStateFlow(EffectScopeParams())
    private val effectScope = effectScopeParams.asStateFlow()

    private val conditionDiffFlow: StateFlow<List<DiffSceneCondition>> = sceneFlow
        .map {
            it.getSelectedConditions()?.getOrNull()
        }.filter { conditions ->
            conditions.isNullOrEmpty().not()
        }.mapNotNull { conditions ->
            loadConditionAll.execute(conditions!!).getOrNull()
        }.map {
            // When localSceneParam is null the diff list is empty, so any loaded conditions are
            // dropped until that parameter is set; the check runs per emission, not once.
            if (localSceneParam == null) emptyList() else it
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private val conditionNavigationChannel = Channel<ConditionItemNavigation>()
    val conditionItemNavigation = conditionNavigationChannel.receiveAsFlow()

    private val actionNavigationChannel = Channel<ActionItemNavigation>()
    val actionItemNavigation = actionNavigationChannel.receiveAsFlow()
    // endregion

    private var initialized = false

    // Null until a scene has been loaded.
    private var originScene: NormalScene? = null

}
