package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.extensions.getManualActionItems
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.K
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    val loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val removeActionUseCase: RemoveActionUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val loadSupportCondition: LoadSupportCondition
) : ViewModel() {

    fun sendAutoSaveSignal() {
        // Closing the channel with a cancellation cause ends any collector waiting on it, so this
        // fires at most once; a later close has no effect and a send after it throws.
        autoSave.F(CancellationException("sceneAutoSave has invocation once.", null))
    }

    val loading: StateFlow<Boolean>

    /**
     * validateResult is lateinit, so callers must check this before reading it or they get an
     * UninitializedPropertyAccessException.
     */
    fun hasValidateSceneResult() = this::validateResult.isInitialized

    fun sendSceneDetailResult() {
        // Closing rather than sending a value means collectors see the channel finish once the
        // detail load has either succeeded or failed.
        sceneDetailResult.F(CancellationException("sceneDetailResult has Succeed or Err.", null))
    }

    lateinit var validateResult: ValidateSceneResultBean

    val conditionItemNavigation: Flow<ConditionItemNavigation>

    val actionItemNavigation: Flow<ActionItemNavigation>

    var localSceneParam: LocalSceneParamBean? = null

    private var initialized: Boolean = false

    private var sceneId: Long? = null

    private val sceneDetailResult: Channel<Result<NormalScene>>

    private val conditionItemList: MutableStateFlow<List<ConditionItem>>

    private val conditionItems: StateFlow<List<ConditionItem>>

    private val _loading: MutableStateFlow<Boolean>

    private val autoSave: Channel<Boolean>

    private val inProgress: Flow<Boolean>

    private val enableActions: Flow<Boolean>

    private val conditionName: StateFlow<String?>

    private val selectedExtCondition: MutableStateFlow<ExtConditionParams>

    private val effectScopeParams: MutableStateFlow<EffectScopeParams>

    fun loadActionItemList() {
        viewModelScope.launch {
            // A null scene state never equals the manual type, so the list is built as if for a
            // non-manual scene.
            val isManual = normalSceneState.value?.sceneType() == SceneType.SCENE_TYPE_MANUAL
            val originalList = getManualActionItems(isManual, normalSceneState.value).toMutableList()
            // The combine lambda ignores both flow values and returns the list built above, and
            // the empty collect only keeps the flows running.
            loadExtendActionItemUseCase(Unit)
                .K(loadSecuritySwitchFlow(Unit)) { extendActions, securitySwitch ->
                    originalList
                }
                .collect { }
        }
    }

    /**
     * An initialized scene goes through the save-as path with no extra argument; otherwise the
     * scene is saved directly.
     */
    open fun handleBack() {
        if (initialized) {
            saveAsSceneToCloud(null)
        } else {
            saveSceneToCloud()
        }
    }

    fun clickConditionType(conditionItem: ConditionItem, sceneGene: Int) {
        viewModelScope.launch {
            val sceneInfo = sceneState.value
            // Unsupported conditions stop here with a toast, before any type-specific handling.
            val isSupported = isConditionSupported(conditionItem)
            if (!isSupported) {
                conditionNavigationChannel.m(ConditionItemNavigation.NavigationToToast(R.string.j1))
                return@launch
            }
            when (conditionItem.type) {
                // manual trigger condition
                99 -> {
                    // A disabled manual trigger gets one toast when an automation already has
                    // conditions and another otherwise.
                    if (conditionItem.disable) {
                        conditionNavigationChannel.m(ConditionItemNavigation.NavigationToToast(
                            if (sceneInfo?.conditions?.isNotEmpty() == true && sceneInfo?.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
                                R.string.b1
                            } else {
                                R.string.M
                            }
                        ))
                        return@launch
                    }
                    // The edit condition is updated before navigation so the next screen sees the
                    // manual type.
                    updateEditCondition(conditionItem.type)
                    conditionNavigationChannel.m(ConditionItemNavigation.NavigationToSaveManual(conditionItem))
                }
                // extended condition
                32768 -> conditionNavigationChannel.m(ConditionItemNavigation.NavigationToCreateExtendCondition(conditionItem))
                else -> {
                    if (conditionItem.disable) {
                        conditionNavigationChannel.m(ConditionItemNavigation.NavigationToToast(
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
                        conditionNavigationChannel.m(ConditionItemNavigation.NavigationToCreateCondition(conditionItem, sceneGene))
                    }
                }
            }
        }
    }

    /**
     * A null or empty list never shows the tip and never loads the supported actions.
     */
    suspend fun isShowUpdateTip(actions: List<SceneAction>?): Boolean =
        if (actions.isNullOrEmpty()) {
            false
        } else {
            val supportList = this.loadSupportAction(Unit).getData()
            // The tip shows if any action's executor is missing from the supported list; a null
            // supported list throws here.
            actions.any { !supportList!!.contains(it.actionExecutor) }
        }

    fun loadConditionItemList(isDelaySelector: Boolean) {
        viewModelScope.launch {
            // Both condition sources are combined, base items first and extended items after.
            loadConditionItemUseCase(Unit)
                .K(loadExtendConditionItemUseCase(Unit)) { list1, list2 ->
                    list1 + list2
                }
                .collect { }
        }
    }

    fun deleteHomeCard() {
        viewModelScope.launch {
            // The card is deleted only when the scene has a non-empty id and sceneId is set and
            // not zero, so the fallback to 0 below is never used.
            if (
                sceneState.value?.id.orEmpty().isNotEmpty() &&
                sceneId != null &&
                sceneId != 0L
            ) {
                // When homeCardService is null, no call is made; success and failure are both
                // ignored.
                homeCardService?.deleteHomeCard(
                    RelationUtil.getHomeId().toString(),
                    sceneId ?: 0L,
                    object : IDeleteCardCallBack {
                        override fun onSuccess() {}

                        override fun onFail() {}
                    }
                )
            }
        }
    }
}
