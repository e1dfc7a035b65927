/*
 * Provides a view model variant on `BaseSceneDetailViewModel` that turns the edited scene, its
 * room tags, the effect-scope params and house info into UI blocks through `toBlocks`. Status
 * conditions come from a shared flow and are merged into the mutable effect-scope params, falling
 * back to the scene's own pre conditions and sub match type. `collectOnResume` restarts that
 * merge, reloads room tags and clears the busy state. `collectOnStart` first collects the scene
 * conditions and only after that flow completes watches later scene emissions, rebuilding the
 * effect scope from its initial params and querying the home card.
 */
package com.calverex.smart.scene.construct.detail

import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.edit.EffectScopeParams
import com.calverex.smart.scene.core.domain.home.SwitchAutomationParams
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.condition.SceneCondition
import com.calverex.smart.scene.model.constant.ConditionMatch
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Gets its use cases by direct construction, not injection.
 */
open class NormalSceneDetailViewModel : BaseSceneDetailViewModel<NormalScene>() {

    private val getSceneDetailUseCase: GetSceneDetailUseCase = GetSceneDetailUseCase()

    private val getDefaultPreConditionsUseCase: GetDefaultPreConditionsUseCase =
        GetDefaultPreConditionsUseCase()

    private val updateSmartDelayParamsUseCase: UpdateSmartDelayParamsUseCase =
        UpdateSmartDelayParamsUseCase()

    private val getCheckUpdateStrategyUseCase: GetCheckUpdateStrategyUseCase =
        GetCheckUpdateStrategyUseCase()

    private val getSceneConditionsUseCase: GetSceneConditionsUseCase =
        GetSceneConditionsUseCase()

    private val switchAutomationUseCase: SwitchAutomationUseCase =
        SwitchAutomationUseCase()

    private var checkUpdateStrategy: CheckUpdateStrategy? = null

    /**
     * Source scene for the UI blocks and the fallback for pre conditions and sub match type.
     * `collectOnStart` skips its first value.
     */
    private val _normalSceneState = MutableStateFlow<NormalScene?>(null)

    /**
     * Null until room tags load in `collectOnResume` or on a scene emission with a scene id.
     */
    private val roomTagsState: MutableStateFlow<List<RoomTag>?> =
        MutableStateFlow(null)

    /**
     * `first()` on this shared flow in `collectOnStart` suspends until it emits if nothing is
     * replayed.
     */
    private val sceneConditions: SharedFlow<List<SceneCondition>?> =
        getSceneConditionsUseCase()

    private var statusConditionJob: Job? = null

    /**
     * The previous collector is cancelled first so repeated resumes do not stack collectors.
     */
    private fun loadStatusCondition() {
        statusConditionJob?.cancel()
        statusConditionJob = viewModelScope.launch {
            sceneConditions
                .collect { statusConditions ->
                    L.d(TAG, "loadStatusCondition() statusConditions on collect: $statusConditions")
                    // Null lists are skipped. Only status conditions are always replaced, and the
                    // new params start from defaults, so fields other than these three are reset.
                    if(statusConditions!=null){
                        val currentParams = getMutableEffectScopeFlow().value
                        getMutableEffectScopeFlow().emit(
                            EffectScopeParams().apply {
                                // Current values win. The scene's pre conditions and sub match
                                // type are used only when the params have none.
                                scenePreConditions = currentParams.scenePreConditions ?: _normalSceneState.value?.preConditions
                                statusConditionMatch = currentParams.statusConditionMatch ?: ConditionMatch.getByValue(_normalSceneState.value?.subMatchType)
                                this.statusConditions = statusConditions
                            }
                        )
                    }
                }
        }
    }

    /**
     * Both sources are StateFlows, so this emits at once with the current pair and again on every
     * change.
     */
    private val sceneDetailWithRoomTag: Flow<Pair<NormalScene?, List<RoomTag>?>> =
        combine(_normalSceneState, roomTagsState) { scene, roomTags ->
            L.d(TAG, "combine sceneDetail: $scene, roomTags: $roomTags")
            scene to roomTags
        }

    /**
     * On an error the exception is logged and the flow completes, so later changes no longer reach
     * the UI.
     */
    override val uiState: Flow<Result<List<AbsBlock>?>?> =
        combine(sceneDetailWithRoomTag, effectScopeParams, getHouseInfoState, ::toBlocks)
            .catch {
                L.e(TAG, it)
            }

    /**
     * Restarts the status condition merge, reloads room tags (null data leaves them null) and
     * resets the busy state to false.
     */
    override suspend fun collectOnResume() {
        loadStatusCondition()
        roomTagsState.tryEmit(getRoomsUseCase().data)
        getBusyState().tryEmit(false)
    }

