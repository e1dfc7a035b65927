/*
 * Backs a screen that reorders, deletes and moves the current home's scenes between rooms. It
 * keeps an editable scene order in one state flow and a display list in another. The load methods
 * fill the editable list from the local cache and fall back to one remote refresh when the cache
 * is empty. A combine started in init keeps the display list sorted in the editable list's order.
 * A manual scene with device actions passes an offline sub-device check and a validation step
 * before its cloud delete. Each outcome is pushed to a conflated channel that the screen collects
 * as a flow.
 */
package com.calverex.smart.scene.home.sort

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.business.api.IThingSceneBusinessService
import com.calverex.smart.scene.business.extensions.isDeviceAction
import com.calverex.smart.scene.business.extensions.isManual
import com.calverex.smart.scene.business.extensions.sceneActions
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.sceneTypeString
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase
import com.calverex.smart.scene.core.domain.device.ValidateSceneLocalParam
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase
import com.calverex.smart.scene.core.domain.home.SortScenesParam
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneActionEnum
import com.calverex.smart.scene.model.constant.createSceneType.ValidateSceneResultBean
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem
import com.calverex.smart.scene.model.result.Result
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The load methods reached through loadNormalList read the local-first use cases and call
 * refreshNormalListUseCase only when the cache gives an empty list.
 */
