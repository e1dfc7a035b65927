package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.extensions.getAlternateConditionItems
import com.calverex.smart.scene.core.domain.condition.LoadSupportCondition
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.edit.ExtConditionParams
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.getData
import com.calverex.smart.scene.model.rn.LocalSceneParamBean
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 新建更新场景
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
open class NormalSceneDetailViewModel @Inject constructor(
    val loadEditSceneUseCase: LoadEditSceneUseCase,
    val loadEditStatusConditionsUseCase: LoadEditStatusConditionsUseCase,
    val updateEditSceneUseCase: UpdateEditSceneUseCase,
    val clearEditSceneUseCase: ClearEditSceneUseCase,
    val saveEditSceneUseCase: SaveEditSceneUseCase,
    val generateIconStyleUseCase: GenerateIconStyleUseCase,
    val removeActionUseCase: RemoveActionUseCase,
    val loadSupportCondition: LoadSupportCondition
) : ViewModel() {
    companion object

    private var localSceneParam: LocalSceneParamBean? = null

    private val absHomeCardService: AbsHomeCardService? by lazy {
        MicroContext.getServiceManager().findServiceByInterface(AbsHomeCardService::class.java.name)
    }


    private lateinit var buttonClickable: StateFlow<Boolean>

    fun getButtonClickable(): StateFlow<Boolean> = buttonClickable

    private lateinit var sceneResult: StateFlow<Result<NormalScene>>

    fun getSceneResult(): StateFlow<Result<NormalScene>> = sceneResult

    private lateinit var detailResult: StateFlow<Result<NormalScene>>

    fun getSceneResultFlow():StateFlow<Result<NormalScene>> = detailResult

    private lateinit var messageChannel: Channel<Pair<Boolean, String>>

    fun getMessageChannel(): Flow<Pair<Boolean, String>> = messageChannel.receiveAsFlow()

    private lateinit var boolFlow :Flow<Boolean>
    private lateinit var busyFlow :Flow<Boolean>

    private lateinit var actionEnabled: Flow<Boolean>

    private lateinit var extConditionParams: MutableStateFlow<ExtConditionParams>

    private lateinit var extConditionParamsFlow: StateFlow<ExtConditionParams>

    private lateinit var effectScopeParams: MutableStateFlow<EffectScopeParams>

    private lateinit var conditionItemNavigation: Flow<ConditionItemNavigation>


    /**
     * Intentionally empty: this class takes its scene from sceneStateFlow in init(), not from this
     * setter.
     */
    fun setScene(scene:NormalScene) {
    }

    open fun setSceneParam(param: Serializable) {
        // Unchecked cast: any Serializable that is not a LocalSceneParamBean throws
        // ClassCastException here.
        localSceneParam = param as LocalSceneParamBean
    }

    private lateinit var sceneName: StateFlow<String>

    fun getSceneName() = sceneName

    /**
     * Runs by member injection after construction, so every lateinit flow read by the getters must
     * be assigned inside it before first use.
     */
    @Inject
    fun init() {
        // Copies each loaded scene so later edits do not change the snapshot; starts eagerly with
        // null, which filterNotNull drops below.
        val chunkBeginEditing = sceneStateFlow
            .mapNotNull { it.getData()?.copy() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        chunkBeginEditing
            .filterNotNull()
            .mapNotNull { it.sceneMasterRuleBean }
            .onEach {
                // Each new master rule bean overwrites the ext conditions; sticky and room ids
                // fall back to false and empty when no scene state exists.
                getUpdateSceneExtConditionUseCase()
                    .execute(
                        ExtConditionParams(
                            it.name,
                            version = it.version,
                            id = it.id,
                            imageStyle = it.additional,
                            enableSticky = getSceneState().value?.getSticky() ?: false,
                            roomId = getSceneState().value?.roomIds?.map { it.toLong() } ?: emptyList(),
                            matchType = getSceneState().value?.getMacthType() ?: MATCH_ANY
                        )
                    )
            }
            .launchIn(viewModelScope)


        getSaveEnabled()
            .onEach {
                // Every emission of the save flag clears the edit session before the result is
                // posted, so the next collector sees a fresh state.
                clearEditSceneUseCase
                    .execute(Unit)
                messageChannel.send(Pair(it, ""))
            }
            .launchIn(viewModelScope)

        // A null name becomes "" so the exposed StateFlow<String> never holds null.
        getSceneNameFlow()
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
        // Null and empty input both return an empty list without calling the support-condition
        // loader.
        if (originData.isNullOrEmpty()) {
            return emptyList()
        }
        val FLOW_SUPPORT_DEV_TYPES = loadSupportCondition
            .execute(Unit)
            .getData()
        // Throws if the loader returned no data; otherwise keeps only conditions whose entityType
        // is in the supported set.
        return originData.filter { FLOW_SUPPORT_DEV_TYPES!!.contains(it.conditionData.entityType) }
    }

    fun loadStatusConditionItemList() {
        viewModelScope.launch {
            // Every item is built with its fifth argument false, whatever state the source held.
            val flows = getAlternateConditionItems()
                .values
                .map {
                    ConditionItem(it.conditionIcon, it.conditionName, it.conditionHint, it.type, false, it.subIds)
                }
            conditionItemsFlow.emit(flows)
        }
    }

    fun queryHomeCard() {
        viewModelScope.launch {
            // collectLatest drops the previous lookup when a newer scene state arrives.
            getSceneState()
                .collectLatest {
                    // With no home card service the card id and picture id are both reset to null.
                    val cardIdAndPicIds = absHomeCardService?.getCardIdAndPicIds()
                    // A scene id that is not a number gives a null key; sceneBusinessBean must be
                    // non-null or this throws.
                    val localSceneCard = cardIdAndPicIds?.get(it.sceneBusinessBean!!.sceneId?.toLongOrNull())
                    it.sceneBusinessBean!!.run {
                        sceneCardId = localSceneCard?.cardId
                        sceneCardPicId = localSceneCard?.backGroundPicId
                    }
                }
        }
    }

    fun getGenerateEnabled(): Flow<Boolean> {
        return busyFlow
    }

    fun removeAction(index: Int) {
        viewModelScope.launch {
            // An index outside the actions list throws IndexOutOfBoundsException inside the
            // launched coroutine; with no actions any index fails.
            val kotlin = getNormalSceneState().value?.actions?.toMutableList() ?: ArrayList<SceneAction>()
            val sceneAction = kotlin[index]
            removeActionUseCase
                .execute(sceneAction)
        }
    }

    fun getSaveEnabled(): Flow<Boolean> {
        return boolFlow
                }

    fun generateSceneName(sceneName: String, enableSticky: Boolean) {
        viewModelScope.launch {
            // Only manual scenes keep their "sticky on top" flag
            val stickyOnTop = SceneType.SCENE_TYPE_MANUAL == getNormalSceneState().value?.sceneType() &&
                getNormalSceneState().value?.isStickyOnTop() == true
            val roomIds = getNormalSceneState().value?.roomIds?.map { it.toLong() } ?: ArrayList()
            // Passes the raw matchType, possibly null, to ConditionMatch.getByValue.
            val matchType = ConditionMatch.getByValue(getNormalSceneState().value?.matchType)
            stickyEnabled = enableSticky
            // Generating is marked true before the ext-condition update is sent.
            generatingFlow.emit(true)
            getUpdateSceneExtConditionUseCase()
                .execute(
                    ExtConditionParams(
                        name = sceneName,
                        enableSticky = stickyOnTop,
                        roomId = roomIds,
                        matchType = matchType
                    )
                )
            "name: ${getNormalSceneState().value?.name}"
        }
    }


}