    override suspend fun collectOnStart() {
        // This collect suspends until `getSceneConditions()` completes, so the scene collection
        // below starts only after that.
        getSceneConditions().collect { list ->
            collectStatusConditions(list)
        }
        // `drop(1)` skips the value the StateFlow holds when collection starts.
        _normalSceneState.drop(1).collect { scene ->

            getSceneId()?.let {
                roomTagsState.value = getRoomsUseCase().data

            }
            L.d(TAG, "loadNormalSceneDetail() normalSceneState on collect: $scene")
            when (scene) {
                // A null scene ends this emission's work.
                null -> return@collect
                else ->
                    getInitialEffectScopeParams().apply(block = widgetBlock::bindScene)
            }
            queryHomeCard(scene)


            // Example: with an initial match of NULL the params get OR. Missing initial pre
            // conditions are loaded from the default use case. Status conditions come from the
            // first value of `sceneConditions`.
            val immutableParams = getImmutableEffectScopeParams()
            val statusConditions = sceneConditions.first()
            L.d(
                TAG,
                "loadNormalSceneDetail() normalSceneState on collect: initialScenePreConditions: ${immutableParams.scenePreConditions
                }, currentScenePreConditions: ${getMutableEffectScopeFlow().value.scenePreConditions
                }, statusConditionMatch: ${immutableParams.statusConditionMatch}, hostIdAndSchemas: ${immutableParams.hostIdAndSchemas
                }, initialSceneId: ${immutableParams.sceneId}, currentSceneId: ${getMutableEffectScopeFlow().value.sceneId
                }, initialStatusConditions: ${immutableParams.statusConditions
                }, currentStatusConditions: ${getMutableEffectScopeFlow().value.statusConditions}"
            )
            L.i(TAG, "normalSceneState.collect initialStatusConditions: $statusConditions")
            getMutableEffectScopeFlow().emit(
                EffectScopeParams().apply {
                    scenePreConditions =
                        immutableParams.scenePreConditions
                            ?: getDefaultPreConditionsUseCase.load()
                    statusConditionMatch = immutableParams.statusConditionMatch
                    if (statusConditionMatch ==
                        com.calverex.smart.scene.model.constant.ConditionMatch.NULL
                    ) {
                        statusConditionMatch =
                            com.calverex.smart.scene.model.constant.ConditionMatch.OR
                    }
                    sceneId = immutableParams.sceneId
                    this.statusConditions = statusConditions

                    hostIdAndSchemas = immutableParams.hostIdAndSchemas
                }
            )
        }
    }

    /**
     * Same merge as in `loadStatusCondition`, but each fallback reads the mutable params at that
     * moment.
     */
    private suspend fun collectStatusConditions(statusConditions: List<SceneCondition>?) {
        L.d(TAG, "loadStatusCondition() statusConditions on collect: $statusConditions")
        if(statusConditions!=null){
            getMutableEffectScopeFlow().emit(
                EffectScopeParams().apply {
                    scenePreConditions = getMutableEffectScopeFlow().value.scenePreConditions ?: _normalSceneState.value?.preConditions
                    statusConditionMatch = getMutableEffectScopeFlow().value.statusConditionMatch ?: ConditionMatch.getByValue(_normalSceneState.value?.subMatchType)
                    this.statusConditions = statusConditions
                }
            )
        }
    }

    /**
     * Skipped for a missing scene or id and once `_sceneId` is set. On success the home card
     * switch is checked when `cardState` is 1, and `cardId` becomes the relation id. Failures are
     * only logged.
     */
    private fun queryHomeCard(scene: NormalScene?) {
        scene ?: return

        scene.id.takeIf { !it.isNullOrEmpty() }?.also takeIf@{
            if (_sceneId != null) return@takeIf
            getHomeCardService()?.queryHomeCard(
                RelationUtil.getCurrentFamilyId().toString(),
                scene.id,
                4,
                object : Business.ResultListener<JSONObject> {
                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: JSONObject?,
                        apiName: String?
                    ) {
                        L.i("EditScene", "queryHomeCardFailure: ${bizResponse?.errorMsg}")
                    }

                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: JSONObject?, apiName: String?) {
                        bizResult?.also {
                            L.i("EditScene", "queryHomeCardSuccess")
                            val cardState = bizResult.getIntValue("cardState")
                            getHomeCardSwitch().setChecked(cardState == 1)
                            setRelationId(bizResult.getLongValue("cardId"))
                        }
                    }
                }
            )
        }
    }

    /**
     * The given scene wins, then the current one. With neither nothing is saved. The result goes
     * to the load result state, and the first Triple value is null.
     */
    private fun saveAsSceneToCloud(tmpScene: NormalScene?) {
        viewModelScope.launch {
            val scene = tmpScene ?: getCurrentScene() ?: return@launch
            val result = getSaveEditSceneUseCase().execute(
                Triple(null, RelationUtil.getCurrentFamilyId(), scene)
            )
            if (result.succeeded) {
                L.d(TAG, "saveSceneToCloud suc, roomIds:${result.data?.roomIds}")
            }
            getLoadResultState().emit(result)
        }
    }

    /**
     * Maps the params' status conditions with the room tags. Null status conditions give null.
     */
    private val statusConditionsWithRoomTag: Flow<List<DiffSceneCondition>?> =
        combine(effectScopeParams, roomTagsState) { params, roomTags ->
            L.d(TAG, "combine statusConditions: ${params.statusConditions}, roomTags: $roomTags")
            params.statusConditions?.map { DiffSceneCondition(it, roomTags) }
        }

    /**
     * Requests the automation with `enable = false` and logs only when the returned data is true.
     * True is posted to the save result channel whatever the outcome.
     */
    private fun switchEnable(automationId: String) {
        viewModelScope.launch {
            switchAutomationUseCase.execute(SwitchAutomationParams(automationId, enable = false))
                .data?.takeIf { it }
                ?.also { L.i("EditScene", "Automation: $automationId enable succeed.") }
            getSaveResultChannel().post(true)
        }
    }
}
