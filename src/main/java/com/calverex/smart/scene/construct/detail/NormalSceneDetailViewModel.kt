/*
 * Backs the scene editor for manual and automation scenes. It loads a scene into the edit
 * repository through use cases, mirrors the edited scene into `mutableScene`, and derives every
 * other view state from that flow: diffs, room-tag pairs, the save button state, the scene name
 * and the action and condition item lists. Saving, saving as a new scene and deleting either go
 * straight to the cloud use cases or first run the Zigbee local-scene validator, whose result is
 * routed by `handleValidateResult` and kept in `lastValidSceneResult` for `retryValidateScene`.
 * One-shot events travel over conflated channels and durable state over StateFlows. The final
 * `init` block calls `init()`, which assigns the lateinit aliases, so it has to stay after every
 * property it reads.
 */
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
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import com.calverex.smart.scene.business.extensions.checkZigbeeLocalScene
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hasStandardSceneIds
import com.calverex.smart.scene.business.extensions.isAlreadyBoundPanel
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import android.content.Intent
import com.calverex.smart.home.adv.api.service.AbsHomeCardService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.core.analysisSceneType
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.result.getData
import java.security.SecureRandom
import com.alibaba.fastjson.JSON
import com.calverex.smart.scene.business.extensions.isComplexScene
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.result.getSucceeded
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.constant.PanelType
import kotlin.Lazy
import kotlinx.coroutines.CancellationException
import com.calverex.smart.scene.business.extensions.isConditionsValid
import com.calverex.smart.scene.business.util.DeviceUtil
import kotlinx.coroutines.flow.update
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailParam
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import com.calverex.smart.scene.business.extensions.getDefaultActionItems
import com.calverex.smart.scene.business.extensions.getDefaultConditionItems
import com.calverex.smart.scene.business.extensions.getDeviceConditionItems
import com.calverex.smart.scene.business.extensions.scenePackConditionItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.calverex.smart.scene.business.extensions.getAlternateConditionItems
import java.io.Serializable
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.calverex.smart.scene.business.extensions.prepareActions
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum

