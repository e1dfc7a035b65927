package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.extensions.filterZigbeeDpActions
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.edit.SceneStyle
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    private val loadEditSceneUseCase: LoadEditSceneUseCase,
    private val loadEditStatusConditionsUseCase: com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase,
    private val updateEditSceneUseCase: UpdateEditSceneUseCase,
    private val clearEditSceneUseCase: ClearEditSceneUseCase,
    private val updateEditConditionUseCase: com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase,
    private val updateSceneEffectScopeUseCase: UpdateSceneEffectScopeUseCase,
    private val generateIconStyleUseCase: com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase,
    private val loadIconStyleUseCase: com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase,
    private val getEditSceneUseCase: GetEditSceneUseCase
) : ViewModel() {
    private var job: Job? = null
    private var timestamp: Long? = null
    private var localSceneEnabled: Boolean = false
    /**
     * These lateinit fields throw if read before they are assigned, so every getter below depends
     * on that assignment happening first.
     */
    private lateinit var sceneResultChannel: Channel<Result<NormalScene>>
    private lateinit var sceneWithRoomTags: StateFlow<Pair<NormalScene, List<RoomTag>>?>
    private lateinit var diffConditionsFlow: StateFlow<List<DiffSceneCondition>>
    private lateinit var diffActionsFlow: StateFlow<List<DiffSceneAction>>
    private lateinit var buttonClickable: StateFlow<Boolean>
    private lateinit var boolChannel: Channel<Boolean>
    private lateinit var boolFlow: Flow<Boolean>
    private lateinit var actionCache: MutableList<Int>
    private lateinit var conditionItemsFlow: MutableStateFlow<List<ConditionItem>>
    private lateinit var dismissChannel: Channel<Boolean>
    private lateinit var actionEnabled: Flow<Boolean>
    private lateinit var editable: StateFlow<Boolean>
    private lateinit var displayIconFlow: MutableStateFlow<String>
    private lateinit var extConditionState: MutableStateFlow<ExtConditionParams>
    private lateinit var navigationGuard: AtomicBoolean
    private lateinit var conditionNavigationChannel: Channel<ConditionItemNavigation>
    private lateinit var conditionItemNavigation: Flow<ConditionItemNavigation>
    private lateinit var actionItemNavigation: Flow<ActionItemNavigation>

    /**
     * The style is generated before loading so the load has cover data to read; without colors the
     * fixed hex value is kept.
     */
    private suspend fun getDefaultDisplayColor(): String {
        var randomColor = "63A993"
        generateIconStyleUseCase.execute(Unit)

        val sceneStyle = loadIconStyleUseCase.execute(Unit).getData() as? SceneStyle

        val colorList = sceneStyle?.coverColors
        if (colorList != null && colorList.isNotEmpty()) {
            // Index is drawn in [0, size), so it is always in range; with 3 colors it is 0, 1 or
            // 2.
            val index = SecureRandom().nextInt(colorList.size)
            // A null entry in the color list keeps the fallback color instead of returning null.
            randomColor = colorList.get(index) ?: randomColor
        }

        return randomColor
    }

    private fun saveAsRetryValidateScene() {
        viewModelScope.launch {
            // With no current scene nothing is validated and the local-scene flag stays unchanged.
            val newNormalScene = getCurrentScene() ?: return@launch
            val validator = getZigbeeValidatorFor()
            val validateResult = validator.validate(
                null,
                newNormalScene.name ?: "",
                ValidateSceneActionEnum.ACTION_CREATE_SCENE,
                filterZigbeeDpActions(newNormalScene),
                null,
                getLastValidSceneResult()
            )
            // Set before validation so the validateNewScene call below already sees the
            // local-scene flag as on.
            localSceneEnabled = true
            validateNewScene(newNormalScene, validateResult)
        }
    }

    /**
     * Returns a labelled icon if present, else a random one, else an empty string.
     */
    private suspend fun getDefaultDisplayIcon(): String {
        var defaultIcon = ""
        generateIconStyleUseCase.execute(Unit)

        val sceneStyle = loadIconStyleUseCase.execute(Unit).getData() as? SceneStyle

        // With no style or no icon list the empty default is returned and no random pick happens.
        val iconList: List<String> = sceneStyle?.coverIconList ?: return defaultIcon

        // Prefer the labelled icon, otherwise pick one at random
        defaultIcon = iconList.firstOrNull { it.endsWith("label.png") } ?: ""
        // Only reached when no icon ends in "label.png"; an empty list keeps the empty string.
        if (defaultIcon.isEmpty() && iconList.isNotEmpty()) {
            defaultIcon = iconList[SecureRandom().nextInt(iconList.size)]
        }

        return defaultIcon
    }

    /**
     * Replaces the whole cache rather than appending, so repeated calls leave exactly these three
     * types in this order.
     */
    private fun resetSelectedTypes(): List<Int> {
        // The cache and the return value hold the same three types, so callers and later reads
        // agree.
        val defaultTypes: List<Int> = listOf(34, 6, 3)
        actionCache.clear()
        actionCache.addAll(defaultTypes)
        return defaultTypes
    }

    /**
     * Runs in viewModelScope, so the save is cancelled when the view model is cleared.
     */
    private fun saveAsSceneToCloud(newNormalScene: NormalScene) {
        viewModelScope.launch {
            saveSceneToCloud(newNormalScene)
        }
    }

    companion object {
        /**
         * Each getter hands out the live channel or flow itself, so callers send to and collect
         * from the same instance the view model uses.
         */
        fun getConditionNavigationChannel(model: NormalSceneDetailViewModel): Channel<ConditionItemNavigation> = model.conditionNavigationChannel
        /**
         * getSaveResultChannel returns dismissChannel, while getDismissChannel below returns
         * boolChannel.
         */
        fun getSaveResultChannel(model: NormalSceneDetailViewModel): Channel<Boolean> = model.dismissChannel
        fun getDismissChannel(model: NormalSceneDetailViewModel): Channel<Boolean> = model.boolChannel
        fun getDisplayIconFlow(model: NormalSceneDetailViewModel): MutableStateFlow<String> = model.displayIconFlow
        fun getConditionItemsFlow(model: NormalSceneDetailViewModel): MutableStateFlow<List<ConditionItem>> = model.conditionItemsFlow
    }

    /**
     * Returns the shared guard object, so a compareAndSet made by a caller is seen by this view
     * model too.
     */
    fun getSaveGuard(): AtomicBoolean = navigationGuard
    fun getUpdateEditConditionUseCase(): com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase = updateEditConditionUseCase
    /**
     * getLoadingState exposes the editable flow.
     */
    fun getLoadingState(): StateFlow<Boolean> = editable
    fun getUpdateEditSceneUseCase(): UpdateEditSceneUseCase = updateEditSceneUseCase
    fun getGetEditSceneUseCase(): GetEditSceneUseCase = getEditSceneUseCase
    fun getUpdateSceneEffectScopeUseCase(): UpdateSceneEffectScopeUseCase = updateSceneEffectScopeUseCase
}
