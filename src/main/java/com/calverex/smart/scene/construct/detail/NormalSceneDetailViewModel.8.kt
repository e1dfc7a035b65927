package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchFlowUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.PanelType
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
  private val loadEditScene: LoadEditSceneUseCase,
  private val loadEditStatusConditions: LoadEditStatusConditionsUseCase,
  private val clearEditScene: ClearEditSceneUseCase,
  private val loadSceneDetail: LoadSceneDetailUseCase,
  private val loadConditionAll: LoadConditionAllUseCase,
  private val deleteScene: DeleteSceneUseCase,
  private val loadSceneChange: LoadSceneChangeUseCase,
  private val loadIconStyle: LoadIconStyleUseCase,
  private val loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase,
  private val loadSecuritySwitchFlow: LoadSecuritySwitchFlowUseCase,
  private val loadNormalManualList: LoadNormalManualListUseCase,
  private val zigbeeLocalSceneValidatorHook: ZigbeeLocalSceneValidatorHook,
) : ViewModel() {
  private var localSceneParam: LocalSceneParamBean? = null

  private var initialSceneType: Int? = null

  private val lazyDelegate: Lazy<Any?>

  private val sceneFlow: StateFlow<NormalScene?>

  private val sceneListFlow: StateFlow<List<NormalScene>?>

  private val enabledFlow: StateFlow<Boolean>

  private val resultFlow: StateFlow<Result<Boolean>>

  private val conditionItemsFlow: StateFlow<List<ConditionItem>>

  private var stringList: List<String>

  private val mutableFlagFlow: MutableStateFlow<Boolean>

  private val mutableTextFlow: MutableStateFlow<String>

  private val mutableExtConditionFlow: MutableStateFlow<ExtConditionParams>

  private val conditionNavigationChannel: Channel<ConditionItemNavigation>

  private val conditionNavigationFlow: Flow<ConditionItemNavigation>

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
      // Each field falls back to the current value, so a null argument leaves that field
      // unchanged. Passing only a name of "A" keeps the room ids and the colour as they were.
      val value = mutableExtConditionFlow.value
      val params = ExtConditionParams()
      params.sceneName = name ?: value.sceneName
      params.scenePreConditions = matchedPreConditions ?: value.scenePreConditions
      params.displayColor = displayColor ?: value.displayColor
      params.sceneIcon = homeDisplayIcon ?: value.sceneIcon
      params.showTop = showTop ?: value.showTop
      params.bindRoomIds = bindRoomIds ?: value.bindRoomIds
      params.conditionMatch = conditionMatch ?: value.conditionMatch
      // A fresh object is emitted rather than the old one being mutated, so StateFlow sees a new
      // value and collectors are notified.
      mutableExtConditionFlow.emit(params)
    }
  }

  fun addHomeCard(sceneId: String) {
    viewModelScope.launch {
      NormalSceneDetailAction.runAddHomeCard(sceneId, this@NormalSceneDetailViewModel)
    }
  }

  fun getLoadIconStyle(): LoadIconStyleUseCase = loadIconStyle

  open fun applyPanelState(normalScene: NormalScene) {
    // When a local parameter is present, the scene's conditions are replaced by a single condition
    // with entity type 99 and its panel type is taken from the parameter.
    localSceneParam?.let { param ->
      normalScene.panelType = param.panelType.ordinal
      val condition = SceneCondition()
      condition.entityType = 99
      normalScene.conditions = listOf(condition)
    }

    // The initial type is recorded here so that isSceneReferenced can later compare against it.
    setInitialSceneType(normalScene.sceneType().type)
  }

  fun getLoadNormalManualList(): LoadNormalManualListUseCase = loadNormalManualList

  open fun initPanelParam(normalScene: NormalScene) {
    // A local parameter is built only for a scene bound to a panel with the NOT_ALL_DEVICES type;
    // in every other case localSceneParam keeps its previous value.
    if (normalScene.isBoundForPanel && normalScene.panelType == PanelType.NOT_ALL_DEVICES.ordinal) {
      val sceneAction = getSceneActions(normalScene).firstOrNull()
      // The first action's entityId becomes the device id, and an empty string is used when the
      // scene has no actions.
      localSceneParam =
          LocalSceneParamBean(sceneAction?.entityId ?: "", PanelType.NOT_ALL_DEVICES)
    }

    setInitialSceneType(normalScene.sceneType().type)
  }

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
      // Unlike updateExtInfo, omitted arguments are sent as null instead of being merged with the
      // current values; only bindRoomIds is required.
      getUpdateSceneExtConditionUseCase().execute(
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

  fun getLoadSceneChange(): LoadSceneChangeUseCase = loadSceneChange

  open suspend fun handleIntent(intent: Intent) {
    processIntent(intent)
  }

  fun getLoadSceneDetail(): LoadSceneDetailUseCase = loadSceneDetail

  fun clearEdit() {
    viewModelScope.launch {
      // Both running jobs are cancelled before the edit state is cleared, so a late load or update
      // cannot write into the state after it has been reset.
      if (loadJob?.isActive == true) {
        loadJob?.cancel(CancellationException("clearEditScene, stop editSceneAutoInitJob"))
      }
      if (updateJob?.isActive == true) {
        updateJob?.cancel(CancellationException("clearEditScene, stop editSceneJob"))
      }
      getClearEditSceneUseCase().execute(Unit)
    }
  }

  fun getLoadSecuritySwitchFlow(): LoadSecuritySwitchFlowUseCase = loadSecuritySwitchFlow

  fun isSceneReferenced(): Boolean {
    // A scene without an id cannot be referenced by another scene.
    if (sceneFlow.value?.id == null) {
      return false
    }

    // A scene that started out as an automation is never reported as referenced, whatever the
    // scene list holds.
    if (initialSceneType == SceneType.SCENE_TYPE_AUTOMATION.type) {
      return false
    }

    // While the scene list has not loaded, the answer is false.
    val allScenes = sceneListFlow.value ?: return false
    // The result is true when any scene has an action whose entityId equals this scene's id, for
    // example a manual scene that runs this one.
    return allScenes.any { scene ->
      scene.actions?.any { action -> action.entityId == sceneFlow.value?.id } ?: false
    }
  }

  fun clickActionType(actionItem: ActionItem) {
    viewModelScope.launch {
      // Branches are tried in order and only the first match sends, so an unsupported action
      // always gets the unsupported toast even when it is also a disabled push trigger.
      when {
        !isActionSupported(actionItem) -> {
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
          // The default route carries the local device id, the current scene state and the
          // referenced flag, so isSceneReferenced runs once per click.
          actionNavigationChannel.trySend(
              ActionItemNavigation.NavigationToCreateAction(
                  actionItem,
                  getLocalSceneParam()?.devId,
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
}
