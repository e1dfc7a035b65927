/*
 * Holds the editing state of one scene for a detail screen and turns user actions into calls on
 * injected use cases, each run in viewModelScope. The edited scene lives in _editScene, which only
 * loadSceneFromPanel fills, and delete, save, item removal and the manual-mode refresh all read it
 * from there. Outcomes go out two ways: StateFlows for state the screen re-reads (scene, save and
 * delete results, validation results, form, item lists), and conflated channels for one-shot
 * events such as the validation prompt. Saving and deleting may first validate Zigbee sub-device
 * actions, and in that case they stop after publishing the validation outcome instead of finishing
 * the operation.
 */
package com.tuya.smart.scene.construct.detail

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.SceneValidateType
import com.calverex.smart.scene.model.device.SceneValidateResultBean
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.BoxingUtils
import unnamed.ClearEditSceneUseCase
import unnamed.DeleteSceneUseCase
import unnamed.DeviceCache
import unnamed.EditForm
import unnamed.FamilyGuideManager
import unnamed.GenerateIconStyleUseCase
import com.calverex.smart.scene.business.util.RelationUtil
import unnamed.LoadConditionAllUseCase
import unnamed.LoadConditionItemUseCase
import unnamed.LoadEditSceneUseCase
import unnamed.LoadIconStyleUseCase
import unnamed.LoadSceneChangeUseCase
import unnamed.LoadSceneDetailUseCase
import unnamed.LoadSimpleSceneUseCase
import unnamed.NameUpdateUseCase
import unnamed.OneClickSceneChecker
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase
import unnamed.ResString
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import unnamed.SceneActionsRequest
import unnamed.SceneItem
import unnamed.SceneTracker
import unnamed.SceneTypeMapper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import java.util.Random

/**
 * 场景详情页ViewModel 用户操作驱动的业务状态.
 */
