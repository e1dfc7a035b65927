package com.calverex.smart.scene.construct.detail

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.service.AbsHomeCardService
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.analysisSceneType
import com.calverex.smart.scene.core.domain.action.LoadSupportAction
import com.calverex.smart.scene.core.domain.condition.LoadSupportConditionType
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidator
import com.calverex.smart.scene.edit.plug.api.zigvalidate.ZigbeeLocalSceneValidatorHook
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val loadSupportAction: LoadSupportAction,
    private val loadSupportConditionType: LoadSupportConditionType,
    private val zigbeeValidatorHook: ZigbeeLocalSceneValidatorHook,
) : ViewModel() {
    private var localSceneParam: LocalSceneParamBean? = null
    private var loadSceneJob: Job? = null
    private var initialSceneType: Int? = null
    private var saveSceneJob: Job? = null
    private var homeId: Long? = null
    private var isEditMode = false
    private var originalScene: NormalScene? = null

    private val speechDisplayTypeListener: SpeechDisplayTypeListener
    private val zigbeeValidatorLazy: Lazy<ZigbeeLocalSceneValidator>

    private val sceneResultChannel: Channel<Result<NormalScene>>
    private val sceneResultFlow: Flow<Result<NormalScene>>

    private val editSceneState: MutableStateFlow<NormalScene>
    private val editScene: StateFlow<NormalScene>

    private val sceneListState: MutableStateFlow<List<NormalScene>>
    private val sceneList: StateFlow<List<NormalScene>>

    private val homeCardServiceLazy: Lazy<AbsHomeCardService>

    private val loadingState: MutableStateFlow<Boolean>
    private val loading: StateFlow<Boolean>
    private val enabledFlow: Flow<Boolean>

    private val operateResultState: MutableStateFlow<Result<Boolean>>

    private val actionCache: MutableStateFlow<List<ActionItem>>
    private val actionItems: StateFlow<List<ActionItem>>

    private var conditionCache: MutableStateFlow<List<ConditionItem>>

    // Only the types in these lists have to be confirmed against the supported types
    private var needCheckConditionTypes: List<Int>
    private var needCheckActionTypes: List<String>

    private val sceneChangedState: MutableStateFlow<Boolean>
    private val sceneChanged: Flow<Boolean>

    private val initializedState: MutableStateFlow<Boolean>
    private val initializedFlow: StateFlow<Boolean>

    private val extConditionParams: MutableStateFlow<ExtConditionParams>
    private val operating: AtomicBoolean
    private val effectScopeParams: MutableStateFlow<EffectScopeParams>

    private val actionItemNavigationChannel: Channel<ActionItemNavigation>
    private val actionItemNavigation: Flow<ActionItemNavigation>

    private val homeCardService: AbsHomeCardService
        get() = homeCardServiceLazy.value

    private fun clearStandardSceneInfo(
        validateResult: Result<ValidateSceneResultBean>,
        oldNormalScene: NormalScene?,
        newNormalScene: NormalScene?
    ) {
        val data = validateResult.data
        // Only an edit validation is handled; for any other action type, or a null result, the new
        // scene is left untouched.
        if (data?.actionType === ValidateSceneActionEnum.ACTION_EDIT_SCENE) {
            val resultData = validateResult.data
            // Null success tasks are skipped. A task counts only when its validated action no
            // longer carries gid, sid or gwId.
            resultData?.successTasks?.forEach { task ->
                if (!task.sceneAction.containStandardSceneInfo()) {
                    // The matching new action is found by id; the first match wins, and a task
                    // with no match changes nothing.
                    val newAction = newNormalScene?.actions?.firstOrNull {
                        it.id == task.sceneAction.id
                    }
                    if (newAction != null && newAction.containStandardSceneInfo()) {
                        // Removing the three keys clears every mark that made
                        // containStandardSceneInfo true on the new action. The new scene is
                        // changed in place, so the caller sees the cleared action in the same
                        // object.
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

    private suspend fun checkIsSupportActionType(actionItem: ActionItem): Boolean {
        // An extend item's executor takes precedence over the plain action type, so the same item
        // can be checked under a different type.
        val actionType = if (actionItem.extendItem != null) {
            actionItem.extendItem!!.actionExecutor
        } else {
            actionItem.actionType
        }
        // Types outside the check list are accepted without loading the supported list, which
        // skips the use case call for most items.
        if (!needCheckActionTypes.contains(actionType)) {
            return true
        }
        // A failed load gives null data, and then the action counts as unsupported rather than
        // supported.
        val supportedTypes = loadSupportAction.execute(Unit).data
        return supportedTypes != null && supportedTypes.contains(actionType)
    }

    private suspend fun checkIsSupportConditionType(conditionItem: ConditionItem): Boolean {
        val extendItem = conditionItem.extendItem
        // The extend item's entity type is used only when it is present; it is stored as text and
        // converted to an int here, so non-numeric text throws.
        val conditionType = if (extendItem?.entityType != null) {
            conditionItem.extendItem!!.entityType.toInt()
        } else {
            conditionItem.type
        }
        // Types outside the check list pass without loading the supported types.
        if (!needCheckConditionTypes.contains(conditionType)) {
            return true
        }
        // A null result from the loader rejects the condition, the same rule as for actions.
        val supportedTypes = loadSupportConditionType.execute(Unit).data
        return supportedTypes != null && supportedTypes.contains(conditionType)
    }

    private suspend fun initWithIntent(intent: Intent) {
        // Only two biz_type values are acted on; a missing extra or any other value leaves the
        // initial state unchanged.
        val stringExtra = intent.getStringExtra("biz_type")
        if (stringExtra == "click_execution") {
            // The condition update runs as a job and is joined, so this suspend call returns only
            // after it finishes.
            val job = updateEditCondition(99)
            job.invokeOnCompletion { }
            job.join()
        } else if (stringExtra == "automation") {
            // The automation entry only records the initial scene type; conditions are not changed
            // here.
            setInitialSceneType(SceneType.SCENE_TYPE_AUTOMATION.type)
        }
    }

    /**
     * Returns false in every case, so validation always runs.
     */
    private fun shouldSkipValidation(): Boolean {
        return false
    }

    private fun trackDeleteScene(deleteScene: NormalScene) {
        val sceneId: String = deleteScene.id
        // Every value is sent as a string. The home id comes from the current home, not from this
        // view model's homeId field.
        val params = mapOf(
            "sceneId" to sceneId,
            "sceneType" to analysisSceneType(deleteScene),
            "homeId" to RelationUtil.getCurrentHomeId().toString()
        )
        AnalysisUtil.trackEvent("thing_mymqtsant8kdcfp4ub275pfludop0rvd", params)
    }

    private fun getFilteredActions(normalScene: NormalScene): List<SceneAction> {
        // A scene with no actions gives an empty list. A null from the zigbee filter is also
        // turned into an empty list, so callers never get null.
        if (normalScene.actions != null) {
            val filtered = filterZigbeeDpActions(normalScene)
            return filtered ?: return emptyList()
        }
        return emptyList()
    }

}