@HiltViewModel
class SceneSortViewModel @Inject constructor(
    // 本地如果已经缓存有数据，就从本地取，没有就从远端去
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,

    private val sortSceneListUseCase: SortSceneListUseCase,
    private val validateSceneUseCase: ValidateSceneUseCase,
    private val deleteSceneUseCase: DeleteSceneUseCase,
    private val deleteBatchSceneUseCase: DeleteBatchSceneUseCase,
    private val modifyRoomsBatchSceneUseCase: ModifyRoomsBatchSceneUseCase,
    private val refreshNormalListUseCase: RefreshNormalListUseCase,
) : ViewModel() {
    companion object {
        private const val TAG = "SceneSortViewModel"
    }

    /**
     * The editable order for the chosen scene type. Reordering, deletes and the combine in init
     * all read its current value, and its order decides the display order.
     */
    private val _normalSceneList = MutableStateFlow<List<NormalScene>>(emptyList())
    val normalSceneListFlow: StateFlow<List<NormalScene>> = _normalSceneList

    /**
     * Written both by the loaders and by the combine in init, which re-sorts whatever lands here
     * into the editable list's order.
     */
    private val _uiSceneList = MutableStateFlow<List<NormalScene>>(emptyList())
    val uiSceneListFlow: StateFlow<List<NormalScene>> = _uiSceneList

    /**
     * The screen fills this selection for batch operations. Only the first element of each pair is
     * read here, as the scene id, and the number of pairs decides between a batch delete and a
     * single delete.
     */
    val sceneIds = mutableListOf<Pair<String, String>>()

    private val _actionCodeFlow = Channel<Int>(Channel.CONFLATED)
    val actionCodeFlow = _actionCodeFlow.receiveAsFlow()

    private val _chooseItemList = MutableStateFlow<List<NormalSceneChooseItem>>(emptyList())
    val chooseItemListFlow: StateFlow<List<NormalSceneChooseItem>> = _chooseItemList

    /**
     * Receives the manual scenes with device actions that a multi-select delete leaves out.
     * Because the channel is conflated, a list nobody has read yet is replaced by the newer one.
     */
    private val _sceneListCallbackChannel = Channel<List<NormalScene>>(Channel.CONFLATED)
    val sceneListCallbackQueue = _sceneListCallbackChannel.receiveAsFlow()

    // 取消排序回调
    private val _cancelSortSceneChannel =
        Channel<Result<Boolean>>(Channel.CONFLATED)
    /**
     * Receives each result of a batch delete and the result of a batch room change, so the screen
     * can leave selection mode.
     */
    val cancelSortSceneChannelQueue = _cancelSortSceneChannel.receiveAsFlow()

    // 删除场景回调
    private val _deleteSceneChannel =
        Channel<Result<Boolean>>(Channel.CONFLATED)
    val deleteChannelQueue = _deleteSceneChannel.receiveAsFlow()
    // 排序结果
    private val _deleteSceneResult =
        MutableStateFlow<Result<Boolean>?>(null)
    /**
     * Holds Loading and then the result of sortNormalList. It is null until the first sort starts.
     */
    val deleteSceneResult: StateFlow<Result<Boolean>?> = _deleteSceneResult

    // 判断场景主设备为子设备，是否需要提醒用户该场景是否可以继续执行
    private val _deviceOfflineChannel = Channel<Result<Boolean>>(Channel.CONFLATED)
    /**
     * Receives an Error carrying a localized tip when deleteScene finds an offline gateway
     * sub-device, which stops that delete.
     */
    val deviceOfflineQueue = _deviceOfflineChannel.receiveAsFlow()

    private val _actionQueueChannel =
        Channel<Triple<Boolean, Int, String>>(Channel.CONFLATED)
    /**
     * Emits (true, ACTION_DELETE_SCENE ordinal, scene name) while a delete validation runs and
     * (false, -1, "") after it. Because the channel is conflated, a slow collector may only see
     * the reset.
     */
    val actionQueue = _actionQueueChannel.receiveAsFlow()

    /**
     * Set by updateNormalList. saveSortNormalList writes the order back only while this is true.
     */
    var sortClick = false

    /**
     * Looked up on first access. The nullable cast lets it be null when the lookup returns
     * nothing.
     */
    private val sceneBizService: IThingSceneBusinessService? by lazy {
        MicroContext.getService(IThingSceneBusinessService::class.java.name) as IThingSceneBusinessService?
    }

    private fun reset() {
        _actionQueueChannel.trySend(Triple(false, -1, ""))
    }

    /**
     * Only SCENE_TYPE_AUTOMATION takes the automation loader; every other type goes to the manual
     * loader. A non-null initialSelectedSceneId toggles the choose item that holds that scene once
     * the load is done.
     */
    fun loadNormalList(sceneType: SceneType, initialSelectedSceneId: String?) {
        viewModelScope.launch {
            if (sceneType == SceneType.SCENE_TYPE_AUTOMATION) {
                loadNormalAutomationList(initialSelectedSceneId)
            } else {
                loadNormalManualList(initialSelectedSceneId)
            }
        }
    }

    /**
     * Runs two independent coroutines. One fills the editable list with automations and the other
     * puts the manual list into the display list. They may finish in either order, because the
     * combine in init re-sorts whenever either list changes.
     */
    private fun loadNormalAutomationList(sceneId: String?) {
        viewModelScope.launch {
            // Takes the first emission that is not Loading. If the flow ends without one, or that
            // result carries no data, the list counts as empty.
            val localList = loadNormalAutomationListUseCase.execute(RelationUtil.getHomeId())
                .firstOrNull { it !is Result.Loading }?.data ?: emptyList()
            if (localList.isNotEmpty()) {
                _normalSceneList.emit(localList)
            } else {
                // 本地为空，就先请求一次远端，然后再从本地获取
                L.i(TAG, "loadNormalAutomationList: local cache is empty, refreshing from remote")
                // Exceptions from the refresh or the reread are caught, so the editable list is
                // still set, to an empty list, and the choose-item step below still runs.
                try {
                    refreshNormalListUseCase(RelationUtil.getHomeId())
                    // 获取最新的列表
                    val refreshedList = loadNormalAutomationListUseCase.execute(RelationUtil.getHomeId())
                        .firstOrNull { it !is Result.Loading }?.data ?: emptyList()
                    _normalSceneList.emit(refreshedList)
                } catch (exception: Exception) {
                    L.e(TAG, "loadNormalAutomationList: failed to refresh from remote", exception)
                    _normalSceneList.emit(emptyList())
                }
            }
            // Runs after the editable list is emitted. It toggles the choose group that contains
            // this scene and does nothing if no group holds it.
            sceneId?.let { updateNormalSceneChooseItemList(it) }
        }
        viewModelScope.launch {
            loadNormalManualListUseCase.execute(RelationUtil.getHomeId())
            val localSortedList = loadNormalManualListUseCase.execute(RelationUtil.getHomeId())
                .firstOrNull { it !is Result.Loading }?.data ?: emptyList()
            _uiSceneList.emit(localSortedList)
        }
    }

    /**
     * This path skips the cache. A result without data becomes an empty list, which still replaces
     * the current one.
     */
    private fun loadNormalAutomationListFromRemote(sceneId: String?) {
        viewModelScope.launch {
            loadNormalAutomationListUseCaseFromRemote.execute(RelationUtil.getHomeId())
                .data
                .apply {
                    val newData = this ?: emptyList()
                    _normalSceneList.emit(newData)
                    sceneId?.let { updateNormalSceneChooseItemList(sceneId) }
                }
        }
        viewModelScope.launch {
            loadNormalManualListUseCaseFromRemote.execute(RelationUtil.getHomeId())
                .data
                .apply {
                    val newData = this ?: emptyList()
                    _uiSceneList.emit(newData)
                }
        }
    }

    /**
     * Same cache-then-refresh flow as the automation loader, but it fills only the editable list
     * and leaves the display list as it is.
     */
    private fun loadNormalManualList(sceneId: String?) {
        viewModelScope.launch {
            val localList = loadNormalManualListUseCase.execute(RelationUtil.getHomeId())
                .firstOrNull { it !is Result.Loading }?.data ?: emptyList()
            if (localList.isNotEmpty()) {
                _normalSceneList.emit(localList)
            } else {
                // 本地为空，就先请求一次远端，然后再从本地获取
                L.i(TAG, "loadNormalManualList: local cache is empty, refreshing from remote")
                try {
                    refreshNormalListUseCase(RelationUtil.getHomeId())
                    // 刷新完成后获取最新的列表
                    val refreshedList = loadNormalManualListUseCase.execute(RelationUtil.getHomeId())
                        .firstOrNull { it !is Result.Loading }?.data ?: emptyList()
                    _normalSceneList.emit(refreshedList)
                } catch (e: Exception) {
                    L.e(TAG, "loadNormalManualList: failed to refresh from remote", e)
                    _normalSceneList.emit(emptyList())
                }
            }
            sceneId?.let { updateNormalSceneChooseItemList(it) }
        }
    }

    private fun loadNormalManualListFromRemote(sceneId: String?) {
        viewModelScope.launch {
            loadNormalManualListUseCaseFromRemote.execute(RelationUtil.getHomeId())
                .data.apply {
                    val newData = this ?: emptyList()
                    _normalSceneList.emit(newData)
                    sceneId?.let { updateNormalSceneChooseItemList(sceneId) }
                }
        }
    }

    /**
     * update normal scene choose item list
     * @See NormalSceneChooseItem
     */
    fun updateNormalSceneChooseItemList(sceneId: String) {
        viewModelScope.launch {
            L.i(TAG, "updateNormalSceneChooseItemList: ${normalSceneListFlow.value.size}")
            val chooseItemList = chooseItemListFlow.value
            // Picks the first group whose normalList holds the scene. For example, with groups
            // A[s1, s2] and B[s3], the id s3 selects B. Items equal to B get their checked flag
            // flipped, so a second call with the same id restores it.
            val target = chooseItemList.firstOrNull { item ->
                item.normalList.any { scene -> scene.id == sceneId }
            } ?: return@launch
            _chooseItemList.emit(chooseItemList.map { updateChooseItem(it, target) })
        }
    }

    /**
     * When source equals update, returns a copy of update with checked inverted and update's
     * normalList set on it. Otherwise returns source unchanged.
     */
    private fun updateChooseItem(source: NormalSceneChooseItem, update: NormalSceneChooseItem): NormalSceneChooseItem {
        return if (source == update) {
            update.copy(checked = !update.checked).apply {
                normalList = update.normalList
            }
        } else {
            source
        }
    }

    fun deleteScene(sceneId: String) {
        viewModelScope.launch {
            // Looks the scene up only in the editable list, so an id missing from it ends the call
            // without any callback.
            val scene = _normalSceneList.value.find { it.id == sceneId } ?: return@launch
            // Only non-local-linkage manual scenes with at least one device action go through the
            // offline check and validation. Every other scene is deleted directly.
            if (!scene.isLocalLinkage && scene.conditions.isManual()) {
                val manualActionList =
                    scene.sceneActions().filter { action -> action.isDeviceAction() }
                val needShow = manualActionList.isNotEmpty()
                if (needShow) {
                    try {
                        for (sceneAction in manualActionList) {
                            val deviceBean = DeviceUtil.getDeviceBean(sceneAction.entityId)
                            // 是否为有网关的子设备
                            if (null != deviceBean && deviceBean.isZigBeeSubDev) {
                                // A sub-device with a null or empty meshId is skipped and does not
                                // block the delete.
                                if (deviceBean.meshId == null || deviceBean.meshId.isEmpty()) {
                                    continue
                                }
                                // The first offline sub-device aborts the delete and sends its
                                // tip. No validation or cloud call follows.
                                if (sceneAction.isDeviceAction() && !deviceBean.isOnline) {
                                    val exception = Exception(
                                        MicroContext.getApplication().resources.getString(
                                            R.string.scene_delete_sub_device_offline_tip
                                        )
                                    )
                                    _deviceOfflineChannel.trySend(Result.Error(exception))
                                    return@launch
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // An exception during the device check is passed to L.e, and the delete
                        // still goes on to validation.
                        L.e(TAG, e.message, e)
                    }

                    val sceneName = scene.name
                    // 多手动执行场景执行之前需验证
                    // 检测场景可执行性
                    emitDeleteAction(sceneName)
                    // The validation outcome only decides which message handleDeleteResult passes
                    // to L.e. The cloud delete follows either way.
                    val result =
                        validateSceneUseCase(
                            ValidateSceneLocalParam(
                                null, manualActionList, ValidateSceneActionEnum.ACTION_DELETE_SCENE
                            )
                        )
                    handleDeleteResult(result, scene)
                    return@launch
                }
            }
            deleteSceneToCloud(scene)
        }
    }

    private fun emitDeleteAction(sceneName: String) {
        _actionQueueChannel.trySend(
            Triple(
                true, ValidateSceneActionEnum.ACTION_DELETE_SCENE.ordinal, sceneName
            )
        )
    }

    /**
     * Sends the reset triple to the action queue first. Then, whatever the validation result, it
     * deletes the scene from the cloud.
     */
    private fun handleDeleteResult(result: Result<ValidateSceneResultBean>, toDelScene: NormalScene) {
        reset()
        if (result.succeeded) {
            // 多手动场景可执行
            if (result.data?.actionType == ValidateSceneActionEnum.ACTION_DELETE_SCENE) {
                L.i(TAG, "ACTION_DELETE_SCENE succeeded.")
            } else {
                L.e(TAG, "exception error")
            }
        } else {
            L.e(TAG, "exception error")
        }
        deleteSceneToCloud(toDelScene)
    }

    private fun deleteSceneToCloud(toDeleteScene: NormalScene) {
        viewModelScope.launch {
            // off the main thread: the delete also removes the scene's row from the cache (Room)
            val result = withContext(Dispatchers.IO) {
                deleteSceneUseCase.execute(Pair(RelationUtil.getHomeId(), toDeleteScene.id))
            }
            L.i(TAG, "deleteSceneToCloud: deleteSceneUseCase result: $result")
            // The result goes to the delete channel whatever it is. Sending on a conflated channel
            // does not suspend.
            _deleteSceneChannel.send(result)
            result.data?.apply {
                // TODO 优化到debug
                L.i(TAG, "deleteSceneToCloud: deleteSceneUseCase whether succeeded: $this")
                // The analytics report fires only when the result's data is true, so a failed or
                // false result reports nothing.
                if (this) {
                    reportDeleteScene(toDeleteScene)
                }
            }
        }
    }

    private fun reportDeleteScene(sceneBean: NormalScene) {
        // The event carries the scene id, its type string and the home id, all as strings. The
        // event name is passed exactly as given.
        AnalysisUtil.report("thing_mymqtsant8kdcfp4ub275pfludop0rvd", mapOf<String, String>(
            Pair("sceneId", sceneBean.id),
            Pair("sceneType", sceneBean.sceneTypeString()),
            Pair("homeId", RelationUtil.getHomeId().toString())
        ))
    }

    /**
     * With more than one selected id, scenes that need validation go to the screen through the
     * callback channel and the rest are deleted in one batch. With exactly one id it falls back to
     * deleteScene, and with none it does nothing.
     */
    fun batchDeleteScenes() {
        viewModelScope.launch {
            val idList = sceneIds.map { it.first }
            if (sceneIds.size > 1) { // 多选
                // Ids that are not in the editable list are dropped here. For example, selecting
                // [a, b, x] against the list [a, b, c] keeps only a and b.
                val filterList = (_normalSceneList.value.filter { idList.contains(it.id) })
                val needValidateList = filterList.filter { scene ->
                    !scene.isLocalLinkage && scene.conditions.isManual() &&
                        scene.sceneActions().filter { it.isDeviceAction() }.isNotEmpty()
                }
                val finalList = filterList.toMutableList()
                if (needValidateList.isNotEmpty()) {
                    this@SceneSortViewModel._sceneListCallbackChannel.trySend(needValidateList)
                    finalList.removeAll(needValidateList)
                }
                val filterSceneIds = finalList.map { it.id }
                L.i(TAG, "deleteBatchSceneUseCase, finalSceneIdList: $filterSceneIds")
                // If every selected scene needs validation, the batch call is skipped and nothing
                // is sent to the cancel-sort channel.
                if (filterSceneIds.isNotEmpty()) {
                    // the use case's own flow (on its IO dispatcher): the delete also removes the rows from the cache (Room)
                    deleteBatchSceneUseCase(Pair(RelationUtil.getHomeId(), filterSceneIds))
                        .collect { result ->
                            L.i(TAG, "deleteBatchSceneUseCase, result: $result")
                            // On success the deleted ids are removed from the editable list. For
                            // example, [a, b, c] minus [a, b] leaves [c], and the combine then
                            // applies that to the display list.
                            if (result.succeeded) {
                                val deletedSceneIdList = finalList.map { it.id }
                                val leftSceneList =
                                    normalSceneListFlow.value.filter { !deletedSceneIdList.contains(it.id) }
                                // tryEmit on a MutableStateFlow does not fail, so the filtered
                                // list always replaces the current one.
                                _normalSceneList.tryEmit(leftSceneList)
                            }
                            // 删除取消选中的状态
                            _cancelSortSceneChannel.trySend(result)
                        }
                }
            } else {
                // The single-id path goes through deleteScene, so its results arrive on the delete
                // and offline channels rather than the cancel-sort channel.
                idList.firstOrNull()?.let { deleteScene(it) }
            }
        }
    }

    // 排序 更新 normalSceneList、需要排序 标识
    fun updateNormalList(normalList: List<NormalScene>) {
        viewModelScope.launch {
            // The flag is set only after the new order has been emitted inside the coroutine.
            _normalSceneList.emit(normalList)
            sortClick = true
        }
    }

    init {
        viewModelScope.launch {
            // Rebuilds the display order whenever either list changes. For example, editable [b,
            // a] and display [a, c, b] map b to 0 and a to 1, giving [b, a, c]. Unknown ids sort
            // as Int.MAX_VALUE, and sortedBy keeps their relative order at the end. Emitting the
            // sorted list feeds back into combine, but re-sorting gives an equal list, which the
            // StateFlow does not emit again.
            combine(normalSceneListFlow, uiSceneListFlow) { normalScenes, uiScenes ->
                // 对uiScenes重新排序
                // Sort uiScenes based on normalScenes's id order
                val orderMap = normalScenes.withIndex().associate { it.value.id to it.index }

                // 对uiScenes重新排序
                val sortedUiScenes = uiScenes.sortedBy { orderMap[it.id] ?: Int.MAX_VALUE }

                // 直接返回合并后的列表
                sortedUiScenes
            }
                .collect { sortedUiSceneList ->
                    _uiSceneList.emit(sortedUiSceneList)
                }
        }

        // 获取是否具备整屋平移能力
        val service =
            MicroContext.getService(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?
        if (service != null && service.isSupportWholeHouse()) {
            // Starts only when the service exists and reports whole-house support. Each non-empty
            // choose list is passed item by item, with its scene names, to L.i, and empty lists
            // are skipped.
            viewModelScope.launch {
                chooseItemListFlow
                    .collect { chooseItemList ->
                        if (chooseItemList.isEmpty()) {
                            return@collect
                        }
                        val list = chooseItemList.toList()
                        list.forEach {
                            L.i(TAG, "chooseItemList: after collect ")
                            it.normalList.forEach { normal ->
                                L.i(TAG, "chooseItemList: it is ${it.name}, scene name is ${normal.name} ")
                            }
                        }
                    }
            }
        }

    }

    /**
     * Sends the given order directly and changes neither the editable list nor sortClick.
     * deleteSceneResult goes to Loading first and then holds the use case's result.
     */
    fun sortNormalList(normalList: List<NormalScene>) {
        viewModelScope.launch {
            _deleteSceneResult.emit(Result.Loading)
            val result = sortSceneListUseCase(
                SortScenesParam(RelationUtil.getHomeId(), normalList.map { it.id })
            )
            _deleteSceneResult.emit(result)
        }
    }

    fun saveSortNormalList() {
        // Checked on the calling thread before launching. An empty list, or an order never changed
        // through updateNormalList, sends nothing.
        if (normalSceneListFlow.value.isNotEmpty() && sortClick) {
            viewModelScope.launch {
                val homeId = RelationUtil.getHomeId()
                // The saved order is the editable list's ids in their current order.
                val sceneSort = normalSceneListFlow.value.map { it.id }
                val param = SortScenesParam(homeId, sceneSort)
                sortSceneListUseCase.execute(param)
            }
        }
    }

    /**
     * Applies roomIdList, which may be null, to every selected scene id in a single use-case call.
     */
    fun batchModifyScenes(roomIdList: List<String>?) {
        viewModelScope.launch {
            val allSceneIdList = sceneIds.map { it.first }
            val result = modifyRoomsBatchSceneUseCase.execute(
                Triple(RelationUtil.getHomeId(), allSceneIdList, roomIdList)
            )
            L.i(TAG, "batchModifyScenes: result: $result")
            // The modify call's own result is reported, so a failed call is not shown as success.
            _cancelSortSceneChannel.trySend(result)
        }
    }
}