class SceneDetailViewModel(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val loadSceneDetailUseCase: LoadSceneDetailUseCase,
    nameUpdateEventUserCase: NameUpdateUseCase,
    private val loadConditionAllUseCase: LoadConditionAllUseCase,
    private val saveEditSceneUseCase: SaveEditSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val updateEditConditionUseCase: UpdateEditConditionUseCase,
    private val loadConditionItemUseCase: LoadConditionItemUseCase,
    private val updateSceneExtConditionUseCase: UpdateSceneExtConditionUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val switchAutomationUseCase: SwitchAutomationUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val removeConditionUseCase: RemoveConditionUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val sortActionsUseCase: SortActionsUseCase,
    private val loadSceneChangeUseCase: LoadSceneChangeUseCase,
    val loadIconStyleUseCase: LoadIconStyleUseCase
) : ViewModel() {

    /**
     * Starts loading all conditions for the current home as soon as the view model exists; the
     * value returned by the use case is discarded here.
     */
    init {
        viewModelScope.launch { loadConditionAllUseCase(Pair(RelationUtil.getHomeId(), FamilyGuideManager.isGuideEnabled())) }
    }

    private val _editScene = MutableStateFlow<NormalScene?>(null)
    /**
     * Starts as the non-manual item list; observeEditScene and refreshManualMode switch it to the
     * manual list whenever the edited scene's type is manual.
     */
    private val _manualMode = MutableStateFlow(BoxingUtils.sceneItemsFor(false))
    /**
     * Stays Loading until the first save finishes; as a StateFlow it drops an emission equal to
     * the current value, so two equal results in a row reach collectors only once.
     */
    private val _sceneResult = MutableStateFlow<Result<NormalScene>>(Result.Loading)
    /**
     * Receives delete results and the offline-device error from deleteCurrentScene, with the same
     * equality-based conflation as the scene result.
     */
    private val _operationResult = MutableStateFlow<Result<Boolean>>(Result.Loading)
    private val _validateResult = MutableStateFlow<SceneValidateResultBean?>(null)
    private val _editForm = MutableStateFlow<EditForm>(EditForm())

    private val _conditionItems = MutableStateFlow<List<ConditionItem>>(emptyList())

    /**
     * Obtained once when the view model is built, and exposed unchanged.
     */
    val nameUpdateEvent: Flow<Result<NormalScene>> = nameUpdateEventUserCase(Unit)

    /**
     * Conflated, so if the screen has not taken a value yet, a new trySend replaces it; only the
     * latest change flag is delivered, and sending never waits.
     */
    private val _sceneEvent = Channel<Boolean>(Channel.CONFLATED)
    val sceneEvent: Flow<Boolean> = _sceneEvent.receiveAsFlow()

    /**
     * Carries (show prompt, validation type or position, scene name); it is conflated like
     * sceneEvent, so a second event overwrites an unread first one.
     */
    private val _validateEvent = Channel<Triple<Boolean, Int, String>>(Channel.CONFLATED)
    val validateEvent: Flow<Triple<Boolean, Int, String>> = _validateEvent.receiveAsFlow()

    var extraData: String? = null

    fun actionItemsFlow(): StateFlow<List<SceneItem>> = _manualMode
    fun conditionItemsFlow(): StateFlow<List<ConditionItem>> = _conditionItems
    fun operationResultFlow(): StateFlow<Result<Boolean>> = _operationResult

    /** 编辑表单状态流 */
    fun editFormFlow(): StateFlow<EditForm> = _editForm

    /**
     * Clears the edit scene only through the use case; _editScene itself is not reset here.
     */
    fun reloadEditScene() {
        viewModelScope.launch { clearEditSceneUseCase(Unit) }
    }

    fun editSceneFlow(): StateFlow<NormalScene?> = _editScene

    fun sceneResultFlow(): StateFlow<Result<NormalScene>> = _sceneResult

    fun validateResultFlow(): StateFlow<SceneValidateResultBean?> = _validateResult

    /** 删除当前场景，需要验证时先检查Zigbee网关场景 */
    fun deleteCurrentScene(needValidate: Boolean) {
        viewModelScope.launch {
            // Without a loaded scene nothing happens, not even the tracking event.
            val scene = _editScene.value ?: return@launch
            val params = mutableMapOf<String, String>()
            params["sceneId"] = scene.id
            params["sceneType"] = SceneTypeMapper.toTrackType(scene)
            SceneTracker.trackEvent("ty_mymqtsant8kdcfp4ub275pfludop0rvd", params)
            if (needValidate) {
                // Only scenes that are not local linkage and have no effective condition, per
                // isEmptyCondition, are checked; every other scene falls straight through to
                // deletion.
                if (!scene.isLocalLinkage && isEmptyCondition(scene.conditions)) {
                    // 检查动作中是否包含Zigbee子设备
                    var hasZigbeeAction = false
                    val actions = scene.actions
                    if (actions != null) {
                        for (action in actions) {
                            val device = DeviceCache.getDevice(action.entityId)
                            // Actions whose device is missing from the cache or is not a Zigbee
                            // sub-device are skipped, and a sub-device with an empty meshId does
                            // not count either.
                            if (device == null || !device.isZigBeeSubDev) continue
                            if (!device.meshId.isNullOrEmpty()) {
                                // The first offline sub-device ends the whole delete with an error
                                // result before any validation request; e.g. with two Zigbee
                                // actions where only the second is offline, the delete still
                                // aborts.
                                if (!device.isOnline) {
                                    // 推动操作结果（错误）
                                    _operationResult.emit(Result.Error(
                                        Exception(MicroContext.getApplication().resources.getString(ResString.scene_zigbee_offline))
                                    ))
                                    return@launch
                                }
                                hasZigbeeAction = true
                            }
                        }
                    }

                    // When a counted sub-device was found, the scene is validated instead of
                    // deleted: the prompt event goes out first, then the result, and
                    // deleteSceneUseCase is not called in this run.
                    if (hasZigbeeAction) {
                        // 发送验证事件
                        _validateEvent.trySend(Triple(true, SceneValidateType.TYPE_DELETE.type, scene.name))
                        // 验证场景
                        val validateResult = validateSceneUseCase(SceneActionsRequest(null, scene.actions))
                        // If the validation result carries no data, no validation result is
                        // published.
                        val validateData = validateResult.data
                        if (validateData != null) {
                            // 推动验证结果
                            _validateResult.emit(
                                SceneValidateResultBean(
                                    validateData.errorMessage,
                                    validateData.errorCode,
                                    SceneValidateType.TYPE_DELETE.type
                                )
                            )
                        }
                        return@launch
                    }
                }
            }

            // 直接删除
            val sceneId = scene.id ?: return@launch
            // Every emission of the delete flow is forwarded to the operation result in order.
            deleteSceneUseCase(sceneId).collect { result ->
                _operationResult.emit(result)
            }
        }
    }

    suspend fun generateIconStyle() {
        generateIconStyleUseCase(Unit)
    }

    /**
     * Generates the icon style, reads it back and picks one of its cover colors uniformly at
     * random; with four cover colors, nextInt(4) gives an index from 0 to 3. A missing style, an
     * empty list or a null entry at the chosen index all yield the default string.
     */
    private suspend fun pickRandomCoverColor(): String {
        generateIconStyleUseCase(Unit)
        // 默认封面颜色
        var color = "63A993"
        val style: SceneStyle? = loadIconStyleUseCase(Unit).data
        if (style != null) {
            val coverColors = style.coverColors
            val random = Random()
            color = if (!coverColors.isNullOrEmpty()) {
                coverColors[random.nextInt(coverColors.size)] ?: "63A993"
            } else {
                "63A993"
            }
        }
        return color
    }

    /**
     * Scans all cover icons and keeps the last one ending in label.png: for [a.png, b_label.png,
     * c_label.png] the result is c_label.png, and with no match or no style it is the empty
     * string.
     */
    private suspend fun findCoverIconPath(): String {
        generateIconStyleUseCase(Unit)
        var iconPath = ""
        val style: SceneStyle? = loadIconStyleUseCase(Unit).data
        // 取最后一个以label.png结尾的图标
        style?.coverIconList?.forEach { icon ->
            if (icon?.endsWith("label.png") == true) {
                iconPath = icon
            }
        }
        return iconPath
    }

    /**
     * Used for existing one-click or WiFi panel scenes: a fresh random color and label icon are
     * written both into the form and onto the scene before it is saved.
     */
    private suspend fun savePanelScene(scene: NormalScene, simpleScene: NormalScene) {
        draftActions = simpleScene.actions
        val coverColor = pickRandomCoverColor()
        val coverIcon = findCoverIconPath()
        // conditionMatch is passed as null so the form keeps its current match type instead of
        // taking updateEditForm's OR default.
        updateEditForm(coverColor = coverColor, coverIcon = coverIcon, conditionMatch = null)
        // The saved scene is this one, so the cover goes onto it directly.
        scene.displayColor = coverColor
        scene.coverIcon = coverIcon
        val saveResult = saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), scene))
        _sceneResult.emit(saveResult)
    }

    private fun isEmptyCondition(conditions: List<SceneCondition>?): Boolean {
        // A scene counts as unconditioned when it has no conditions, or exactly one whose
        // entityType is 99; with two conditions it is never empty, whatever their types.
        return conditions.isNullOrEmpty() || (conditions.size == 1 && conditions[0].entityType == 99)
    }

    /**
     * Does the same as observeEditScene, but once and synchronously; a null scene selects the
     * non-manual list.
     */
    fun refreshManualMode() {
        val scene = _editScene.value
        _manualMode.value = BoxingUtils.sceneItemsFor(scene?.sceneType() == SceneType.SCENE_TYPE_MANUAL)
    }

    /**
     * Keeps the latest list that has data; emissions without data leave the current items in
     * place.
     */
    fun refreshConditionItems(isDefault: Boolean) {
        viewModelScope.launch {
            loadConditionItemUseCase(Unit).collect { itemsResult ->
                val items = itemsResult.data
                if (items != null) {
                    _conditionItems.value = items
                }
            }
        }
    }

    // 待验证的Zigbee子设备动作列表
    private var pendingActions: List<SceneAction>? = null
    private var draftActions: List<SceneAction>? = null

    /**
     * Each call starts a new collector that lives until the view model is cleared, so calling it
     * twice runs two collectors writing the same value.
     */
    fun observeEditScene() {
        viewModelScope.launch {
            editSceneFlow().collect { scene ->
                _manualMode.value = BoxingUtils.sceneItemsFor(scene?.sceneType() == SceneType.SCENE_TYPE_MANUAL)
            }
        }
    }

    fun toggleAutomationSwitch() {
        viewModelScope.launch {
            // A result without data is treated as no change, so false is sent.
            val result = loadSceneChangeUseCase(Unit)
            val changed = result.data ?: false
            _sceneEvent.trySend(changed)
        }
    }

    /**
     * Every emission of the detail flow replaces the edited scene, and emissions whose data is
     * null set it to null.
     */
    fun loadSceneFromPanel(sceneId: String, source: String, panelDevId: String) {
        viewModelScope.launch {
            loadSceneDetailUseCase(sceneId).collect { detailResult ->
                _editScene.value = detailResult.data
            }
        }
    }

    /**
     * Removes the action at position through the use case; the list copy is only read, and the
     * scene itself is not changed here. position must index an existing action, because
     * actions[position] throws otherwise.
     */
    fun selectAction(position: Int) {
        viewModelScope.launch {
            val scene = _editScene.value
            val actions = scene?.actions?.toMutableList() ?: mutableListOf()
            val actionToRemove = actions[position]
            removeActionUseCase(actionToRemove)
        }
    }

    /**
     * Same pattern as selectAction but for conditions, with the same requirement that position be
     * a valid index.
     */
    fun selectCondition(position: Int) {
        viewModelScope.launch {
            val scene = _editScene.value
            val conditions = scene?.conditions?.toMutableList() ?: mutableListOf()
            val conditionToRemove = conditions[position]
            removeConditionUseCase(conditionToRemove)
        }
    }

    /**
     * Re-validates the Zigbee actions stored by the last validating saveScene, using pos both in
     * the prompt event and as the result's type; if that path has not run, pendingActions is still
     * null and null is sent.
     */
    fun validateSceneAt(pos: Int) {
        viewModelScope.launch {
            _validateEvent.trySend(Triple(true, pos, ""))
            val result = validateSceneUseCase(SceneActionsRequest(pendingActions, null))
            val validateData = result.data
            if (validateData != null) {
                _validateResult.emit(
                    SceneValidateResultBean(
                        validateData.errorMessage,
                        validateData.errorCode,
                        pos
                    )
                )
            }
        }
    }

    /**
     * Only the exact executors toggle and dpStep match; any other string, including an empty one,
     * returns false.
     */
    private fun isToggleOrStepAction(executor: String): Boolean {
        return TextUtils.equals(executor, "toggle") || TextUtils.equals(executor, "dpStep")
    }

    /**
     * Sends a snapshot of the current form; edits made after this call are not included.
     */
    fun updateSceneExt() {
        viewModelScope.launch {
            val form = _editForm.value
            updateSceneExtConditionUseCase(form)
        }
    }

    /**
     * Without needValidate the scene is saved directly. A new scene (blank id) that is bound for a
     * panel has its Zigbee sub-device actions validated first, and is saved directly only when
     * there are none. An existing scene whose stored version is one-click or bound for a WiFi
     * panel, and which is not local linkage, is saved through savePanelScene with a new cover; all
     * other cases are saved directly.
     */
    fun saveScene(needValidate: Boolean) {
        viewModelScope.launch {
            val scene = _editScene.value ?: return@launch

            if (needValidate) {
                val sceneId = scene.id
                if (sceneId.isNullOrBlank()) {
                    // 新场景：绑定面板时需要验证Zigbee子设备动作
                    if (scene.isBoundForPanel) {
                        // toggle and dpStep actions are excluded before the device lookup; e.g.
                        // actions [toggle on a Zigbee lamp, set on a Zigbee plug, set on a WiFi
                        // bulb] leave only the plug action.
                        val zigbeeActions = scene.actions?.filter { action ->
                            if (!isToggleOrStepAction(action.actionExecutor)) {
                                DeviceCache.getDevice(action.entityId)?.isZigBeeSubDev == true
                            } else {
                                false
                            }
                        } ?: emptyList()

                        if (zigbeeActions.isEmpty()) {
                            val result = saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), scene))
                            _sceneResult.emit(result)
                            return@launch
                        }

                        // 发送验证事件
                        _validateEvent.trySend(Triple(true, SceneValidateType.TYPE_CREAT.type, scene.name))
                        // Stored so validateSceneAt can send the same actions again later.
                        pendingActions = zigbeeActions

                        // 验证场景
                        val validateResult = validateSceneUseCase(SceneActionsRequest(zigbeeActions, null))
                        val validateData = validateResult.data
                        if (validateData != null) {
                            _validateResult.emit(
                                SceneValidateResultBean(
                                    validateData.errorMessage,
                                    validateData.errorCode,
                                    SceneValidateType.TYPE_CREAT.type
                                )
                            )
                        }
                        // The scene is not saved in this run; only the validation outcome is
                        // published.
                        return@launch
                    }
                    // 未绑定面板，直接保存
                    val result = saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), scene))
                    _sceneResult.emit(result)
                    return@launch
                }

                // 已有场景：检查是否是一键执行场景或绑定WiFi面板的场景
                val oldScene = loadSimpleSceneUseCase(Pair(RelationUtil.getHomeId(), scene.id)).data
                if (oldScene != null &&
                    (OneClickSceneChecker.isOneClickScene(oldScene) || oldScene.isBoundForWiFiPanel) &&
                    !scene.isLocalLinkage
                ) {
                    // savePanelScene runs in its own coroutine, so the outer one returns before
                    // the save finishes.
                    viewModelScope.launch { savePanelScene(scene, oldScene) }
                    return@launch
                }

                val result = saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), scene))
                _sceneResult.emit(result)
            } else {
                // 不验证，直接保存
                val result = saveEditSceneUseCase(Pair(RelationUtil.getHomeId(), scene))
                _sceneResult.emit(result)
            }
        }
    }

    /**
     * Switches the automation off by id; the result is not observed here.
     */
    fun disableScene(sceneId: String) {
        viewModelScope.launch { switchAutomationUseCase(SwitchAutomationParams(sceneId, false)) }
    }

    /**
     * Unlike selectCondition, an out-of-range position is ignored through getOrNull.
     */
    fun removeSceneItem(position: Int) {
        viewModelScope.launch {
            val scene = _editScene.value
            val conditions = scene?.conditions?.toMutableList() ?: mutableListOf()
            val removed = conditions.getOrNull(position)
            if (removed != null) {
                removeConditionUseCase(removed)
            }
        }
    }

    fun updateSortedActions(sortActions: List<SceneAction>) {
        // The sorted list is handed over as given; _editScene is not updated here.
        viewModelScope.launch { sortActionsUseCase(sortActions) }
    }

    fun updateEditForm(
        name: String? = null,
        preConditions: List<PreCondition>? = null,
        coverColor: String? = null,
        coverIcon: String? = null,
        enabled: Boolean? = null,
        conditionMatch: ConditionMatch? = ConditionMatch.MATCH_TYPE_OR
    ) {
        // Merges into the current form, where each null argument keeps the old value.
        // conditionMatch defaults to OR rather than null, so a call such as updateEditForm(name =
        // "x") also sets the match type to OR; pass null to keep it.
        val current = _editForm.value
        _editForm.value = EditForm(
            name = name ?: current.name,
            preConditions = preConditions ?: current.preConditions,
            coverColor = coverColor ?: current.coverColor,
            coverIcon = coverIcon ?: current.coverIcon,
            enabled = enabled ?: current.enabled,
            conditionMatch = conditionMatch ?: current.conditionMatch
        )
    }

    /** 在后台更新编辑表单 */
    fun updateEditFormInBackground(
        name: String? = null,
        preConditions: List<PreCondition>? = null,
        coverColor: String? = null,
        coverIcon: String? = null,
        enabled: Boolean? = true,
        conditionMatch: ConditionMatch? = null
    ) {
        // Unlike updateEditForm, this builds the form from the arguments alone without merging the
        // current one, so omitted fields are sent as null while enabled defaults to true, and
        // _editForm is not changed.
        viewModelScope.launch {
            updateSceneExtConditionUseCase(
                EditForm(
                    name = name,
                    preConditions = preConditions,
                    coverColor = coverColor,
                    coverIcon = coverIcon,
                    enabled = enabled,
                    conditionMatch = conditionMatch
                )
            )
        }
    }
}