import com.calverex.smart.scene.business.aircraft.SceneActionExtPlugUtil
import com.calverex.smart.scene.business.extensions.createAiActionItem
import com.calverex.smart.scene.business.extensions.createArmedStateItem
import com.calverex.smart.scene.business.extensions.createBatchControlItem
import com.calverex.smart.scene.model.result.successOr
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import kotlinx.coroutines.flow.first
/**
 * 新建更新场景
 * IFTTT场景详情
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    val resetEditStatusConditionsUseCase: ResetEditStatusConditionsUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    private val nameUpdateEventUserCase: NameUpdateEventUserCase,
    val loadConditionAllUseCase: LoadConditionAllUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    val loadConditionItemUseCase: LoadConditionItemUseCase,
    val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    val removeStatusConditionUseCase: RemoveStatusConditionUseCase,
    val removeConditionUseCase: RemoveConditionUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
    val validateSceneUseCase: ValidateSceneUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val getEditSceneUseCase: GetEditSceneUseCase,
    val refreshSecuritySwitchUseCase: RefreshSecuritySwitchUseCase,
    private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase,
    private val loadSecuritySwitchFlowUseCase: LoadSecuritySwitchFlowUseCase,
    val refreshExtendActionsUseCase: RefreshExtendActionsUseCase,
    val loadExtendActionItemUseCase: LoadExtendActionItemUseCase,
    val loadSupportCondition: LoadSupportCondition,
    private val loadSupportConditionType: LoadSupportConditionType,
    val loadEditPreConditionsUseCase: LoadEditPreConditionsUseCase,
    val resetEditPreConditionsUseCase: ResetEditPreConditionsUseCase,
    val initializeSceneChangeUseCase: InitializeSceneChangeUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : ViewModel() {
    // Starts as Loading. `deleteScene` writes an Error here when a Zigbee sub-device is offline,
    // and `deleteSceneToCloud` writes Success(true) or the use case's Error. It is exposed
    // read-only as `resultFlow` and `saveStatusFlow`.
    private val deleteResultFlow = MutableStateFlow<Result<Boolean>>(Result.Loading)

    val resultFlow: StateFlow<Result<Boolean>> = deleteResultFlow

    // The relation id is set on the delegate during construction, before the room-tag combines
    // below start collecting its roomTagFlow().
    init {
        roomTagViewModelDelegate.loadRoomTags(RelationUtil.getRelationId())
    }

    // Conflated, so only the newest result waits for a receiver. `postSceneResult` sends into it,
    // and after `sendSceneDetailResult` closes it, `postSceneResult` skips sending because
    // `isClosedForSend` is true.
    private val sceneResultChannel: Channel<Result<NormalScene>> = Channel(Channel.CONFLATED)

    // `receiveAsFlow` hands each value to exactly one collector, so a second collector of
    // `getSceneResultFlow2()` would split the results with the first.
    private val sceneResultFlow: Flow<Result<NormalScene>> = sceneResultChannel.receiveAsFlow()

    // The single scene under edit. It is null until `cacheScene` (from the edit repository
    // collectors in `loadSceneDetail`) or `saveAsSceneToCloud` stores one. Every scene-derived
    // flow below reads from it, and `saveSceneToCloud` saves whatever it holds when its coroutine
    // runs.
    val mutableScene = MutableStateFlow<NormalScene?>(null)

    val sceneFlow: StateFlow<NormalScene?> = mutableScene

    // Manual scene list, null until set from outside. `actionsWithRoomTag` combines it, and
    // `isSceneReferenced` returns false while it is null.
    val sceneListState = MutableStateFlow<List<NormalScene>?>(null)

    val sceneListFlow: StateFlow<List<NormalScene>?> = sceneListState

    // `sceneFlow.value` is still null when this initializer runs, so the starting list is
    // `getManualActionItems(false, null)`. `runUpdateEditCondition` and `loadSpaceActionItemList`
    // replace it later through the `mutableActionItemsFlow` alias.
    private val actionItemsState =
        MutableStateFlow<List<ActionItem>>(getManualActionItems(false, sceneFlow.value))

    private val actionItems: StateFlow<List<ActionItem>> = actionItemsState

    // `init()` aliases this as `mutableConditionItemsFlow`, which `loadConditionItemList` and
    // `loadSpaceConditionItemList` emit into. It is read as `conditionItems`.
    private var conditionItemsState = MutableStateFlow<List<ConditionItem>>(emptyList())

    val conditionItems: StateFlow<List<ConditionItem>> = conditionItemsState

    val actionCache = mutableListOf<ActionItem>()

    val conditionCache = mutableListOf<ConditionItem>()

    // Holds the currently selected condition types. `resetSelectedTypes` clears it and refills it
    // with a fixed default list.
    private val selectedTypes = mutableListOf<Int>()

    // Set by `setSceneParam` or `initPanelParam`. While it is null, `saveSceneOnCreate` goes
    // straight to the cloud, `applyPanelState` leaves the scene untouched and `conditionDiffFlow`
    // emits empty lists.
    var localSceneParam: LocalSceneParamBean? = null

    // Status condition items, filled by `loadSpaceStatusConditionItemList` or
    // `loadStatusConditionItemList`. It is read as `conditionItems2`, and the companion's
    // `getConditionItemsFlow` returns it.
    private val conditionItemsFlow = MutableStateFlow(emptyList<ConditionItem>())

    private val cachedConditions: StateFlow<List<ConditionItem>> = conditionItemsFlow

    private val editableState = MutableStateFlow<Boolean?>(null)

    val editableFlow: StateFlow<Boolean?> = editableState

    // Conflated trigger channel. `emitSaveTrigger` sends true only while `changed` holds and the
    // channel is open, and `sendAutoSaveSignal` closes it. `busyFlow` and `autoSaveFlow` both read
    // this one channel, so each value reaches only one of their collectors.
    val autoSaveChannel: Channel<Boolean> = Channel(Channel.CONFLATED)

    val busyFlow: Flow<Boolean> = autoSaveChannel.receiveAsFlow()

    // Receives the change flag from `loadSceneChange`. `actionEnabled` and `dismissFlow` are two
    // readers of this one channel and share its values between them, and the companion's
    // `getSaveResultChannel` hands it out.
    val dismissChannel: Channel<Boolean> = Channel(Channel.CONFLATED)

    val actionEnabled: Flow<Boolean> = dismissChannel.receiveAsFlow()

    // One flow exposed under four names: `editable`, `loadingFlow`, `loading` and
    // `getLoadingState()`.
    private val loadingState = MutableStateFlow(false)

    val editable: StateFlow<Boolean> = loadingState

    // Gate for `emitSaveTrigger`. It starts true, so the first trigger is sent unless something
    // clears this first.
    var changed = true

    // Starts as None and gets the speech service's current type in the `init` below. After that,
    // `speechDisplayTypeListener` overwrites it on each change.
    private var speechDisplayType: SpeechDisplayType = SpeechDisplayType.SpeechDisplayTypeNone

    // `loadScenesValidScopeUrl` fills it once and does nothing while it is non-empty. Until
    // `init()` runs, `sceneName` points here as well.
    private val displayIconFlow = MutableStateFlow("")

    // This is a var because `init()` replaces it with a flow of the edited scene's name.
    // `getSceneName()` only returns the name flow after that reassignment.
    private var sceneName: StateFlow<String> = displayIconFlow

    // Local copy of name, pre conditions, colour, icon, top flag, rooms and match type.
    // `updateExtInfo` merges into it, `loadExtInfo` overwrites it from each scene, `saveExtension`
    // pushes it to the use case and `saveAsScene` copies it onto the new scene.
    private val extConditionState = MutableStateFlow(ExtConditionParams())

    val extCondition: StateFlow<ExtConditionParams> = extConditionState

    // Starts false and is handed out by `getSaveGuard()`, so callers can use `compareAndSet` on it
    // to let only one of several concurrent attempts through.
    val navigationGuard = AtomicBoolean(false)

    // Effect-scope state that several writers update field by field through `copy`/`update`:
    // `showEffectScope` comes from `loadEffectScope`, `hasRelationManual` from `loadManualList`,
    // and status and pre conditions from `loadSceneDetail`. `init()` aliases it as
    // `mutableEffectScopeFlow`. `updateEffectScope` writes the separate `effectScopeFlow` instead.
    val effectScopeParams = MutableStateFlow(EffectScopeParams())

    private val effectScope: StateFlow<EffectScopeParams> = effectScopeParams

    // Keeps `speechDisplayType` in step with the speech service. It is registered in the `init`
    // below and unregistered in `onCleared`.
    private val speechDisplayTypeListener = object : ISpeechDisplayTypeListener {
        override fun onDisplayTypeChanged(type: SpeechDisplayType) {
            speechDisplayType = type
        }
    }

    private var speechService: AbsSpeechProtocolService? = null

    // When `serviceOf` yields no service, no listener is registered and `speechDisplayType` stays
    // None for the life of the view model.
    init {
        speechService = serviceOf<AbsSpeechProtocolService>()
        speechService?.apply {
            speechDisplayType = displayType
            registerDisplayTypeListener(speechDisplayTypeListener)
        }
    }

    // Bridges validator callbacks into `resultEventChannel`. An action callback emits (true,
    // ordinal of the action, name) and a result callback emits (false, -1, "") to clear it.
    // Because the channel is conflated, a clear sent before the UI receives the action replaces
    // it.
    private val zigbeeValidatorHook = object : ZigbeeLocalSceneValidatorHook {
        override fun onValidateAction(
            activity: AppCompatActivity?,
            actionType: ValidateSceneActionEnum,
            sceneName: String?
        ) {
            // A missing scene name is passed on as an empty string.
            emitValidateResult(actionType, sceneName ?: "")
        }

        override fun onValidateResult(result: ValidateSceneResultBean?) {
            clearValidateResult()
        }

        override fun onValidating(validator: ZigbeeLocalSceneValidator) {
            (L.i("EditScene", "validator@${validator.hashCodeHex} onValidating"))
        }
    }

    // A plug-in validator is used when the factory service provides one; otherwise the built-in one.
    private val validator by lazy<AbsZigbeeLocalSceneValidator?> {
        // The factory service is looked up by class name and cast as nullable, so a missing
        // service gives a null response and the built-in `ThingZigbeeLocalSceneValidator` is used.
        val response: PlugSceneResponse<AbsZigbeeLocalSceneValidator>? =
            (MicroContext.getService(DefaultPlugZigbeeValidatorFactoryService::class.java.name) as DefaultPlugZigbeeValidatorFactoryService?)?.createZigbeeValidator(
                zigbeeValidatorHook
            )
        // Both a null response and one that reports no success fall through to the built-in
        // validator, which shares `validateSceneUseCase` and the same hook.
        if (response != null && response.isSuccess()) response.data
        else ThingZigbeeLocalSceneValidator(
            validateSceneUseCase, zigbeeValidatorHook
        )
    }

    // Three refreshes each run in their own coroutine so none waits for another. Their results are
    // discarded here.
    init {
        viewModelScope.launch {
            loadConditionAllUseCase(RelationUtil.getRelationId())
        }
        viewModelScope.launch {
            refreshSecuritySwitchUseCase.execute(Unit)
        }
        viewModelScope.launch {
            refreshExtendActionsUseCase.execute(Unit)
        }
    }

    // Resolved on first use. It is null when no home card service is registered, in which case
    // `queryHomeCard` does nothing.
    val absHomeCardService by lazy {
        MicroContext.getService(AbsHomeCardService::class.java.name) as AbsHomeCardService?
    }

    // Aliased in `init()` as `mutableEnabledFlow`, which `enableNameEditing` writes. It is read
    // through `enabledFlow` and `getEnabledFlow()`.
    val busyState = MutableStateFlow(false)

    private val enabledFlow: StateFlow<Boolean> = busyState

    // `combine` waits until both sources have emitted once, so the pair stays (null, null) until
    // the room tags arrive.
    private val sceneDetailWithRoomTag: StateFlow<Pair<NormalScene?, List<RoomTag>?>> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTagFlow()
    ) { scene, roomTags ->
        Pair(scene, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), Pair(null, null))

    // Recomputed on each scene or room-tag change. It feeds `buttonClickable`, where a null or
    // empty list counts as no conditions.
    private val conditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTagFlow()
    ) { scene, roomTags ->
        diffConditionsOf(scene, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // Also depends on `sceneListFlow`. Being a StateFlow, it emits its current value (possibly
    // null) at once, so it does not hold back the combine.
    private val actionsWithRoomTag: StateFlow<List<DiffSceneAction>?> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTagFlow(),
        sceneListFlow
    ) { scene, roomTags, manualScenes ->
        diffActionsOf(scene, roomTags, manualScenes)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // `initialSceneType` is read on every evaluation, not captured once. Example: with 2 actions
    // and 0 conditions the result is true for a manual scene and false for an automation, which
    // needs at least one of each.
    private val buttonClickable: StateFlow<Boolean> =
        combine(actionsWithRoomTag, conditionsWithRoomTag) { actions, conditions ->
            if (SceneType.SCENE_TYPE_MANUAL.type == initialSceneType) {
                !actions.isNullOrEmpty()
            } else {
                !conditions.isNullOrEmpty() && !actions.isNullOrEmpty()
            }
        }.stateIn(viewModelScope, sharingStartedViews(), false)

    // Written by `updateEditCondition` with the edit repository's status conditions and exposed as
    // `conditions`/`getSceneCondition()`. It is distinct from the lateinit `sceneConditions` that
    // `init()` derives from `sceneFlow`.
    val sceneConditionsState = MutableStateFlow<List<SceneCondition>?>(null)

    val conditions: StateFlow<List<SceneCondition>?> = sceneConditionsState

    // Combined in `loadEffectScope`. As a StateFlow its null start counts as a first value, so it
    // never holds that combine back.
    val preConditionsState = MutableStateFlow<List<PreCondition>?>(null)

    val preConditions: StateFlow<List<PreCondition>?> = preConditionsState

    // Loading until the first save. After that, `saveSceneToCloud` emits each outcome here,
    // failures included.
    val saveResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)

    private val sceneResult: StateFlow<Result<NormalScene>> = saveResultState

    // Exposed as `detailResult` and `getSceneResultFlow()`.
    val loadResultState = MutableStateFlow<Result<NormalScene>>(Result.Loading)

    val detailResult: StateFlow<Result<NormalScene>> = loadResultState

    // Carries (show, ordinal of the validate action or -1, scene name). The validator hook is the
    // only sender through `emitValidateResult` and `clearValidateResult`.
    private val resultEventChannel: Channel<Triple<Boolean, Int, String>> = Channel(Channel.CONFLATED)

    val resultEventFlow = resultEventChannel.receiveAsFlow()

    // Carries (success flag, message). `handleValidateResult` sends (true, "") when tasks came
    // back and (false, "exception error") on failure, and `init()` forwards save-enabled values
    // here. `messageEvents` and each `getMessageChannel()` call are separate readers of this one
    // channel.
    private val messageChannel: Channel<Pair<Boolean, String>> = Channel(Channel.CONFLATED)

    private val messageEvents = messageChannel.receiveAsFlow()

    // Read through `boolFlow`/`getSaveEnabled()`, which `init()` already collects. The companion's
    // `getDismissChannel` returns this channel.
    val boolChannel: Channel<Boolean> = Channel(Channel.CONFLATED)

    val boolFlow = boolChannel.receiveAsFlow()

    // Maps the effect scope's status conditions with the current room tags. When the scope has no
    // status conditions it yields null.
    private val statusConditionsWithRoomTag: StateFlow<List<DiffSceneCondition>?> = combine(
        effectScope,
        roomTagViewModelDelegate.roomTagFlow()
    ) { scope, roomTags ->
        diffStatusConditionsOf(scope, roomTags)
    }.stateIn(viewModelScope, sharingStartedViews(), null)

    // Conflated, so a toast or navigation the UI has not yet taken is replaced by the next one.
    private val conditionNavigationChannel = Channel<ConditionItemNavigation>(Channel.CONFLATED)

    val conditionItemNavigation = conditionNavigationChannel.receiveAsFlow()

    private val actionNavigationChannel = Channel<ActionItemNavigation>(Channel.CONFLATED)

    val actionItemNavigation = actionNavigationChannel.receiveAsFlow()

    private var speechProtocolService: AbsSpeechProtocolService? = null

    // region init
    private val lazyEditorState: Lazy<ZigbeeLocalSceneValidator> = lazy { validator!! }

    private var loadJob: Job? = null

    private var refreshJob: Job? = null

    private var lastTimestamp: Long? = null

    // `WhileSubscribed(5_000)` keeps the upstream combine alive for 5 s after the last subscriber
    // leaves. Null room tags become an empty list.
    private val sceneWithRoomTags: StateFlow<Pair<NormalScene?, List<RoomTag>>> = combine(
        sceneFlow,
        roomTagViewModelDelegate.roomTagFlow()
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
        .mapNotNull { it?.conditions }
        .map { conditions -> conditions.map { DiffSceneCondition(it) } }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * 根据scene获取diff相关actions
     * 展示动作效果
     */
    val diffActionsFlow: StateFlow<List<DiffSceneAction>> = sceneFlow
        .mapNotNull { it?.actions }
        .map {
            // One `DiffSceneAction` per action, in the same order: 3 actions give 3 diffs. A scene
            // with null actions is dropped by `mapNotNull`, so the previous list stays.
            it.map { originAction -> DiffSceneAction(originAction) }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // Another reader of `autoSaveChannel` beside `busyFlow`. Each value goes to only one collector
    // across both.
    val autoSaveFlow: Flow<Boolean> = autoSaveChannel.receiveAsFlow()

    // Shares `dismissChannel` with `actionEnabled` in the same way.
    val dismissFlow: Flow<Boolean> = dismissChannel.receiveAsFlow()

    lateinit var validateSceneResult: ValidateSceneResultBean

    val loadingFlow = loadingState.asStateFlow()

    private var editIndex: Int? = null

    private val conditionDiffFlow: StateFlow<List<DiffSceneCondition>> = sceneFlow
        .map {
            // Null scenes and empty or null condition lists are filtered out next, so clearing all
            // conditions leaves the last non-empty diff list in place.
            it?.conditions
        }.filter { conditions ->
            conditions.isNullOrEmpty().not()
        }.mapNotNull { conditions ->
            conditions!!.map { DiffSceneCondition(it) }
        }.map {
            // `localSceneParam` is checked per emission. Example: a scene with 2 conditions yields
            // an empty list while the param is null, and 2 diffs once the param is set and the
            // scene changes again.
            if (localSceneParam == null) emptyList() else it
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // endregion

    private var initialized = false

    // The scene as loaded by id in `loadSceneDetail`, kept before it is pushed into the edit
    // repository.
    private var originScene: NormalScene? = null

    private var recordId: Long? = null

    private var isChangeLocalSceneType: Boolean = false

    // Last scene passed to `cacheScene`.
    private var cachedScene: NormalScene? = null

    // Set by the by-id branch of `loadSceneDetail` and cancelled by `clearEdit` while active.
    private var loadSceneJob: Job? = null

    // May only be set once; later attempts are logged and ignored
    var initialSceneType: Int? = null
        // The `= null` initializer writes the field directly, so only calls from `initWithIntent`,
        // `applyPanelState` and `initPanelParam` pass through here. Setting null keeps the slot
        // open. Example: `initWithIntent` sets automation, and a later `initPanelParam` for a
        // manual scene is logged and dropped.
        protected set(value) {
            if (field == null) {
                field = value
            } else {
                L.e("EditScene", "initialSceneType has been initialized($field), cannot be set=$value again.")
            }
        }

    private var saveSceneJob: Job? = null

    private var homeId: Long? = null

    private var isEditMode = false

    private var originalScene: NormalScene? = null

    // `homeCardService` reads through this loader, while `queryHomeCard` uses `absHomeCardService`
    // instead.
    private val homeCardServiceLazy: Lazy<AbsHomeCardService> = lazy(AbsHomeCardServiceLoader)

    val loading: StateFlow<Boolean> = loadingState

    // Only the types in these lists have to be confirmed against the supported types
    private var needCheckConditionTypes: List<Int> = emptyList()

    // Action types absent from this list pass `checkIsSupportActionType` without loading the
    // supported list.
    private var needCheckActionTypes: List<String> = emptyList()

    val extConditionParams = MutableStateFlow(ExtConditionParams())

    private val homeCardService: AbsHomeCardService
        get() = homeCardServiceLazy.value

    private var job: Job? = null

    private var timestamp: Long? = null

    private var localSceneEnabled: Boolean = false

    lateinit var lastValidSceneResult: ValidateSceneResultBean

    // Written only by `updateEffectScope` and separate from `effectScopeParams`. It starts with an
    // AND status match.
    private val effectScopeFlow = MutableStateFlow(
        EffectScopeParams().apply {
            statusConditionMatch = ConditionMatch.MATCH_TYPE_AND
        }
    )

    lateinit var validateResult: ValidateSceneResultBean

    // `deleteHomeCard` acts only when this is non-null and non-zero.
    private var sceneId: Long? = null

    val normalSceneState: StateFlow<NormalScene?> = mutableScene.asStateFlow()

    // Typed as a read-only StateFlow, so it keeps its empty start value. `getDiffConditions()`
    // returns it.
    private val diffConditions: StateFlow<List<DiffSceneCondition>> = MutableStateFlow(emptyList())

    private var detailJob: Job? = null

    // Becomes true once `generateSceneName` runs. From then on `loadSceneDetail` no longer fills a
    // blank name with the localized default.
    private val generateSceneNameMutex by lazy { MutableStateFlow(false) }

    private val stateChannel = Channel<Boolean>()

    // Refilled by `loadSpaceActionItemList` with each item's action type plus two space control
    // types.
    val sceneNames = mutableListOf<String>()

    // Assigned in `loadSpaceConditionItemList`. Reading it before that throws
    // `UninitializedPropertyAccessException`.
    private lateinit var supportedConditionTypes: List<Int>

    // This and the other lateinit aliases below are assigned in `init()`. A read from a property
    // initializer above the last `init` block would throw `UninitializedPropertyAccessException`.
    internal lateinit var mutableActionItemsFlow: MutableStateFlow<List<ActionItem>>

    private lateinit var mutableConditionItemsFlow: MutableStateFlow<List<ConditionItem>>

    private lateinit var mutableEnabledFlow: MutableStateFlow<Boolean>

    private lateinit var extConditionParamsFlow: StateFlow<ExtConditionParams>

    // Set in `init()` as an eager non-null view of `sceneFlow`. `clickConditionType`,
    // `deleteHomeCard`, `clickActionType` and `queryHomeCard` read it.
    private lateinit var sceneState: StateFlow<NormalScene>

    private lateinit var diffActions: StateFlow<List<DiffSceneAction>>

    private lateinit var validState: StateFlow<Boolean>

    private lateinit var sceneConditions: StateFlow<List<SceneCondition>>

    private lateinit var dismissEvents: Flow<Triple<Boolean, Int, String>>

    private lateinit var operationResult: MutableStateFlow<Result<Boolean>>

    private lateinit var booleanFlow: Flow<Boolean>

    private lateinit var mutableEffectScopeFlow: MutableStateFlow<EffectScopeParams>

    //==========================================================================================
    // 出参
    //==========================================================================================

    private lateinit var outputDiffConditions: StateFlow<List<DiffSceneCondition>>

    private lateinit var mutableSceneList: MutableStateFlow<List<NormalScene>>

    private lateinit var mutableSceneResult: MutableStateFlow<Result<NormalScene>>

    private lateinit var messageFlow: Flow<Pair<Boolean, String>>

    private lateinit var booleanChannel: Channel<Boolean>

    private lateinit var mutableEffectScope: MutableStateFlow<EffectScopeParams>

    // ===== 私有成员变量（业务层） =====
    private var currentScene: NormalScene? = null // 当前场景对象

    /**
     * 条件差异列表流（只读）
     */
    val diffSceneConditions: StateFlow<List<DiffSceneCondition>>
        get() = conditionDiffFlow

    /**
     * 扩展条件项流（只读）
     */
    val conditionItems2: StateFlow<List<ConditionItem>>
        get() = cachedConditions

    /**
     * 保存状态流（只读）
     */
    val saveStatusFlow: StateFlow<Result<Boolean>>
        get() = resultFlow

    // Without a local scene param, or when the scene fails `checkZigbeeLocalScene`, the scene goes
    // to the cloud directly. Otherwise only its Zigbee DP actions are validated as a create, with
    // no old actions, and `handleValidateResult` decides between saving, deleting and reporting
    // tasks.
    private suspend fun saveSceneOnCreate(newNormalScene: NormalScene) {
        if (localSceneParam == null || !newNormalScene.checkZigbeeLocalScene) {
            saveSceneToCloud()
        } else {
            getZigbeeValidator().validateLocalScene(
                null,
                newNormalScene.name,
                ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                newNormalScene.filterZigbeeDpActions(),
                null
            ).let {
                handleValidateResult(it)
            }
        }
    }

    // The stored copy is fetched by home id and scene id so the edit can be compared with what is
    // already on the gateway side.
    private suspend fun saveSceneOnEdit(newNormalScene: NormalScene) {
        val oldNormalScene =
            loadSimpleSceneUseCase(Pair(RelationUtil.getHomeId(), newNormalScene.id)).data?.data

        // The local path applies only when the stored scene was bound to a panel or Zigbee-local
        // and the new one is not a local linkage. Every other combination saves to the cloud.
        if ((oldNormalScene?.isAlreadyBoundPanel == true || oldNormalScene?.isZigbeeLocal() == true) && !newNormalScene.isLocalLinkage) {
            // 旧场景是已关联面板,或者本地场景
            if (!newNormalScene.checkZigbeeLocalScene) {
                // 更新后为云端联动
                saveSceneToCloud()
            } else {
                // Only old actions that still carry standard scene ids count as what the validator
                // must update or remove.
                val oldActions = oldNormalScene.filterZigbeeDpActions().filter {
                    it.hasStandardSceneIds()
                }

                val newActions = newNormalScene.filterZigbeeDpActions()

                val result = getZigbeeValidator().validateLocalScene(
                    null,
                    newNormalScene.name.orEmpty(),
                    ValidateSceneActionEnum.ACTION_EDIT_SCENE,
                    newActions,
                    oldActions
                )

                // Runs before `handleValidateResult`, whose cloud save reads `mutableScene`. The
                // new scene is that same instance, so the stripped extra properties are what gets
                // saved.
                clearStandardSceneInfo(result, oldNormalScene, newNormalScene)

                handleValidateResult(result)
            }
        } else {
            saveSceneToCloud()
        }
    }

    // `trySend` on a conflated channel fails only when the channel is closed. `onClosed` turns
    // that into an exception so the catch logs it instead of it passing silently.
    private fun emitSaveTrigger() {
        if (!autoSaveChannel.isClosedForSend && changed) {
            try {
                autoSaveChannel.trySend(true).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }.isSuccess
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }

    // Same closed-channel handling as `emitSaveTrigger`, but for the conflated scene-detail result
    // channel.
    private fun postSceneResult(result: Result<NormalScene>) {
        if (!sceneResultChannel.isClosedForSend) {
            try {
                sceneResultChannel.trySend(result).onClosed {
                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                }.isSuccess
                "_sceneDetailResult send ${result.javaClass.name} successful."
            } catch (e: Exception) {
                L.e("EditScene", e.message, e)
            }
        }
    }

    // The first call creates the validator through `lazyEditorState`, and later calls reuse it.
    private fun getZigbeeValidator(): ZigbeeLocalSceneValidator {
        return lazyEditorState.value
    }

    // Save-as counterpart of `handleValidateResult`. A non-delete result with no failed and no
    // succeeded tasks saves the given copy through `saveAsSceneToCloud`. A delete result deletes
    // the cloud scene. Any task in either list sends (true, ""), and a failed validation sends
    // (false, "exception error").
    private suspend fun handleValidateResultForSave(
        newNormalScene: NormalScene,
        result: Result<ValidateSceneResultBean>
    ) {
        if (result.succeeded) {
            // Kept so that `retryValidateScene` and `saveAsRetryValidateScene` can pass it back to
            // the validator.
            lastValidSceneResult = result.data!!
            if (result.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE &&
                result.data?.failTasks.isNullOrEmpty() &&
                result.data?.successTasks.isNullOrEmpty()
            ) {
                saveAsSceneToCloud(newNormalScene)
            } else if (result.data?.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                deleteSceneToCloud(false)
            } else {
                messageChannel.trySend(Pair(true, ""))
            }
        } else {
            messageChannel.trySend(Pair(false, "exception error"))
        }
    }

    // Checks run in order. Example: a delete action with empty task lists skips the first branch
    // because it is a delete, then deletes in the cloud. An edit whose result lists one failed
    // task skips the first two branches and sends (true, "").
    private fun handleValidateResult(result: Result<ValidateSceneResultBean>) {
        if (result.succeeded) {
            lastValidSceneResult = result.data!!
            if (result.data!!.actionType != ValidateSceneActionEnum.ACTION_DELETE_SCENE &&
                result.data?.failTasks.isNullOrEmpty() &&
                result.data?.successTasks.isNullOrEmpty()
            ) {
                saveSceneToCloud()
            } else if (result.data?.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE || (result.data?.failTasks.isNullOrEmpty() && result.data?.successTasks.isNullOrEmpty())
            ) {
                deleteSceneToCloud()
            } else {
                messageChannel.trySend(Pair(true, ""))
            }
        } else {
            messageChannel.trySend(Pair(false, "exception error"))
        }
    }

    // Runs only for edit results. For each succeeded task whose action no longer has standard
    // scene info, the matching new action (same id) loses its gid, sid and gwId extra keys. The
    // new scene is changed in place.
    private fun clearStandardSceneInfo(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene?,
        newNormalScene: NormalScene?
    ) {
        val data = validateResult.data
        if (data?.actionType === ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            val resultData = validateResult.data
            resultData?.successTasks?.forEach { task ->
                if (!task.sceneAction.containStandardSceneInfo()) {
                    val newAction = newNormalScene?.actions?.firstOrNull {
                        it.id == task.sceneAction.id
                    }
                    if (newAction != null && newAction.containStandardSceneInfo()) {
                        newAction.extraProperty?.apply {
                            remove("gid")
                            remove("sid")
                            remove("gwId")
                        }
                        L.w(
                            "EditScene",
                            "actionId{devId: ${newAction.entityId}, action: ${newAction.actionDisplayNew}}: " +
                                    "${newAction.id} clearStandardSceneInfo."
                        )
                        "action hash: ${newAction.hashCodeHex()}"
                        "newNormalScene hash: ${newNormalScene.hashCodeHex()}"
                    }
                }
            }
        }
    }

    // An extended item is judged by its extend item's executor rather than its action type. When
    // the support list cannot be loaded (null data), a listed type counts as unsupported.
    private suspend fun checkIsSupportActionType(actionItem: ActionItem): Boolean {
        val actionType = if (actionItem.extendItem != null) {
            actionItem.extendItem!!.actionExecutor
        } else {
            actionItem.actionType
        }
        if (!needCheckActionTypes.contains(actionType)) {
            return true
        }
        val supportedTypes = loadSupportAction(Unit).data
        return supportedTypes != null && supportedTypes.contains(actionType)
    }

    // The extend item's entity type is used only when both the extend item and its entity type are
    // present. Otherwise the item's own type decides.
    private suspend fun checkIsSupportConditionType(conditionItem: ConditionItem): Boolean {
        val extendItem = conditionItem.extendItem
        val conditionType = if (extendItem?.entityType != null) {
            conditionItem.extendItem!!.entityType.toInt()
        } else {
            conditionItem.type
        }
        if (!needCheckConditionTypes.contains(conditionType)) {
            return true
        }
        val supportedTypes = loadSupportConditionType(Unit).data
        return supportedTypes != null && supportedTypes.contains(conditionType)
    }

    // "click_execution" runs the 99-type condition update and waits for the whole job, including
    // the status condition reload. "automation" sets the write-once scene type. Any other or
    // missing value changes nothing.
    private suspend fun initWithIntent(intent: Intent) {
        val stringExtra = intent.getStringExtra("biz_type")
        if (stringExtra == "click_execution") {
            val job = updateEditCondition(99)
            job.invokeOnCompletion { }
            job.join()
        } else if (stringExtra == "automation") {
            initialSceneType = SceneType.SCENE_TYPE_AUTOMATION.type
        }
    }

    private fun shouldSkipValidation(): Boolean {
        return false
    }

    // Sends an analytics event with the scene id, its analysed type and the current home id as a
    // string.
    private fun trackDeleteScene(deleteScene: NormalScene) {
        val sceneId: String = deleteScene.id
        val params = mapOf(
            "sceneId" to sceneId,
            "sceneType" to analysisSceneType(deleteScene),
            "homeId" to RelationUtil.getCurrentHomeId().toString()
        )
        AnalysisUtil.trackEvent("thing_mymqtsant8kdcfp4ub275pfludop0rvd", params)
    }

    // A scene with null actions, or a null filter result, gives an empty list.
    private fun getFilteredActions(normalScene: NormalScene): List<SceneAction> {
        if (normalScene.actions != null) {
            val filtered = normalScene.filterZigbeeDpActions()
            return filtered ?: return emptyList()
        }
        return emptyList()
    }

    // The style is generated before it is loaded so the cover colours exist. Example: with 5
    // colours, `SecureRandom` picks index 0–4. A null entry at that index, or no colours at all,
    // keeps the fallback string.
    private suspend fun getDefaultDisplayColor(): String {
        var randomColor = "63A993"
        generateIconStyleUseCase.execute(Unit)

        val sceneStyle = loadIconStyleUseCase(Unit).getData() as? SceneStyle

        val colorList = sceneStyle?.coverColors
        if (colorList != null && colorList.isNotEmpty()) {
            val index = SecureRandom().nextInt(colorList.size)
            randomColor = colorList.get(index) ?: randomColor
        }

        return randomColor
    }

    // Revalidates the current scene as a create and passes the last result back.
    // `lastValidSceneResult` must already be set, or reading it throws. The outcome is routed like
    // a save-as.
    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            val newNormalScene = normalSceneState.value ?: return@launch
            val validator = getZigbeeValidator()
            val validateResult = validator.validate(
                null,
                newNormalScene.name ?: "",
                ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                newNormalScene.filterZigbeeDpActions(),
                null,
                lastValidSceneResult
            )
            localSceneEnabled = true
            handleValidateResultForSave(newNormalScene, validateResult)
        }
    }

    // No cover list gives "". Example: ["a.png", "b_label.png"] yields "b_label.png". ["a.png",
    // "b.png"] yields one of the two at random.
    private suspend fun getDefaultDisplayIcon(): String {
        var defaultIcon = ""
        generateIconStyleUseCase.execute(Unit)

        val sceneStyle = loadIconStyleUseCase(Unit).getData() as? SceneStyle

        val iconList: List<String> = sceneStyle?.coverIconList ?: return defaultIcon

        // Prefer the labelled icon, otherwise pick one at random
        defaultIcon = iconList.firstOrNull { it.endsWith("label.png") } ?: ""
        if (defaultIcon.isEmpty() && iconList.isNotEmpty()) {
            defaultIcon = iconList[SecureRandom().nextInt(iconList.size)]
        }

        return defaultIcon
    }

    // Replaces the contents of `selectedTypes` and returns the defaults it wrote.
    private fun resetSelectedTypes(): List<Int> {
        val defaultTypes: List<Int> = listOf(34, 6, 3)
        selectedTypes.clear()
        selectedTypes.addAll(defaultTypes)
        return defaultTypes
    }

    // A non-null scene replaces `mutableScene` first, because `saveSceneToCloud` reads that value
    // when its coroutine starts. A null argument saves the scene already held.
    private fun saveAsSceneToCloud(newNormalScene: NormalScene?) {
        newNormalScene?.let { mutableScene.value = it }
        saveSceneToCloud()
    }

    fun getSaveGuard(): AtomicBoolean = navigationGuard

    fun getUpdateEditConditionUseCase(): com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase = updateEditConditionUseCase

    fun getLoadingState(): StateFlow<Boolean> = editable

    fun getUpdateEditSceneUseCase(): UpdateEditSceneUseCase = updateEditSceneUseCase

    fun getGetEditSceneUseCase(): GetEditSceneUseCase = getEditSceneUseCase

    fun getUpdateSceneEffectScopeUseCase(): UpdateSceneEffectScopeUseCase = updateSceneEffectScopeUseCase

    // With no scene held nothing happens. An unsaved scene (null id) has no stored counterpart and
    // so never needs its local data cleared.
    open fun saveSceneToCloud() {
        viewModelScope.launch {
            val newScene = mutableScene.value ?: return@launch
            L.i(
                "EditScene",
                "saveSceneToCloud, newNormalScene hash: " + newScene.hashCodeHex() + ", data: "
                    + JSON.toJSONString(newScene)
            )
            val oldScene = if (newScene.id == null) {
                null
            } else {
                loadSimpleSceneUseCase.execute(Pair(RelationUtil.getRelationId(), newScene.id)).getData()
            }
            // Set when the stored scene is zigbee-local but the edited one can no longer run locally
            val needClear = if (oldScene != null) {
                val actions = newScene.actions
                // Example: 3 actions of which 2 are Zigbee DP actions gives false. If the stored
                // scene was Zigbee-local, `needClear` is then true. A complex scene never counts
                // as all-local.
                val allLocal = !newScene.isComplexScene && actions != null
                    && newScene.filterZigbeeDpActions().size == actions.size
                oldScene.isZigbeeLocal() && !allLocal
            } else {
                false
            }
            // The Triple is (`needClear`, relation id, scene) as the save use case expects.
            val result = saveEditSceneUseCase.execute(Triple(needClear, RelationUtil.getRelationId(), newScene))
            if (result.getSucceeded()) {
                // The message is built but not logged
                "saveSceneToCloud suc, roomIds:" + result.getData()?.roomIds + ", oriConditions: " +
                    JSON.toJSONString(newScene.conditions)
            }
            // Failures are emitted too, so observers of `getSceneResult()` see every attempt's
            // outcome.
            saveResultState.emit(result)
        }
    }

    // The action goes out as its enum ordinal, and -1 is reserved for the clear event sent by
    // `clearValidateResult`.
    protected fun emitValidateResult(validateAction: ValidateSceneActionEnum, sceneName: String) {
        resultEventChannel.trySend(Triple(true, validateAction.ordinal, sceneName))
    }

    fun sortActions(sortActions: List<SceneAction>) {
        viewModelScope.launch {
            sortActionsUseCase.execute(sortActions)
        }
    }

    // The returned Job covers both steps, so `initWithIntent` can join it. Only the first
    // status-condition value is read, and null conditions leave `sceneConditionsState` as it was.
    fun updateEditCondition(conditionType: Int): Job = viewModelScope.launch {
        runUpdateEditCondition(conditionType)
        val conditions = loadEditStatusConditionsUseCase(Unit).first().getData()?.conditions
        if (conditions != null) {
            sceneConditionsState.emit(conditions)
        }
    }

    // A null argument keeps the current field, and status conditions are carried over unchanged.
    // Every other field of the new params starts from its default. This writes `effectScopeFlow`,
    // not `effectScopeParams`.
    fun updateEffectScope(preConditions: List<PreCondition>?, conditionMatch: ConditionMatch?) {
        viewModelScope.launch {
            val value = effectScopeFlow.value
            effectScopeFlow.emit(
                EffectScopeParams().apply {
                    scenePreConditions = preConditions ?: value.scenePreConditions
                    statusConditionMatch = conditionMatch ?: value.statusConditionMatch
                    statusConditions = value.statusConditions
                }
            )
        }
    }

    // Tells observers to hide the validation state: flag false, -1 as the action and an empty
    // name.
    protected fun clearValidateResult() {
        resultEventChannel.trySend(Triple(false, -1, ""))
    }

  // Emits new extension params; a null argument keeps the current value.
  fun updateExtInfo(
    name: String?,
    matchedPreConditions: List<PreCondition>?,
    displayColor: String?,
    homeDisplayIcon: String?,
    showTop: Boolean?,
    bindRoomIds: List<Long>?,
    conditionMatch: ConditionMatch?,
  ): Job {
    return viewModelScope.launch {
      // The current params are read when the coroutine runs. Example: `updateExtInfo("A", null,
      // null, null, null, null, null)` changes only the scene name and keeps the other six values.
      val value = extConditionState.value
      val params = ExtConditionParams()
      params.sceneName = name ?: value.sceneName
      params.scenePreConditions = matchedPreConditions ?: value.scenePreConditions
      params.displayColor = displayColor ?: value.displayColor
      params.sceneIcon = homeDisplayIcon ?: value.sceneIcon
      params.showTop = showTop ?: value.showTop
      params.bindRoomIds = bindRoomIds ?: value.bindRoomIds
      params.conditionMatch = conditionMatch ?: value.conditionMatch
      extConditionState.emit(params)
    }
  }

  fun addHomeCard(sceneId: String) {
    viewModelScope.launch {
      runAddHomeCard(sceneId)
    }
  }

  fun getLoadIconStyle(): LoadIconStyleUseCase = loadIconStyleUseCase

  // With a local scene param, the scene gets the param's panel type and a single condition of
  // entity type 99 replacing its conditions. The scene type is then offered to the write-once
  // `initialSceneType`.
  open fun applyPanelState(normalScene: NormalScene) {
    localSceneParam?.let { param ->
      normalScene.panelType = param.panelType.ordinal
      val condition = SceneCondition()
      condition.entityType = 99
      normalScene.conditions = listOf(condition)
    }

    initialSceneType = normalScene.sceneType().type
  }

  fun getLoadNormalManualList(): LoadNormalManualListUseCase = loadNormalManualListUseCase

  // Only panel-bound scenes of the NOT_ALL_DEVICES panel type get a local param. Its device id is
  // the first action's entity id, or "" when there are no actions.
  open fun initPanelParam(normalScene: NormalScene) {
    if (normalScene.isBoundForPanel && normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
      val sceneAction = normalScene.actions.orEmpty().firstOrNull()
      localSceneParam =
          LocalSceneParamBean(sceneAction?.entityId ?: "", PanelType.NOT_ALL_DEVICES)
    }

    initialSceneType = normalScene.sceneType().type
  }

  // Unlike `updateExtInfo`, nothing is merged with the current values. Null arguments go to the
  // use case as they are, and `bindRoomIds` has to be given.
  fun updateSceneExtCondition(
    name: String? = null,
    matchedPreConditions: List<PreCondition>? = null,
    displayColor: String? = null,
    homeDisplayIcon: String? = null,
    showTop: Boolean? = null,
    bindRoomIds: List<Long>,
    conditionMatch: ConditionMatch? = null,
  ): Job {
    return viewModelScope.launch {
      updateSceneExtConditionUseCase.execute(
              ExtConditionParams(
                  name,
                  matchedPreConditions,
                  displayColor,
                  homeDisplayIcon,
                  showTop,
                  bindRoomIds,
                      conditionMatch,
              )
          )
    }
  }

  fun getLoadSceneChange(): LoadSceneChangeUseCase = loadSceneChangeUseCase

  open suspend fun handleIntent(intent: Intent) {
    initWithIntent(intent)
  }

  fun getLoadSceneDetail(): LoadSceneDetailUseCase = loadSceneDetailUseCase

  // The loading jobs are cancelled first because their collectors call `cacheScene`. Left running,
  // they could put a scene back after the edit repository is cleared.
  fun clearEdit() {
    viewModelScope.launch {
      if (loadSceneJob?.isActive == true) {
        loadSceneJob?.cancel(CancellationException("clearEditSceneUseCase, stop editSceneAutoInitJob"))
      }
      if (detailJob?.isActive == true) {
        detailJob?.cancel(CancellationException("clearEditSceneUseCase, stop editSceneJob"))
      }
      getClearEditSceneUseCase().execute(Unit)
    }
  }

  fun getLoadSecuritySwitchFlow(): LoadSecuritySwitchFlowUseCase = loadSecuritySwitchFlowUseCase

  // Example: this scene's id is "5" and one manual scene has an action whose `entityId` is "5", so
  // the result is true. An unsaved scene, an automation or a scene list that is not loaded yet
  // gives false.
  fun isSceneReferenced(): Boolean {
    if (sceneFlow.value?.id == null) {
      return false
    }

    if (initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
      return false
    }

    val allScenes = sceneListFlow.value ?: return false
    return allScenes.any { scene ->
      scene.actions?.any { action -> action.entityId == sceneFlow.value?.id } ?: false
    }
  }

  // The `when` order sets precedence. An unsupported type always shows its toast, even for push or
  // armed-state items. A "clientCommon" item opens the extended-action screen. Anything else opens
  // the create-action screen with the local device id, the current scene and whether other scenes
  // reference it.
  fun clickActionType(actionItem: ActionItem) {
    viewModelScope.launch {
      when {
        !checkIsSupportActionType(actionItem) -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToToast(R.string.scene_action_not_supported)
          )
        }
        actionItem.actionType == "appPushTrigger" && actionItem.isManual -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToToast(R.string.scene_push_trigger_manual)
          )
        }
        actionItem.actionType == "appPushTrigger" && actionItem.disable -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToToast(R.string.scene_push_trigger_disabled)
          )
        }
        actionItem.actionType == "armedState" && actionItem.disable -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToToast(R.string.scene_armed_state_disabled)
          )
        }
        actionItem.actionType == "clientCommon" -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToCreateExtendAction(actionItem)
          )
        }
        else -> {
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToCreateAction(
                  actionItem,
                  localSceneParam?.devId,
                  getSceneState().value,
                  isSceneReferenced()
              )
          )
        }
      }
    }
  }

  fun getLoadSecuritySwitch(): LoadSecuritySwitchUseCase = loadSecuritySwitchUseCase

  fun getEnabledFlow(): StateFlow<Boolean> = enabledFlow

    // Closes the channel with a cause, after which `emitSaveTrigger` stops sending. A value
    // already queued can still be received before collectors see the close.
    fun sendAutoSaveSignal() {
        autoSaveChannel.close(CancellationException("sceneAutoSave has invocation once.", null))
    }

    // Checks `validateResult`, a separate lateinit from `lastValidSceneResult`, which the validate
    // handlers set.
    fun hasValidateSceneResult() = this::validateResult.isInitialized

    // After this `postSceneResult` stops sending, since the channel reports `isClosedForSend`.
    fun sendSceneDetailResult() {
        sceneResultChannel.close(CancellationException("sceneDetailResult has Succeed or Err.", null))
    }

    // The manual flag and the base list are fixed when this is called. Each emission of the
    // extended-action or security-switch flow rebuilds the list, and the collection stays active
    // until the scope ends, so each call adds another collector.
    fun loadActionItemList() {
        viewModelScope.launch {
            val isManual = normalSceneState.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val originalList = getManualActionItems(isManual, normalSceneState.value).toMutableList()
            // Each extended action or security switch change builds the list again (ActionItemListLoader)
            // from the manual items, the cloud's extended actions and the switch.
            loadExtendActionItemUseCase(Unit)
                .combine(loadSecuritySwitchFlowUseCase(Unit)) { extendActions, securitySwitch ->
                    val extendItems = extendActions.successOr(emptyList())
                        .map { ActionItem(0, 0, "clientCommon", isManual, extendItem = it) }
                    // A fresh copy is passed each time so one rebuild never sees items another
                    // rebuild inserted. A failed extended-action load counts as none.
                    loadActionItemList(isManual, originalList.toMutableList(), Result.Success(extendItems), securitySwitch)
                    // The returned base list is ignored by the empty collect, so the overload call
                    // does the real work.
                    originalList
                }
                .collect { }
        }
    }

    // Both branches save the scene currently held in `mutableScene`.
    open fun handleBack() {
        if (initialized) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }

    // The support check comes first and stops early with a toast. `sceneState` is read before it,
    // so `init()` must have run.
    fun clickConditionType(conditionItem: ConditionItem, sceneGene: Int) {
        viewModelScope.launch {
            val sceneInfo = sceneState.value
            val isSupported = checkIsSupportConditionType(conditionItem)
            if (!isSupported) {
                conditionNavigationChannel.send(ConditionItemNavigation.NavigationToToast(R.string.j1))
                return@launch
            }
            when (conditionItem.type) {
                // manual trigger condition
                99 -> {
                    // A disabled manual-trigger item picks one toast for an automation that
                    // already has conditions and another in every other case.
                    if (conditionItem.disable) {
                        conditionNavigationChannel.send(ConditionItemNavigation.NavigationToToast(
                            if (sceneInfo?.conditions?.isNotEmpty() == true && sceneInfo?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                                R.string.b1
                            } else {
                                R.string.M
                            }
                        ))
                        return@launch
                    }
                    // `updateEditCondition` returns a Job that is not joined, so the navigation
                    // event can go out before the condition update finishes.
                    updateEditCondition(conditionItem.type)
                    conditionNavigationChannel.send(ConditionItemNavigation.NavigationToSaveManual(conditionItem))
                }
                // extended condition
                32768 -> conditionNavigationChannel.send(ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem))
                else -> {
                    // Disabled items other than types 99 and 32768 land here. Example: type 0x800d
                    // has every bit of 0x800c set, so in a scene with an appPushTrigger action it
                    // shows the first toast. Type 0x8004 lacks bit 0x8, so it shows the second.
                    if (conditionItem.disable) {
                        conditionNavigationChannel.send(ConditionItemNavigation.NavigationToToast(
                            // all bits of 0x800c set and the scene already pushes to the app
                            if ((conditionItem.type and 0x800c) == 0x800c
                                && sceneInfo?.actions?.any { it.actionExecutor == "appPushTrigger" } == true
                            ) {
                                R.string.M
                            } else {
                                R.string.S3
                            }
                        ))
                    } else {
                        conditionNavigationChannel.send(ConditionItemNavigation.NavigationToCreateCondition(conditionItem, sceneGene))
                    }
                }
            }
        }
    }

    // Returns true as soon as one action's executor is missing from the supported list. A null or
    // empty action list gives false without loading anything.
    suspend fun isShowUpdateTip(actions: List<SceneAction>?): Boolean =
        if (actions.isNullOrEmpty()) {
            false
        } else {
            val supportList = this.loadSupportAction(Unit).getData()
            actions.any { !supportList!!.contains(it.actionExecutor) }
        }

    // Base and extended items are concatenated in that order, and a failed source contributes
    // nothing. The list is emitted again whenever either source emits.
    fun loadConditionItemList(isDelaySelector: Boolean) {
        viewModelScope.launch {
            loadConditionItemUseCase(Unit)
                .combine(loadExtendConditionItemUseCase(Unit)) { baseItemsResult, extendItemsResult ->
                    baseItemsResult.successOr(emptyList()) + extendItemsResult.successOr(emptyList())
                }
                .collect { mutableConditionItemsFlow.emit(it) }
        }
    }

    // Needs both a saved scene (non-empty id) and a non-zero `sceneId`. The callbacks are empty,
    // so the outcome is not reported back.
    fun deleteHomeCard() {
        viewModelScope.launch {
            if (
                sceneState.value?.id.orEmpty().isNotEmpty() &&
                sceneId != null &&
                sceneId != 0L
            ) {
                homeCardService?.deleteHomeCard(
                    RelationUtil.getHomeId().toString(),
                    sceneId ?: 0L,
                    object : Business.ResultListener<Boolean> {
                        override fun onSuccess(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {}

                        override fun onFailure(bizResponse: BusinessResponse?, data: Boolean?, apiName: String?) {}
                    }
                )
            }
        }
    }

    /**
     * 获取执行条件
     */
    fun loadExtInfo(): Job = viewModelScope.launch {
        // Keeps mirroring every scene change, so it overwrites edits made with `updateExtInfo`
        // whenever the scene emits again. Room ids are parsed with `toLong`, which throws on a
        // non-numeric id. A null scene gives all-null fields and an empty room list.
        normalSceneState.collect { scene ->
            // The scene's name, pre conditions, colour, icon, top flag, rooms and match type.
            extConditionState.value = ExtConditionParams(
                scene?.name,
                scene?.preConditions,
                scene?.displayColor,
                scene?.coverIcon,
                scene?.isStickyOnTop,
                scene?.roomIds.orEmpty().map { it.toLong() },
                ConditionMatch.getByValue(scene?.matchType),
            )
        }
    }

    /**
     * 获取联动生效范围
     */
    fun loadEffectScope(): Job = viewModelScope.launch {
        // The first combine only asks whether any conditions exist. Pre conditions take part
        // solely so that their changes also trigger a recomputation.
        combine(
            sceneConditions,
            preConditions,
        ) { conditions, _ ->
            conditions.isNotEmpty()
        }.combine(normalSceneState) { isVisible, scene ->
            if (scene?.actions?.isNotEmpty() == true) {
                // Actions whose first "btnUserDisplay" value is not "false" are checked. Only when
                // none qualify are the hidden ones used. Example: a shown action without dpId plus
                // a hidden one with dpId gives false, because only the shown one is checked.
                val hasTrueAction = scene.actions.partition {
                    it.actionDisplayNew?.get("btnUserDisplay")?.firstOrNull() != "false"
                }.let { part ->
                    part.first.ifEmpty {
                        part.second
                    }
                }.any { it.entityId != null && it.executorProperty?.get("dpId") != null }
                isVisible && hasTrueAction
            } else {
                false
            }
        }.collect {
            // Only `showEffectScope` changes here, and the other fields are kept through `copy`.
            effectScopeParams.value = effectScopeParams.value.copy(showEffectScope = it)
        }

    }

    open fun loadManualList() {
        viewModelScope.launch {
            // Every emission updates `hasRelationManual`. A failed load counts as an empty list,
            // so it turns false.
            loadNormalManualListUseCase(RelationUtil.getHomeId()).collect {
                effectScopeParams.value =
                    effectScopeParams.value.copy(hasRelationManual = it.successOr(emptyList()).isNotEmpty())
            }
        }
    }

    /**
     * 查询场景是否有变更，结果发送到 dismissChannel
     */
    fun loadSceneChange() {
        // A failed or empty answer is sent as false.
        viewModelScope.launch {
            loadSceneChangeUseCase(Unit)
                .also {
                    dismissChannel.trySend(it.data ?: false)
                }
        }
    }

    /**
     * 删除场景：含 Zigbee 本地动作时先检查设备在线，再校验本地场景
     */
    open fun deleteScene() {
        // Local linkages and scenes with invalid conditions are deleted in the cloud directly. So
        // is a scene with no Zigbee DP action that carries standard scene ids.
        viewModelScope.launch {
            val scene = mutableScene.value ?: return@launch
            if (scene.isLocalLinkage || !scene.conditions.isConditionsValid()) {
                deleteSceneToCloud()
                return@launch
            }
            val filterZigbeeDpActions = scene.filterZigbeeDpActions().filter { it.hasStandardSceneIds() }
            if (filterZigbeeDpActions.isEmpty()) {
                deleteSceneToCloud()
                return@launch
            }
            try {
                // One offline Zigbee sub-device with a mesh id emits an Error and ends the whole
                // coroutine. An exception during this check is swallowed and validation goes
                // ahead.
                filterZigbeeDpActions.forEach { action ->
                    DeviceUtil.getDeviceBean(action.entityId)?.let {
                        if (it.isZigBeeSubDev && !it.meshId.isNullOrEmpty() && action.hasStandardSceneIds()) {
                            if (!it.isOnline) {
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
            // The actions go in as old actions with no new ones, and the result path of
            // `handleValidateResult` then deletes the cloud scene or reports tasks.
            handleValidateResult(
                getZigbeeValidator().validate(
                    null,
                    scene.name,
                    ValidateSceneActionEnum.ACTION_DELETE_SCENE,
                    null,
                    filterZigbeeDpActions,
                )
            )
        }
    }

    // Needs a held scene with a non-null id, or nothing happens. Success maps to Success(true),
    // Error passes its exception on, and any other result leaves `deleteResultFlow` unchanged.
    protected fun deleteSceneToCloud(isOpenNetCheck: Boolean = false) {
        viewModelScope.launch {
            mutableScene.value?.let { scene ->
                scene.id?.let {
                    deleteSceneUseCase.execute(Pair(RelationUtil.getHomeId(), it))
                        .let { result ->
                            if (result is Result.Success<*>) {
                                deleteResultFlow.update { Result.Success(true) }
                            } else if (result is Result.Error) {
                                deleteResultFlow.update {
                                    Result.Error(
                                        result.exception
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    // An empty or null id edits whatever the edit repository holds, or a new scene with defaults.
    // A real id loads the detail first. Both modes then follow the repository's edit scene, status
    // conditions and pre conditions with separate collectors.
    @JvmOverloads
    open fun loadSceneDetail(sceneId: String?, sourceTag: String? = null) {
        if (sceneId.isNullOrEmpty()) {
            detailJob = viewModelScope.launch {
                // `collectLatest` caches each repository scene into `mutableScene`, so the editor
                // shows what the repository holds.
                loadEditSceneUseCase(Unit).collectLatest {
                    it.data?.let { scene -> cacheScene(scene) }
                }
            }
            viewModelScope.launch {
                loadEditStatusConditionsUseCase(Unit).collect {
                    effectScopeParams.update { params ->
                        params.copy(statusConditions = it.data?.conditions)
                    }
                }
            }
            viewModelScope.launch {
                loadEditPreConditionsUseCase(Unit).collect {
                    effectScopeParams.update { params ->
                        params.copy(scenePreConditions = it.data)
                    }
                }
            }
            viewModelScope.launch {
                // The use case is run for its effect, and then its `editScene` state is read for
                // the result.
                getEditSceneUseCase(Unit)
                val editScene = getEditSceneUseCase.editScene.value
                L.i("EditScene", "editScene in repo is null? ${editScene == null}")
                val nScene = editScene?.getData() ?: NormalScene()
                // Cached before the defaults below are applied. The same instance is then changed
                // in place, and StateFlow does not emit again for changes to an object it already
                // holds.
                cacheScene(nScene)
                // replace the placeholder display color and an empty cover icon with default values
                nScene.displayColor = if (nScene.displayColor == "63A993") getDefaultDisplayColor() else nScene.displayColor
                nScene.coverIcon = if (nScene.coverIcon.isNullOrEmpty()) getDefaultDisplayIcon() else nScene.coverIcon
                nScene.roomIds = nScene.roomIds ?: arrayListOf()

                // the default scene type wins, then the scene's own type, else its current rule genre stays
                val defaultSceneType = initialSceneType
                // Example: with `initialSceneType` null and a manual scene, the rule genre becomes
                // the manual type.
                nScene.ruleGenre = defaultSceneType ?: when {
                    nScene.sceneType() == SceneType.SCENE_TYPE_MANUAL -> SceneType.SCENE_TYPE_MANUAL.type
                    nScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION -> SceneType.SCENE_TYPE_AUTOMATION.type
                    else -> {
                        nScene.ruleGenre
                    }
                }
                // The default name is used only for a blank name and only if `generateSceneName`
                // has not already run.
                if (nScene.name.isNullOrBlank() && !generateSceneNameMutex.value) {
                    val localizedDefaultSceneName = MicroContext.getApplication().resources.getString(
                        if (nScene.ruleGenre == SceneType.SCENE_TYPE_MANUAL.type) {
                            R.string.scene_default_name_manual
                        } else {
                            R.string.scene_default_name_automation
                        }
                    )
                    nScene.name = localizedDefaultSceneName
                    L.i("EditScene", "use default name: $localizedDefaultSceneName")
                }
                // When the repository had a scene, `nScene` is that same object and this is true.
                // Otherwise the new scene with its defaults is written into the repository.
                if (nScene == editScene?.getData()) {
                    // the scene came from the repo unchanged: refresh its extra conditions in the background
                    launch(CoroutineName("updateSceneExtCondition&initSceneChange") + SupervisorJob()) {
                        updateSceneExtCondition(
                            nScene.name, nScene.preConditions, nScene.displayColor, nScene.coverIcon,
                            nScene.isStickyOnTop, nScene.roomIds.orEmpty().map { it.toLong() },
                            ConditionMatch.getByValue(nScene.matchType),
                        )
                    }
                } else {
                    updateEditSceneUseCase(nScene)
                }
            }
        } else {
            loadSceneJob = viewModelScope.launch {
                // On success the loaded scene is kept as `originScene` and written into the edit
                // repository. On failure nothing is written, but the collector below still runs.
                loadSceneDetailUseCase.execute(LoadSceneDetailParam(RelationUtil.getCurrentFamilyId(), sceneId)).let {
                    if (it.getSucceeded()) {
                        it.getData()!!.let {
                            originScene = it
                            updateEditSceneUseCase(it)
                        }
                    }
                }
                // Runs in the same job as the load, so `clearEdit` cancelling `loadSceneJob` stops
                // this collector too.
                loadEditSceneUseCase(Unit).collectLatest {
                    it.data?.let { scene -> cacheScene(scene) }
                }
            }
            viewModelScope.launch {
                loadEditStatusConditionsUseCase(Unit).collect {
                    effectScopeParams.update { params ->
                        params.copy(statusConditions = it.data?.conditions)
                    }
                }
            }
            viewModelScope.launch {
                loadEditPreConditionsUseCase(Unit).collect {
                    effectScopeParams.update { params ->
                        params.copy(scenePreConditions = it.data)
                    }
                }
            }
        }
    }

    /**
     * 加载可用的触发范围的数据
     */
    fun loadScenesValidScopeUrl() {
        // Returns without work once a value is present. A failure or a null result leaves "", so a
        // later call tries again.
        val uri = displayIconFlow.value
        if (uri.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            val url: String? = try {
                withContext(Dispatchers.IO) {
                    null
                }
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                null
            }
            displayIconFlow.emit(url ?: "")
        }
    }

    /**
     * 加载当前空间下的动作类型
     */
    fun loadSpaceActionItemList() {
        // The manual flag comes from the current scene. `sceneNames` is rebuilt from the default
        // items' action types plus "spaceBatchControl" and "spaceControl" before the items are
        // emitted.
        viewModelScope.launch {
            val currentScene = normalSceneState.value
            val isManualScene = currentScene?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val actionItems = getDefaultActionItems(isManualScene, normalSceneState.value)
            sceneNames.clear()
            sceneNames.addAll(actionItems.map { it.actionType })
            sceneNames.add("spaceBatchControl")
            sceneNames.add("spaceControl")
            mutableActionItemsFlow.emit(actionItems)
        }
    }

    /**
     * 允许或禁止修改名称
     */
    fun enableNameEditing(allow: Boolean) {
        // Writes `busyState` through its `mutableEnabledFlow` alias, which `getEnabledFlow()`
        // exposes.
        viewModelScope.launch {
            mutableEnabledFlow.emit(allow)
        }
    }

    /**
     * 加载当前空间下的联动条件
     */
    fun loadSpaceConditionItemList(isSupportGeofence: Boolean) {
        // Example: device items for types {1, 2, 3} and supported types [2, 3] keep 2 and 3. A
        // failed type load gives an empty supported list, which filters every device item out.
        viewModelScope.launch {
            val deviceConditionItems = getDeviceConditionItems()
            supportedConditionTypes = loadSupportConditionType(Unit).successOr(emptyList())
            // Only device condition types listed in supportedConditionTypes are kept.
            val filteredConditions = deviceConditionItems.filterKeys {
                supportedConditionTypes.contains(it)
            }
            val defaultConditionItems = filteredConditions.values.toList()
            val defaultTypes = filteredConditions.keys.toList()
            // With a scene held, the kept types and the full device map go to
            // `scenePackConditionItems`. Without one the filtered defaults are used.
            val filterDefaultItems =
                normalSceneState.value?.scenePackConditionItems(
                    defaultTypes,
                    getDeviceConditionItems()
                ) ?: defaultConditionItems
            val conditionItems = filterDefaultItems.toMutableList()

            mutableConditionItemsFlow.emit(conditionItems)
        }
    }

    // Keeps only diffs whose action executor is in the supported list. A missing list or
    // null/empty input gives an empty result.
    suspend fun filterSupportActions(actions: List<DiffSceneAction>?): List<DiffSceneAction> {
        if (actions?.isNotEmpty() == true) {
            val supportActions = loadSupportAction(Unit).getData<List<String>>()
            return actions.filter {
                supportActions?.contains(it.actionData.actionExecutor) == true
            }
        } else
            return emptyList()
    }

    /**
     * 加载当前空间下的状态条件
     */
    fun loadSpaceStatusConditionItemList() {
        // Each default status condition is rebuilt as a `ConditionItem` from its icon, name, hint,
        // type and sub ids, with false for the flag argument.
        viewModelScope.launch {
            val conditions = getDefaultConditionItems()
            val conditionItems: List<ConditionItem> = conditions.values.map {
                ConditionItem(
                    it.conditionIcon,
                    it.conditionName,
                    it.conditionHint,
                    it.type,
                    false, it.subIds
                )
            }
            conditionItemsFlow.emit(conditionItems)
        }
    }

    fun getButtonClickable(): StateFlow<Boolean> = buttonClickable

    // Null status conditions in the scope give null, so a consumer can tell "none loaded" from an
    // empty list.
    private fun diffStatusConditionsOf(scope: EffectScopeParams, roomTags: List<RoomTag>?): List<DiffSceneCondition>? =
        scope.statusConditions?.map { DiffSceneCondition(it, roomTags) }

    /** Keeps the scene that the editor shows. */
    private fun cacheScene(scene: NormalScene) {
        // Both the cache and `mutableScene` get the same instance. Every scene-derived flow
        // updates from `mutableScene`.
        cachedScene = scene
        mutableScene.value = scene
    }

    /** Whether the edited scene's conditions are valid (the AI action is offered then). */
    fun isSceneValid(): Boolean = normalSceneState.value?.conditions.isConditionsValid()

    fun getSceneResult(): StateFlow<Result<NormalScene>> = sceneResult

    fun getSceneResultFlow():StateFlow<Result<NormalScene>> = detailResult

    fun getMessageChannel(): Flow<Pair<Boolean, String>> = messageChannel.receiveAsFlow()

    fun setScene(scene:NormalScene) {
    }

    // The cast is unchecked at the call site, so any other `Serializable` throws
    // `ClassCastException`.
    open fun setSceneParam(param: Serializable) {
        localSceneParam = param as LocalSceneParamBean
    }

    fun getSceneName(): StateFlow<String> {
        return sceneName
    }

    // Guards `init()` so that a second call, injected or direct, does nothing.
    private var initInvoked = false

    @Inject
    fun init() {
        if (initInvoked) return
        initInvoked = true
        mutableActionItemsFlow = actionItemsState
        mutableConditionItemsFlow = conditionItemsState
        mutableEnabledFlow = busyState
        // Eager so `getSceneState().value` is usable at once. Null scenes are filtered out, and a
        // fresh `NormalScene()` stands in until the first real one arrives.
        sceneState = sceneFlow.filterNotNull().stateIn(viewModelScope, SharingStarted.Eagerly, sceneFlow.value ?: NormalScene())
        diffActions = diffActionsFlow
        validState = buttonClickable
        // A missing scene or null conditions become an empty list, which `loadEffectScope` reads
        // as "no conditions".
        sceneConditions = sceneFlow.map { it?.conditions.orEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
        dismissEvents = resultEventFlow
        mutableEffectScopeFlow = effectScopeParams
        val chunkBeginEditing = sceneFlow
            .mapNotNull { it?.let { scene -> NormalScene(scene) } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        chunkBeginEditing
            .filterNotNull()
            // once a scene: the update below makes the edited scene anew, which would come back here without end
            .distinctUntilChangedBy { it.id }
            .onEach {
                // Seeds the extension params from each newly loaded scene: name, icon, top flag,
                // rooms (empty when null) and match type (OR when unknown).
                updateSceneExtConditionUseCase
                    .execute(
                        ExtConditionParams(
                            it.name,
                            sceneIcon = it.coverIcon,
                            showTop = it.isStickyOnTop,
                            bindRoomIds = it.roomIds?.map { it.toLong() } ?: emptyList(),
                            conditionMatch = ConditionMatch.getByValue(it.matchType) ?: ConditionMatch.MATCH_TYPE_OR
                        )
                    )
            }
            .launchIn(viewModelScope)


        // For each value on `boolChannel`, the edit scene is cleared first and then (value, "") is
        // forwarded to `messageChannel`.
        getSaveEnabled()
            .onEach {
                clearEditSceneUseCase
                    .execute(Unit)
                messageChannel.send(Pair(it, ""))
            }
            .launchIn(viewModelScope)

        // Replaces the constructor-time `sceneName` with an eager flow of the scene's name. A
        // missing scene or name gives "".
        sceneFlow.map { it?.name }
            .map { it ?: "" }
            .stateIn(viewModelScope, SharingStarted.Eagerly, "")
            .also {
                sceneName = it
            }

    }

    suspend fun generateIconStyle() {
        generateIconStyleUseCase.execute(Unit)
    }

    suspend fun filterSupportConditions(originData: List<DiffSceneCondition>?): List<DiffSceneCondition> {
        // Empty or null input returns an empty list without loading the supported types.
        if (originData.isNullOrEmpty()) {
            return emptyList()
        }
        val FLOW_SUPPORT_DEV_TYPES = loadSupportCondition(Unit)
            .getData()
        // Keeps only conditions whose entityType is in the supported set; with no data from the
        // loader, none are kept.
        return originData.filter { FLOW_SUPPORT_DEV_TYPES?.contains(it.conditionData.entityType) == true }
    }

    // Same rebuild as `loadSpaceStatusConditionItemList`, but taken from the alternate condition
    // items.
    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            val flows = getAlternateConditionItems()
                .values
                .map {
                    ConditionItem(it.conditionIcon, it.conditionName, it.conditionHint, it.type, false, it.subIds)
                }
            conditionItemsFlow.emit(flows)
        }
    }

    // Null until a query succeeds, and reset to null when one fails.
    val homeCardFlow = MutableStateFlow<JSONObject?>(null)

    // `collectLatest` starts a new query for each scene. A scene without an id queries with "".
    // With no home card service nothing is sent.
    fun queryHomeCard() {
        viewModelScope.launch {
            getSceneState()
                .collectLatest {
                    // The scene's card on the home (card type 4, the scene card), kept in homeCardFlow.
                    absHomeCardService?.queryHomeCard(
                        RelationUtil.getHomeId().toString(), it.id.orEmpty(), 4,
                        object : Business.ResultListener<JSONObject> {
                            override fun onSuccess(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                                homeCardFlow.value = data
                            }

                            override fun onFailure(bizResponse: BusinessResponse?, data: JSONObject?, apiName: String?) {
                                homeCardFlow.value = null
                            }
                        }
                    )
                }
        }
    }

    // Returns `busyFlow`, which reads `autoSaveChannel` and so shares its values with
    // `autoSaveFlow`.
    fun getGenerateEnabled(): Flow<Boolean> {
        return busyFlow
    }

    fun removeAction(index: Int) {
        viewModelScope.launch {
            // The index must lie within the current action list. An index past the end throws from
            // the list access inside the coroutine.
            val kotlin = normalSceneState.value?.actions?.toMutableList() ?: ArrayList<SceneAction>()
            val sceneAction = kotlin[index]
            removeActionUseCase
                .execute(sceneAction)
        }
    }

    // `init()` already collects this flow, so another collector would share its values with that
    // one.
    fun getSaveEnabled(): Flow<Boolean> {
        return boolFlow
                }

    private var stickyEnabled = false

    // The flag is set first and stays true, which keeps `loadSceneDetail` from replacing this name
    // with a default. `enableSticky` is only recorded in `stickyEnabled`, and `showTop` comes from
    // the scene.
    fun generateSceneName(sceneName: String, enableSticky: Boolean) {
        viewModelScope.launch {
            // Only manual scenes keep their "sticky on top" flag
            val stickyOnTop = SceneType.SCENE_TYPE_MANUAL == normalSceneState.value?.sceneType() &&
                normalSceneState.value?.isStickyOnTop() == true
            val roomIds = normalSceneState.value?.roomIds?.map { it.toLong() } ?: ArrayList()
            val matchType = ConditionMatch.getByValue(normalSceneState.value?.matchType)
            stickyEnabled = enableSticky
            generateSceneNameMutex.emit(true)
            updateSceneExtConditionUseCase
                .execute(
                    ExtConditionParams(
                        sceneName = sceneName,
                        showTop = stickyOnTop,
                        bindRoomIds = roomIds,
                        conditionMatch = matchType
                    )
                )
            "name: ${normalSceneState.value?.name}"
        }
    }

    /**
     * 移除条件
     * @param index Int
     */
    fun removeCondition(index: Int) {
        // Example: with 2 conditions, index 1 removes the second one, while index 2 is only logged
        // as out of bounds.
        viewModelScope.launch {
            val editScene = normalSceneState.value
            val listCondition = editScene?.conditions?.toMutableList() ?: mutableListOf()
            if (listCondition.size > index) {
                val deleteCondition = listCondition[index]
                removeConditionUseCase.execute(deleteCondition)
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
        // Reads the status conditions held in the effect scope. When they are null nothing
        // happens, and an index past the end is only logged.
        viewModelScope.launch {
            // 获取当前的 statusConditions
            val statusConditions = mutableEffectScopeFlow.value.statusConditions
            if (statusConditions != null) {
                if (statusConditions.size > index) {
                    val deleteCondition = statusConditions[index]
                    removeStatusConditionUseCase.execute(deleteCondition)
                } else {
                    L.e(
                        "EditScene",
                        "removeStatusCondition param: index{'$index'} OutOfBounds size{'${statusConditions.size}'}"
                    )
                }
            }
        }
    }

    // Unregisters the listener added in the constructor, so the speech service no longer calls
    // back into a cleared view model.
    override fun onCleared() {
        super.onCleared()
        //不再显示dp 过滤
        speechService?.unregisterDisplayTypeListener(speechDisplayTypeListener)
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
            resetEditPreConditionsUseCase.execute(Unit)
        }
    }

    fun getValidState(): StateFlow<Boolean> {
        return validState
    }

    fun getSceneWithRoomTags(): StateFlow<Pair<NormalScene?, List<RoomTag>>> {
        return sceneWithRoomTags
    }

    /**
     * 重置编辑的状态条件
     *
     */
    fun resetEditStatusConditions() {
        viewModelScope.launch {
            resetEditStatusConditionsUseCase.execute(Unit)
        }
    }

    fun getClearEditSceneUseCase(): ClearEditSceneUseCase {
        return clearEditSceneUseCase
    }

    /**
     * 重置生效范围的业务参数
     *
     */
    fun resetEffectScopeParam() {
        // Emits default params, which also drops `showEffectScope`, `hasRelationManual` and all
        // conditions until their loaders emit again.
        viewModelScope.launch {
            mutableEffectScopeFlow.emit(EffectScopeParams())
        }
    }

    fun getMessageEvents(): Flow<Pair<Boolean, String>> {
        return messageEvents
    }

    /**
     * 重新校验场景
     */
    open fun retryValidateScene() {
        // After a save-as attempt (`localSceneEnabled`), the retry repeats the save-as path.
        // Otherwise both the current and the stored scene's Zigbee DP actions are revalidated.
        // `lastValidSceneResult` must be set, or reading it throws.
        viewModelScope.launch {
            // 本地化场景
            if (localSceneEnabled) {
                // 重新获取场景消息并校验
                saveAsRetryValidateScene()
                return@launch
            }

            val curScene: NormalScene? = normalSceneState.value
            val newActions = curScene?.let { it.filterZigbeeDpActions() }
            // An unsaved scene (null id) has no stored copy, so no old actions are passed.
            val originScene = curScene?.id?.let { sceneId ->
                val originParam = Pair(RelationUtil.getHomeId(), sceneId)
                loadSimpleSceneUseCase.execute(originParam).getData()
            }
            val originActions = originScene?.let { it.filterZigbeeDpActions() }
            // The action type and the last result both come from lastValidSceneResult, so
            // each check builds on the one before. A missing scene name is passed as an empty
            // string.
            val result = getZigbeeValidator().validate(
                null,
                curScene?.name.orEmpty(),
                lastValidSceneResult.actionType,
                newActions,
                originActions,
                lastValidSceneResult
            )
            clearStandardSceneInfo(result, originScene, curScene)
            handleValidateResult(result)
        }
    }

    fun getDiffConditions(): StateFlow<List<DiffSceneCondition>> {
        return diffConditions
    }

    fun getDismissChannelFlow(): Flow<Triple<Boolean, Int, String>> {
        return dismissEvents
    }

    /**
     * 回调行为处理（业务层）
     */
    open fun onCallbackAction(sceneId: String?, actionType: RNCallbackActionEnum) {
    }

    /**
     * 另存为新场景
     * 业务逻辑：
     * 1. 复制当前场景数据
     * 2. 应用扩展条件参数（图标、颜色、置顶、匹配类型、房间）
     * 3. 清除所有ID（创建新实体）
     * 4. 处理自动化场景逻辑
     * 5. 处理ZigBee本地场景验证
     */
    fun saveAsScene(sceneName: String): Job = viewModelScope.launch {
        // Nothing happens when no scene is held.
        val current = normalSceneState.value ?: return@launch
        val newNormalScene = NormalScene(current) // 复制当前场景
        newNormalScene.id = null
        newNormalScene.name = sceneName
        // 1. 应用扩展条件参数
        val extParams = extConditionState.value
        newNormalScene.coverIcon = extParams.sceneIcon
        newNormalScene.displayColor = extParams.displayColor
        // A missing top flag becomes false and a missing match type becomes OR.
        newNormalScene.isStickyOnTop = extParams.showTop ?: false
        newNormalScene.matchType = (extParams.conditionMatch ?: ConditionMatch.MATCH_TYPE_OR).type
        // 2. 应用房间ID（转换为字符串）
        newNormalScene.roomIds = extParams.bindRoomIds.map { it.toString() }

        // 3. 清除所有ID（创建完全新实体）
        newNormalScene.id = null
        newNormalScene.name = sceneName
        newNormalScene.actions?.forEach { it.setId(null) }
        newNormalScene.conditions?.forEach {
            it.id = null
        }
        if (newNormalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            // 自动化场景默认禁用
            newNormalScene.isEnabled = false
        }

        currentScene = newNormalScene

        val localActions = newNormalScene.filterZigbeeDpActions()

        // Scenes that are not Zigbee-local, or that fail the local check, are saved straight to
        // the cloud.
        if (!newNormalScene.isZigbeeLocal() || !newNormalScene.checkZigbeeLocalScene
        ) {
            saveAsSceneToCloud(newNormalScene)
            return@launch

        } else {
            prepareActions(localActions)
            // 校验 Zigbee 本地场景
            val result = this@NormalSceneDetailViewModel.getZigbeeValidator().validate(
                null, newNormalScene.name,
                ValidateSceneActionEnum.ACTION_CREATE_SCENE, localActions, null
            )
            // Marks the flow as a save-as, so a `retryValidateScene` call repeats this path
            // instead of the edit one.
            localSceneEnabled = true
            // 处理验证结果
            handleValidateResultForSave(newNormalScene, result)
        }
    }

    fun saveEffectScope(): Job = viewModelScope.launch {
        // 通过领域层 UseCase 更新场景生效范围配置
        val params = mutableEffectScopeFlow.value
        // Sends `effectScopeParams` (the `mutableEffectScopeFlow` alias), not the separate
        // `effectScopeFlow`.
        updateSceneEffectScopeUseCase.execute(params)
    }

    /**
     * 保存扩展条件参数
     *
     * 通过领域层 UseCase 执行更新逻辑
     */
    fun saveExtension(): Job = viewModelScope.launch {
        val params = extConditionState.value

        updateSceneExtConditionUseCase.execute(params)
    }

    /**
     * 保存场景方法
     * 根据场景是否有ID判断是创建新场景还是编辑现有场景
     */
    open fun saveScene() {
        viewModelScope.launch {
            // Nothing happens when no scene is held. A null or empty id means create, and anything
            // else is an edit of a stored scene.
            val newNormalScene = normalSceneState.value  ?: return@launch

            L.i("EditScene",   "saveScene, newNormalScene hash: " + newNormalScene.hashCodeHex())


            // 根据场景ID判断操作类型
            if (newNormalScene.id.isNullOrEmpty()) {
                saveSceneOnCreate(newNormalScene)
            } else {
                saveSceneOnEdit(newNormalScene)
            }

        }

    }

    // ===== 状态对外暴露部分 =====

    fun getSceneCondition(): StateFlow<List<SceneCondition>?> = conditions

    fun getSortActionsUseCase(): SortActionsUseCase = sortActionsUseCase

    fun getDeleteSceneUseCase(): DeleteSceneUseCase = deleteSceneUseCase

    fun getSwitchAutomationUseCase(): SwitchAutomationUseCase = switchAutomationUseCase

    /**
     * 参数 type == 99 时:
     * 1. 根据当前场景生成手动动作列表(开启安防时在最上面加入安防动作),
     * 2. 根据配置动态注入增值动作并发送到动作列表流, 之后通过用例更新 entityType 为 99 的条件
     */
    internal suspend fun runUpdateEditCondition(type: Int) {
        // Every type other than 99 returns at once. Example: manual items [dpIssue, delay] become
        // [armed, dpIssue, delay] with security on, then [armed, dpIssue, batch, delay] with batch
        // control on, then gain the AI item at the end when the conditions are valid.
        if (type != 99) return

        // 从当前场景的动作生成手动动作列表
        var items = getManualActionItems(true, normalSceneState.value).toMutableList()

        // 安防代码
        if (getLoadSecuritySwitch()(Unit).successOr(false)) {
            val actions =  normalSceneState.value?.actions
            // The armed-state item is marked as already present when the scene has an armedState
            // action.
            val armed = actions?.firstOrNull { it.actionExecutor == "armedState" } != null
            val securityItem = createArmedStateItem(true, armed)
            items = mutableListOf<ActionItem>().apply {
                // 安防动作add在最上面
                add(index = 0, securityItem)
                addAll(items)
            }
        }

        if (ConfigUtil.isBatchControlEnabled()) {
            // 批量控制动作插在第一个 dpIssue 动作之后
            val dpCtrlIndex = items.indexOfFirst { it.actionType == "dpIssue" }
            // Without any dpIssue item, no batch control item is added.
            if (dpCtrlIndex != -1) {
                items.add(dpCtrlIndex + 1, createBatchControlItem(true, false))
            }
        }

        if (isSceneValid()) {
            items.add(createAiActionItem(true))
        }

        mutableActionItemsFlow.emit(
            items
        )

        // 通过用例更新 entityType 为 99 的条件
        getUpdateEditConditionUseCase().execute(
            Pair(SceneCondition().apply { entityType = 99 }, null)
        )
    }

    // Nothing member-injects the view model (the component only constructs it), so init() runs here,
    // after every property above is set.
    init {
        init()
    }

    // Hands private channels and flows to outside code. `getSaveResultChannel` returns
    // `dismissChannel` and `getDismissChannel` returns `boolChannel`, so go by what each returns,
    // not its name.
    companion object {
        fun getConditionNavigationChannel(model: NormalSceneDetailViewModel): Channel<ConditionItemNavigation> = model.conditionNavigationChannel
        fun getSaveResultChannel(model: NormalSceneDetailViewModel): Channel<Boolean> = model.dismissChannel
        fun getDismissChannel(model: NormalSceneDetailViewModel): Channel<Boolean> = model.boolChannel
        fun getDisplayIconFlow(model: NormalSceneDetailViewModel): MutableStateFlow<String> = model.displayIconFlow
        fun getConditionItemsFlow(model: NormalSceneDetailViewModel): MutableStateFlow<List<ConditionItem>> = model.conditionItemsFlow
        const val TAG = "EditScene"
    }
}
