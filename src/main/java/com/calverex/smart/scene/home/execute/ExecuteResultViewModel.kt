/*
 * Runs a scene and tracks per-action results for a result screen. collectExecuteResult or
 * monitorExecuteResult load the scene and push placeholder rows into a conflated channel.
 * executeManual runs the scene. On a pushed completion it streams live results into the same
 * channel; otherwise it sends every row as failed, followed by the status. The channel is combined
 * with room tags and the manual-scene list into executeResultsWithRoomTag. _scene is shared state:
 * executeManual reuses an already loaded scene, and releaseDeviceMonitor acts only once one is
 * set.
 */
package com.calverex.smart.scene.home.execute

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.extensions.hashCodeHex
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.WhileSubscribed
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase
import com.calverex.smart.scene.core.toExecuteScene
import com.calverex.smart.scene.execute.model.ActionExecuteResult
import com.calverex.smart.scene.execute.model.ActionExecuteStatus
import com.calverex.smart.scene.execute.model.ExecuteStatus
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.constant.scenarioV2BatchControlTypeArray
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.model.result.successOr
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class ExecuteResultViewModel @Inject constructor(
    private val executeManualUseCase: ExecuteManualUseCase,
    private val loadExecuteResultUseCase: LoadExecuteResultUseCase,
    private val loadSimpleSceneUseCase: LoadSimpleSceneUseCase,
    private val loadSceneDetailFromNetOnlyUseCase: LoadSceneDetailFromNetOnlyUseCase,
    private val releaseDeviceMonitorUseCase: ReleaseDeviceMonitorUseCase,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : ViewModel() {

    /**
     * Last loaded scene. collectExecuteResult and monitorExecuteResult always overwrite it,
     * executeManual fills it only when null, and releaseDeviceMonitor reads it.
     */
    private val _scene = MutableStateFlow<NormalScene?>(null)
    val scene: StateFlow<NormalScene?> = _scene

    /**
     * Stays null until checkIsSecondConfirm finishes. The stored flag defaults to true, so
     * confirmation stays on until setNotSecondConfirm writes false under the same key.
     */
    private val _secondConfirm = MutableStateFlow<Boolean?>(null)
    val secondConfirm: StateFlow<Boolean?> = _secondConfirm

    /**
     * CONFLATED keeps only the newest unread list, so trySend never fails for lack of room and a
     * slow collector skips intermediate lists. receiveAsFlow hands each list to a single
     * collector, here the combine below.
     */
    private val executeResultChannel = Channel<List<ActionExecuteResult>>(Channel.CONFLATED)
    private val executeResultFlow = executeResultChannel.receiveAsFlow()
    protected val _manualSceneList = MutableStateFlow<List<NormalScene>?>(null)
    private val manualSceneList: StateFlow<List<NormalScene>?> = _manualSceneList
    /**
     * combine emits only after all three sources have emitted once. manualSceneList starts with
     * null, so the first output waits for the first list sent to the channel. Any new room-tag or
     * manual list rebuilds every DiffActionExecuteResult for the latest result list, and the value
     * starts as null.
     */
    val executeResultsWithRoomTag =
        combine(
            executeResultFlow,
            roomTagViewModelDelegate.roomTagFlow(),
            manualSceneList
        ) { result: List<ActionExecuteResult>, roomTags: List<RoomTag>?, manualSceneList: List<NormalScene>? ->
            return@combine result.map { actionExecuteResult: ActionExecuteResult ->
                DiffActionExecuteResult(
                    actionExecuteResult,
                    roomTags,
                    manualSceneList
                )
            }
        }.stateIn(
            viewModelScope,
            WhileSubscribed(),
            null
        )

    /**
     * A StateFlow skips values equal to the current one, so executeManual resets it to null first.
     * That way a status equal to the previous run's status can still register as a change.
     */
    private val _executeStatus = MutableStateFlow<ExecuteStatus?>(null)
    val executeStatus: SharedFlow<ExecuteStatus?> = _executeStatus


    /**
     * Reads the flag off the caller's thread inside viewModelScope.
     */
    fun checkIsSecondConfirm() {
        viewModelScope.launch {
            val result =
                StorageHelper.getBooleanValue("scene_one_click_execute_second_confirm_open", true)
            _secondConfirm.value = result
        }

    }

    // 先同步推送初始执行结果，方便 UI 首次展示
    fun collectExecuteResult(id: String) {
        // The scene is looked up by the (current family id, scene id) pair. A failed load yields
        // null data, which leads to an empty row list.
        viewModelScope.launch {
            _scene.value = loadSimpleSceneUseCase.execute(RelationUtil.getCurrentFamilyId() to id).data
            // Actions on deleted devices and "delay" actions get no row. The failure branch of
            // executeManual and monitorExecuteResult use the same filter.
            val doingActions = _scene.value?.actions?.filter {
                !it.isDevDelMark && it.actionExecutor != "delay"
            } ?: emptyList()
            // Example: a normal action plus a batch-control action with 3 relation groups give 1 +
            // 3 = 4 rows, all in the INITIALIZE status.
            val initialActionResultList =
                stretchActionResults(doingActions, ActionExecuteStatus.EXECUTE_ACTION_RESULT_INITIALIZE)
                    .toMutableList()

            L.i(
                "ExecuteScene.execute_collectExecuteResult",
                "doingActions: ${doingActions.size}, initialActionResultList: ${initialActionResultList.size}, actions: ${
                    initialActionResultList.joinToString { item ->
                        item.actionKey
                    }
                }"
            )
            // A pending, unread list in the conflated channel is replaced by this one.
            executeResultChannel.trySend(initialActionResultList)
        }
    }

    /**
     * Maps actions to result rows. Actions whose executor is in scenarioV2BatchControlTypeArray
     * are split into one row per relation group, each carrying its group index. An action with
     * zero groups produces no row.
     */
    private fun stretchActionResults(
        actions: List<SceneAction>,
        status: ActionExecuteStatus
    ): List<ActionExecuteResult> = actions.flatMap {
        if (!scenarioV2BatchControlTypeArray.contains(it.actionExecutor)) {
            listOf(ActionExecuteResult(false, it, status))
        } else {
            L.i(
                "ExecuteScene.execute_collectExecuteResult",
                "action: ${it.id}, ${it.actionDisplayNew}, groupsSize: ${it.relationGroup.groups.size} need stretch out."
            )
            List(it.relationGroup.groups.size) { index ->
                ActionExecuteResult(false, it, status, index)
            }
        }
    }

    /**
     * Collects until viewModelScope ends, so each call adds another collector writing the same
     * flow. Failed results become an empty list, so null only means not loaded yet.
     */
    fun collectManualList() {
        viewModelScope.launch {
            loadNormalManualListUseCase.observe(RelationUtil.getCurrentFamilyId())
                .collect {
                    _manualSceneList.emit(it.successOr(emptyList()))
                }
        }
    }

    fun executeManual(id: String) {
        viewModelScope.launch {
            _executeStatus.tryEmit(null)
            // A scene already loaded by collectExecuteResult or monitorExecuteResult is reused,
            // and loading happens only when none is present.
            if (_scene.value == null) {
                _scene.value = loadSimpleSceneUseCase.execute(RelationUtil.getCurrentFamilyId() to id).data
            }
            val scene = _scene.value ?: return@launch
            val backgroundExecuteCoroutineName = CoroutineName("SceneExecute")
            // Adding a fresh SupervisorJob makes this coroutine no longer a child of
            // viewModelScope's job. Clearing the ViewModel does not cancel a running execution,
            // and a failure here does not cancel the scope.
            launch(backgroundExecuteCoroutineName + SupervisorJob()) {
                // This mutates the same instance held in _scene before it is passed to the use
                // case.
                scene.validateDevice = !RelationUtil.isCurrentHomeRoleInvalid()
                val result = executeManualUseCase.execute(scene)
                L.i("ExecuteScene.execute", "scene execute suc? ${result.succeeded}")
                val state = result.data
                L.i("ExecuteScene.execute", "scene execute state? $state")
                // Live monitoring starts only when the call succeeded and the state is
                // EXECUTE_PUSH_COMPLETE. Every other outcome, including a null state, goes to the
                // failure branch.
                if (result.succeeded && (state == ExecuteStatus.EXECUTE_PUSH_COMPLETE)) {
                    mapOf(
                        "sceneType" to "yijianRun",
                        "sceneId" to scene.id,
                        "homeId" to RelationUtil.getCurrentFamilyId().toString(),
                    ).let {
                        AnalysisUtil.trackEvent(
                            "thing_vtv3ocogzq7gpo8r563ne71owcug2b6u",
                            it
                        )
                    }

                    val fetchExecuteResultCoroutineName = CoroutineName("SceneExecuteResultMonitor")
                    // This monitor is launched directly in viewModelScope, so it is cancelled with
                    // the ViewModel, unlike the execution coroutine around it.
                    viewModelScope.launch(fetchExecuteResultCoroutineName) {
                        try {
                            // 确保 scene.id 和 scene.actions 均非空，避免无效执行
                            if (!scene.id.isNullOrEmpty() && !scene.actions.isNullOrEmpty()) {
                                val flow = loadExecuteResultUseCase.observe(scene.toExecuteScene())

                                // catch only handles errors from the upstream flow: it logs them
                                // and the collection ends normally. Exceptions thrown inside
                                // collect reach the surrounding try instead.
                                flow.catch {
                                    L.e(
                                        "ExecuteScene.execute",
                                        "ExecuteResultFlow cancelled: $it"
                                    )
                                }.collect { data ->
                                    executeResultChannel.trySend(
                                        data.successOr(emptyList()).filter {
                                            it.action.actionExecutor != "delay"
                                        }
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            L.e("ExecuteScene.execute", e.message, e)
                        }
                    }
                } else {
                    // This list uses the same filter as the initial lists, and batch-control
                    // actions are split per group as there.
                    val initialActionResultList = scene.actions
                        ?.filter { !it.isDevDelMark && it.actionExecutor != "delay" }
                        ?.let { stretchActionResults(it, ActionExecuteStatus.EXECUTE_ACTION_RESULT_FAILED) }
                        ?: emptyList()
                    L.i(
                        "ExecuteResult_ViewModel",
                        "execute result #0, actively trySend size: ${initialActionResultList.size}, id: ${initialActionResultList.hashCodeHex()}"
                    )
                    executeResultChannel.trySend(initialActionResultList)
                    _executeStatus.tryEmit(state)
                }
            }
        }
    }

    /**
     * Does nothing if no scene has been loaded yet.
     */
    fun releaseDeviceMonitor() {
        viewModelScope.launch {
            _scene.value?.let {
                releaseDeviceMonitorUseCase.execute(it.toExecuteScene())
            }
        }
    }

    fun setNotSecondConfirm() {
        viewModelScope.launch {
            StorageHelper.setBooleanValue("scene_one_click_execute_second_confirm_open", false)
        }
    }

    /**
     * Always reloads the scene and seeds LOADING rows. It uses map rather than
     * stretchActionResults, so a batch-control action gets one placeholder row whatever its group
     * count.
     */
    fun monitorExecuteResult(id: String) {
        viewModelScope.launch {
            val scene = loadSimpleSceneUseCase.execute(RelationUtil.getCurrentFamilyId() to id).data
            _scene.value = scene
            val initialActionResultList = scene?.actions
                ?.filter { !it.isDevDelMark && it.actionExecutor != "delay" }?.map {
                    ActionExecuteResult(
                        false,
                        it,
                        ActionExecuteStatus.EXECUTE_ACTION_RESULT_LOADING
                    )
                }
                ?: emptyList()
            L.i(
                "ExecuteResult_ViewModel",
                "execute result #0, actively trySend size: ${initialActionResultList.size}, id: ${initialActionResultList.hashCodeHex()}"
            )
            executeResultChannel.trySend(initialActionResultList)

            try {
                // 确保 scene.id 和 scene.actions 均非空，避免无效执行
                if (!scene?.id.isNullOrEmpty() && !scene?.actions.isNullOrEmpty()) {
                    scene?.let {
                        loadExecuteResultUseCase.observe(it.toExecuteScene())
                    }?.collectLatest {
                        if (it.succeeded) {
                            L.i(
                                "ExecuteResult_ViewModel",
                                "execute result on collect #1, size: ${it.successOr(emptyList()).size}, id: ${
                                    it.successOr(
                                        emptyList()
                                    ).hashCodeHex()
                                }"
                            )

                            delay(10)
                            L.i(
                                "ExecuteResult_ViewModel",
                                "execute result on collect #2, after delay(10) id: ${
                                    it.successOr(
                                        emptyList()
                                    ).hashCodeHex()
                                }"
                            )

                            val result = it.successOr(emptyList()).filter {
                                it.action.actionExecutor != "delay"
                            }
                            L.i(
                                "ExecuteResult_ViewModel",
                                "execute result on collect #3, trySend size: ${result.size}, id: ${result.hashCodeHex()}"
                            )
                            executeResultChannel.trySend(result)
                        }
                    }

                }
            } catch (e: Exception) {
                L.e("ExecuteResult_ViewModel", e.message, e)
            }
        }
    }

    companion object
}
