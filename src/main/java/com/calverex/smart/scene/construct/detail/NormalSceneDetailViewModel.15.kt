package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.checkZigbeeLocalScene
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.extensions.isZigbeeLocal
import com.calverex.smart.scene.business.extensions.prepareActions
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.edit.PreCondition
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.rn.RNCallbackActionEnum
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor() : ViewModel() {

    private lateinit var loadEditSceneUseCase: LoadEditSceneUseCase

    private lateinit var loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase

    private lateinit var updateEditSceneUseCase: UpdateEditSceneUseCase

    private lateinit var clearEditSceneUseCase: ClearEditSceneUseCase

    private lateinit var loadExtendConditionItemUseCase: LoadExtendConditionItemUseCase

    private lateinit var deleteSceneUseCase: DeleteSceneUseCase

    private lateinit var switchAutomationUseCase: SwitchAutomationUseCase

    private lateinit var sortActionsUseCase: SortActionsUseCase

    private lateinit var validateSceneUseCase: ValidateSceneUseCase

    private lateinit var loadSecuritySwitchUseCase: LoadSecuritySwitchUseCase

    private lateinit var loadNormalManualListUseCase: LoadNormalManualListUseCase

    private lateinit var sceneResultChannel: Channel<Result<NormalScene>>

    private lateinit var mutableSceneList: MutableStateFlow<List<NormalScene>>

    private lateinit var sceneList: StateFlow<List<NormalScene>>

    private lateinit var conditions: StateFlow<List<SceneCondition>>

    private lateinit var preConditions: StateFlow<List<PreCondition>>

    private lateinit var mutableSceneResult: MutableStateFlow<Result<NormalScene>>

    private lateinit var sceneResult: StateFlow<Result<NormalScene>>

    private lateinit var messageFlow: Flow<Pair<Boolean, String>>

    private lateinit var booleanChannel: Channel<Boolean>

    private lateinit var booleanFlow: Flow<Boolean>

    private lateinit var resultFlow: StateFlow<Result<Boolean>>

    private lateinit var cachedConditions: StateFlow<List<ConditionItem>>

    private lateinit var extCondition: StateFlow<ExtConditionParams> // 扩展条件参数流

    private lateinit var mutableEffectScope: MutableStateFlow<EffectScopeParams>

    private lateinit var effectScope: StateFlow<EffectScopeParams> // 生效范围参数流

    private lateinit var conditionDiffFlow: StateFlow<List<DiffSceneCondition>> // 条件差异列表

    // ===== 私有成员变量（业务层） =====
    private var currentScene: NormalScene? = null // 当前场景对象

    // ===== 公共属性（供UI层访问） =====

    /**
     * 扩展条件参数流（只读）
     */
    val extConditionParams: StateFlow<ExtConditionParams>
        get() = extCondition

    /**
     * 生效范围参数流（只读）
     */
    val effectScopeParams: StateFlow<EffectScopeParams>
        get() = effectScope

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
        // Works on a copy of the current scene state; when no scene is loaded yet, nothing is
        // saved and the job simply ends.
        val current = normalSceneState.value ?: return@launch
        // The copy is made so that clearing ids and changing fields below never touches the scene
        // still shown in the editor.
        val newNormalScene = NormalScene(current) // 复制当前场景
        newNormalScene.id = null
        newNormalScene.name = sceneName
        // 1. 应用扩展条件参数
        val extParams = mutableExtConditionFlow.value
        newNormalScene.coverIcon = extParams.sceneIcon
        newNormalScene.displayColor = extParams.displayColor
        // A missing pin-to-top flag is saved as false rather than left null.
        newNormalScene.isStickyOnTop = extParams.showTop ?: false
        // Without an explicit match type, conditions are combined with OR.
        newNormalScene.matchType = (extParams.conditionMatch ?: ConditionMatch.MATCH_TYPE_OR).type
        // 2. 应用房间ID（转换为字符串）
        newNormalScene.roomIds = extParams.bindRoomIds.map { it.toString() }

        // 3. 清除所有ID（创建完全新实体）
        newNormalScene.id = null
        // Id and name are set a second time after the extension fields are applied; keep both so
        // the copy is stored as a new scene under the new name.
        newNormalScene.name = sceneName
        // Every action and condition id is cleared as well, so the saved copy shares no child
        // entities with the source scene.
        newNormalScene.actions?.forEach { it.setId(null) }
        newNormalScene.conditions?.forEach {
            it.id = null
        }
        // A copied automation starts disabled, so it cannot fire before the user turns it on.
        if (newNormalScene.sceneType() == SceneType.SCENE_TYPE_AUTOMATION) {
            // 自动化场景默认禁用
            newNormalScene.isEnabled = false
        }

        // The copy becomes the current scene before validation, so later steps work on the new
        // scene, not the source.
        currentScene = newNormalScene

        // The Zigbee data-point actions are filtered before the branch, but they are used only on
        // the local path.
        val localActions = filterZigbeeDpActions(newNormalScene)

        // Scenes that are not Zigbee local, or that fail the local-scene check, are applied
        // directly and skip gateway validation.
        if (!isZigbeeLocal(newNormalScene) || !checkZigbeeLocalScene(newNormalScene)
        ) {
            applyScene(newNormalScene)
            return@launch

        } else {
            // Actions are prepared before validation because the validator receives this same
            // list.
            prepareActions(localActions)
            // 校验 Zigbee 本地场景
            val result = this@NormalSceneDetailViewModel.getZigbeeValidatorFor().validate(
                null, newNormalScene.name,
                ValidateSceneActionEnum.ACTION_CREATE_SCENE, localActions, null
            )
            // The local flag is set only on the validation path, before the result is handled.
            localSceneEnabled = true
            // 处理验证结果
            validateNewScene(newNormalScene, result)
        }
    }


    /**
     * Saves the current effect-scope parameters as they stand when the coroutine runs.
     */
    fun saveEffectScope(): Job = viewModelScope.launch {
        // 通过领域层 UseCase 更新场景生效范围配置
        val params = mutableEffectScopeFlow.value
        // The call runs in viewModelScope, so it is cancelled if the view model is cleared first.
        updateSceneEffectScopeUseCase.execute(params)
    }

    /**
     * 保存扩展条件参数
     *
     * 通过领域层 UseCase 执行更新逻辑
     */
    fun saveExtension(): Job = viewModelScope.launch {
        // The extension parameters are read when the coroutine runs, so edits made before that
        // moment are included.
        val params = mutableExtConditionFlow.value

        updateSceneExtConditionUseCase.execute(params)
    }


    /**
     * 保存场景方法
     * 根据场景是否有ID判断是创建新场景还是编辑现有场景
     */
    open fun saveScene() {
        viewModelScope.launch {
            // Saving does nothing while no scene state is present.
            val newNormalScene = normalSceneState.value  ?: return@launch

            // The hash in the log lets a save be matched to the scene instance it used.
            L.i("EditScene",   "saveScene, newNormalScene hash: " + newNormalScene.hashCodeHex())


            // 根据场景ID判断操作类型
            if (newNormalScene.id.isNullOrEmpty()) {
                // A null or empty id means a new scene, so it takes the create path.
                runSaveOnCreate(newNormalScene)
            } else {
                // A non-empty id means the scene already exists, so it is updated in place.
                runSaveOnEdit(newNormalScene)
            }

        }

    }

    // ===== 状态对外暴露部分 =====

    fun getSceneCondition(): StateFlow<List<SceneCondition>> = conditions

    /**
     * Exposes the shared use case so callers use the same injected instance as this view model.
     */
    fun getSortActionsUseCase(): SortActionsUseCase = sortActionsUseCase

    fun getDeleteSceneUseCase(): DeleteSceneUseCase = deleteSceneUseCase

    fun getSwitchAutomationUseCase(): SwitchAutomationUseCase = switchAutomationUseCase

    companion object
}
