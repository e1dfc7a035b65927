/*
 * Backs the automation list screen: its lists are StateFlows keyed on relationIdFlow, so a new
 * home id restarts the automation, invalid and recommend loads and clears the v2 filter condition.
 * Checked entries of the room and device choice flows are folded into sceneFilterCondition, which
 * drives filteredNormalScenes through selectionsParamsV2. Device choices are rebuilt from the
 * devices used by the current automations, and comprehensiveDeviceFilterDatas arranges them under
 * room headers. Init blocks run in declaration order and read properties declared above them.
 * Scene operations and room-tag loading come from the two delegates.
 */
package com.calverex.smart.scene.home.automation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.adv.api.bean.DeviceSearchConditionsBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.sharingStarted
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.manual.HomeRoomInfoChangeListener
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.RoomBelongData
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.DeviceFilter
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import com.calverex.smart.scene.home.optimize.filter.toDeviceFilterData
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.RoomTag
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.home.SelectionsParams
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * @param loadNormalAutomationListUseCase 读取场景列表数据UseCase
 */
@HiltViewModel
class AutomationListViewModel @Inject constructor(
    loadNormalAutomationListUseCase: LoadNormalAutomationListUseCase,
    private val loadNormalAutomationSelectListUseCase: LoadNormalAutomationSelectListUseCase,
    private val loadNormalAutomationSelectV2ListUseCase: LoadNormalAutomationSelectV2ListUseCase,
    private val loadNormalAutomationListUseCaseFromRemote: LoadNormalAutomationListUseCaseFromRemote,
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    loadInvalidAutomationListUseCase: LoadInvalidAutomationListUseCase,
    loadRecommendListUseCase: LoadRecommendListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    writeSceneListIsEmpty: WriteSceneListIsEmpty,
    private val roomTagViewModelDelegate: IRoomTagViewModelDelegate
) : ViewModel(), DeviceFilter,
    SceneOperateViewModelDelegate  by sceneOperateViewModelDelegate,
    IRoomTagViewModelDelegate by roomTagViewModelDelegate {

    /**
     * 当前家庭id
     */
    internal val relationIdFlow: StateFlow<Long> = RelationUtil.relationIdFlow.stateIn(
        viewModelScope, sharingStarted(), RelationUtil.currentRelationId()
    )

    /**
     * Null means no search condition is set; selectionsParams resets it to null for each relation
     * id it sees.
     */
    internal val deviceSearchConditionsFlow = MutableStateFlow<DeviceSearchConditionsBean?>(null)

    /**
     * Read-only view of the same flow: outside the module it can only be observed, and writes go
     * through the internal mutable field.
     */
    val deviceSearchConditions: StateFlow<DeviceSearchConditionsBean?> =
        deviceSearchConditionsFlow

    // 切换家庭时清空已选的筛选条件
    private val selectionsParams: StateFlow<SelectionsParams> = combine(
        relationIdFlow.onEach {
            // Runs before the id is passed on to combine, so the conditions are reset to null
            // whenever the home id changes; a null condition maps to empty id lists and a false
            // flag below.
            deviceSearchConditionsFlow.emit(null)
            StringBuilder().append("clear selected conditions when relationId: $it")
        },
        deviceSearchConditions
    ) { relationId, conditions ->
        SelectionsParams(
            relationId,
            conditions?.roomIds ?: emptyList(),
            conditions?.categoryIds?.keys?.toList() ?: emptyList(),
            conditions != null
        )
    }.stateIn(
        viewModelScope,
        sharingStarted(),
        SelectionsParams(relationIdFlow.value, emptyList(), emptyList(), false)
    )

    /**
     * Null until room choices are first produced; updateRoomFilter replaces the list here with
     * toggled copies.
     */
    internal val mutableRoomChooseItems = MutableStateFlow<List<RoomChooseItem>?>(null)
    val roomChooseItems: StateFlow<List<RoomChooseItem>?> = mutableRoomChooseItems

    internal val mutableDeviceChooseItems = MutableStateFlow<List<DeviceChooseItem>?>(null)
    /**
     * Null until loadInitData emits. Every writer in this class emits a new list built with
     * copy(), because StateFlow drops a value equal to the current one.
     */
    override val deviceChooseItems: StateFlow<List<DeviceChooseItem>?> = mutableDeviceChooseItems

    /**
     * Keyed by Long and emptied in onCleared.
     */
    internal val listenerMap = mutableMapOf<Long, HomeRoomInfoChangeListener>()

    internal val mutableNormalScenes = MutableStateFlow<List<NormalScene>?>(null)
    /**
     * Filled by the manual-scene load in the first init block; null until its first result
     * arrives.
     */
    val normalScenes: StateFlow<List<NormalScene>?> = mutableNormalScenes

    init {
        viewModelScope.launch {
            // Uses the relation id current at construction and emits the data of each result into
            // mutableNormalScenes.
            loadNormalManualListUseCase(RelationUtil.currentRelationId()).collect { scenes ->
                mutableNormalScenes.emit(scenes.data)
            }
        }
        viewModelScope.launch {
            // For each home id, room tags are requested first and only then is RoomDataCollector
            // given this view model and the id.
            relationIdFlow.collect { relationId ->
                selectRelation(relationId)
                RoomDataCollector(this@AutomationListViewModel).emit(relationId)
            }
        }
        loadRoomTags()
    }

    // 场景筛选条件 v2
    internal val mutableSceneFilterCondition = MutableStateFlow<SceneFilterCondition?>(null)
    /**
     * Null means no v2 filter; the two collectors below and selectionsParamsV2 are its only
     * writers here.
     */
    val sceneFilterCondition: StateFlow<SceneFilterCondition?> = mutableSceneFilterCondition

    /**
     * This block must stay below roomChooseItems, deviceChooseItems and
     * mutableSceneFilterCondition: Kotlin runs initializers top to bottom, and an earlier block
     * would read them before they are set.
     */
    init {
        // 房间选中状态变化时更新筛选条件
        viewModelScope.launch {
            // Each collector rebuilds the whole condition and takes the other half from the
            // current value. Example: rooms 3 (checked) and 5 (unchecked), with device d1 already
            // in the condition, give checkedRoomIds {"3"} and checkedDeviceIds {"d1"}; room ids
            // are stored as strings.
            roomChooseItems.collect { rooms ->
                mutableSceneFilterCondition.emit(
                    SceneFilterCondition(
                        rooms?.filter { it.isChecked }?.map { it.roomId.toString() }?.toSet() ?: emptySet(),
                        mutableSceneFilterCondition.value?.checkedDeviceIds ?: emptySet()
                    )
                )
            }
        }
        // 设备选中状态变化时更新筛选条件
        viewModelScope.launch {
            // Mirrors the room collector: only the device half is recomputed, and a null device
            // list yields an empty set.
            deviceChooseItems.collect { devices ->
                mutableSceneFilterCondition.emit(
                    SceneFilterCondition(
                        mutableSceneFilterCondition.value?.checkedRoomIds ?: emptySet(),
                        devices?.filter { it.isChecked }?.map { it.deviceId }?.toSet() ?: emptySet()
                    )
                )
            }
        }
    }

    /**
     * Joins the home id with the v2 condition; a null condition maps to two empty sets, so the use
     * case is called with no room or device restriction.
     */
    private val selectionsParamsV2: StateFlow<SelectionsParamsV2> = combine(
        relationIdFlow.onEach {
            // The reset happens before the id reaches combine, so switching homes drops the
            // checked room and device ids from the condition.
            mutableSceneFilterCondition.emit(null)
            StringBuilder().append("clear selected conditions v2 when relationId: $it")
        },
        sceneFilterCondition
    ) { relationId, condition ->
        SelectionsParamsV2(
            relationId,
            condition?.checkedRoomIds ?: emptySet(),
            condition?.checkedDeviceIds ?: emptySet()
        )
    }.stateIn(
        viewModelScope,
        sharingStarted(),
        SelectionsParamsV2(relationIdFlow.value, emptySet(), emptySet())
    )

    /**
     * 按筛选条件过滤后的场景列表
     */
    private val filteredNormalScenes: StateFlow<List<NormalScene>?> =
        selectionsParamsV2.flatMapLatest { params ->
            loadNormalAutomationSelectV2ListUseCase(params)
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Exposes the filtered list; flatMapLatest cancels the previous v2 load whenever the params
     * change, so only the result for the latest condition is kept.
     */
    fun getFilteredNormalScenes(): StateFlow<List<NormalScene>?> = filteredNormalScenes

    /**
     * 当前家庭的自动化列表
     */
    val automationScenes: StateFlow<List<NormalScene>?> =
        relationIdFlow.flatMapLatest { curHomeId ->
            loadNormalAutomationListUseCase(curHomeId).map { it.data }
                .onEach { scenes ->
                    writeSceneListIsEmpty(SceneType.SCENE_TYPE_AUTOMATION to scenes.isNullOrEmpty())
                }
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * automationScenes restarts its load for each home id through flatMapLatest, and for each list
     * it tells writeSceneListIsEmpty, paired with the automation scene type, whether that list is
     * null or empty.
     */
    init {
        // 自动化列表变化后重新生成设备筛选数据，保留已选中的设备
        viewModelScope.launch {
            automationScenes.collect {
                // A StateFlow first delivers its current value, initially null; loadInitData then
                // finds no scenes and emits nothing, so device choices appear only once a real
                // list arrives. Each later list rebuilds the choices with the currently checked
                // ids, so they stay checked if the device still qualifies.
                loadInitData(
                    deviceChooseItems.value?.filter { it.isChecked }?.map { it.deviceId }?.toSet()
                        ?: emptySet()
                )
            }
        }
    }

    /**
     * 房间筛选数据
     */
    val roomFilterDatas: StateFlow<List<RoomFilterData>?> =
        combine(
            roomChooseItems,
            getRoomTagsFlow()
        ) { rooms, tags ->
            rooms?.map { room ->
                val tag = tags?.firstOrNull { tag -> tag.rooms.any { it.roomId == room.roomId } }
                // Each room takes the first tag that lists its id; a room in no tag gets a null
                // group id, name and index. Null room choices give a null list.
                RoomFilterData(room.roomId, room.roomName, room.isChecked, tag?.roomGroupId, tag?.roomGroupName, tag?.index)
            }
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Emits a flat list of room headers, each followed by that room's scene-related devices, then
     * a trailing header with id 0 and an empty name for devices placed in no room. Example:
     * choices A, B and C, where room 1 holds A and room 2 holds B, yield [room 1, A, room 2, B,
     * header 0, C].
     */
    override val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?> = combine(
        deviceChooseItems,
        getRoomTagsFlow()
    ) { deviceDatas, roomTags ->
        StringBuilder().append("deviceDatas: $deviceDatas, roomTags: $roomTags")
        // Stays null until device choices exist; an empty choice list yields an empty result
        // instead.
        if (deviceDatas == null) return@combine null
        val result = ArrayList<ComprehensiveDeviceFilterData>()
        // Working set of ids not yet placed. makeComprehensiveDeviceFilterData removes each id it
        // places, so a device that appears in several rooms is listed only under the first room
        // visited.
        val allSceneRelatedDevIds = deviceDatas.map { it.deviceId }.toMutableList()

        // Room and device membership come from the local family service, not from the tags; a null
        // service leaves every device in the trailing group.
        val localRooms = RelationUtil.getFamilyService()?.roomList

        // With tags, rooms are visited in tag order and then in each tag's room order; local rooms
        // listed in no tag are not visited, so their devices fall into the trailing group.
        if (!roomTags.isNullOrEmpty()) {
            roomTags.forEach { cloudRoomTagWithRooms ->
                cloudRoomTagWithRooms.rooms.forEach { room -> // 遍历 RoomTag 中的 rooms
                    val localRoom = localRooms?.firstOrNull {
                        it.roomId == room.roomId
                    }

                    // A tag room with no local match passes null here and is skipped by the
                    // helper's first check.
                    makeComprehensiveDeviceFilterData(
                        localRoom,
                        allSceneRelatedDevIds,
                        deviceDatas,
                        result,
                        cloudRoomTagWithRooms
                    )
                }
            }
        } else {
            // Without tags, local rooms are visited by displayOrder from highest to lowest.
            localRooms?.sortedByDescending { it.displayOrder }?.forEach { room ->
                makeComprehensiveDeviceFilterData(
                    room,
                    allSceneRelatedDevIds,
                    deviceDatas,
                    result
                )
            }
        }

        // 处理 “未关联房间的设备”
        if (allSceneRelatedDevIds.isNotEmpty()) {
            // 仅当有需要的时候添加一个 roomData，用以简化逻辑处理
            result.add(
                ComprehensiveDeviceFilterData(
                    DeviceFilterViewType.ROOM_DATA,
                    null,
                    RoomBelongData(0L, "")
                )
            )
            // Leftover ids keep the order of deviceDatas, because the working set was built from
            // that list.
            allSceneRelatedDevIds.forEach { deviceId ->
                val targetDevice = deviceDatas.firstOrNull { it.deviceId == deviceId }
                if (targetDevice != null) {
                    result.add(
                        ComprehensiveDeviceFilterData(
                            DeviceFilterViewType.DEVICE_DATA,
                            targetDevice.toDeviceFilterData(),
                            null
                        )
                    )
                }
            }
        }
        result
    }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Reloaded for each home id, with flatMapLatest cancelling the load for the previous id;
     * recommendScenes below works the same way but starts from an empty list instead of null.
     */
    val invalidScenes: StateFlow<List<NormalScene>?> =
        relationIdFlow.flatMapLatest { curHomeId ->
            loadInvalidAutomationListUseCase(curHomeId)
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * 推荐场景列表数据
     */
    val recommendScenes: StateFlow<List<RecommendScene>> =
        relationIdFlow.flatMapLatest { curHomeId ->
            loadRecommendListUseCase(curHomeId)
        }.stateIn(viewModelScope, sharingStarted(), emptyList())

    /**
     * Routes through selectRelation, so this reloads room tags for the given id.
     */
    override fun removeRelation(relationId: Long) {
        selectRelation(relationId)
    }

    override fun onCleared() {
        super.onCleared()
        L.i(TAG, "onCleared, clear listenerMap.")
        listenerMap.clear()
    }

    /**
     * 房间内有场景关联的设备时，添加该房间及其中的场景关联设备，已归入房间的设备从 allSceneRelatedDevIds 中移除
     */
    private fun makeComprehensiveDeviceFilterData(
        localRoom: RoomBean?,
        allSceneRelatedDevIds: MutableList<String>,
        deviceDatas: List<DeviceChooseItem>,
        result: MutableList<ComprehensiveDeviceFilterData>,
        cloudRoomTagWithRooms: RoomTag? = null
    ) {
        // Null arrives for a tag room missing from the local room list; such rooms add nothing.
        if (localRoom == null) return
        // A room is added only while at least one of its devices is still unplaced, so a room with
        // no scene-related devices, or whose devices were already placed, produces no header.
        if (localRoom.deviceList?.map { it.devId }?.any { allSceneRelatedDevIds.contains(it) } == true) {
            val cloudRoom = cloudRoomTagWithRooms?.rooms?.firstOrNull {
                it.roomId == localRoom.roomId
            }
            // In the tag branch the room is always found in its tag, so the cloud id, name and
            // index plus the tag's group data are used; otherwise only the local id, name and
            // displayOrder are used.
            val roomBelongData = if (cloudRoomTagWithRooms != null && cloudRoom != null) {
                RoomBelongData(
                    cloudRoom.roomId,
                    cloudRoom.roomName,
                    cloudRoom.index,
                    cloudRoomTagWithRooms.roomGroupId,
                    cloudRoomTagWithRooms.roomGroupName,
                    cloudRoomTagWithRooms.index
                )
            } else {
                RoomBelongData(localRoom.roomId, localRoom.name, localRoom.displayOrder)
            }
            result.add(
                ComprehensiveDeviceFilterData(
                    DeviceFilterViewType.ROOM_DATA,
                    null,
                    roomBelongData
                )
            )
            // The filter both selects and claims: each matching id is removed from the shared
            // working set, which keeps later rooms and the trailing group from repeating it. The
            // kept devices are then sorted by displayOrder, lowest first.
            localRoom.deviceList?.filter { deviceBean ->
                val contains = allSceneRelatedDevIds.contains(deviceBean.devId)
                StringBuilder().append("scene relate devId: ${deviceBean.devId} in room{${localRoom.roomId}? $contains")
                if (contains) {
                    allSceneRelatedDevIds.remove(deviceBean.devId)
                }
                contains
            }?.sortedBy { it.displayOrder }?.forEach { deviceBean ->
                val item = deviceDatas.firstOrNull { it.deviceId == deviceBean.devId }
                // Rows are built from the choice item found in deviceDatas, not from the room's
                // device bean.
                if (item != null) {
                    result.add(
                        ComprehensiveDeviceFilterData(
                            DeviceFilterViewType.DEVICE_DATA,
                            item.toDeviceFilterData(),
                            null
                        )
                    )
                }
            }
        }
    }

    /**
     * 根据场景关联的设备初始化设备筛选列表，deviceIds 中的设备标记为选中
     */
    override fun loadInitData(deviceIds: Set<String>) {
        // Does nothing while automationScenes has no value. Example: scenes using {a, b} and {b,
        // c} give the set {a, b, c}; home devices are sorted newest time first, kept only if their
        // id is in that set, and marked checked when their id is in deviceIds. Scene ids that are
        // not in the current home's device list are dropped.
        viewModelScope.launch {
            automationScenes.value?.let { scenes ->
                val sceneDeviceIds = mutableSetOf<String>()
                scenes.forEach { scene ->
                    scene.deviceIds?.let { sceneDeviceIds.addAll(it) }
                }
                StringBuilder().append(
                    "all scene fold deviceIds.size: ${sceneDeviceIds.size}, deviceIds: ${
                        sceneDeviceIds.joinToString(
                            ", "
                        )
                    }."
                )
                // A null family service or home yields a null list, which is still emitted and
                // turns comprehensiveDeviceFilterDatas back to null.
                val allDevOrdered = RelationUtil.getFamilyService()?.currentHome?.deviceList
                    ?.sortedByDescending { it.time }
                    ?.filter { device ->
                        device.devId in sceneDeviceIds
                    }
                L.i(
                    TAG,
                    "allDevOrdered size: ${allDevOrdered?.size}, sceneDeviceIds size: ${sceneDeviceIds.size}"
                )
                // mapNotNull combined with let drops null entries of the home device list.
                val deviceDataList = allDevOrdered?.mapNotNull { device ->
                    device?.let {
                        DeviceChooseItem(
                            deviceId = it.devId,
                            deviceIcon = it.iconUrl,
                            deviceName = it.name,
                            isChecked = it.devId in deviceIds,
                        )
                    }
                }

                L.i(
                    TAG,
                    "init deviceDataList: ${deviceDataList?.size} complete, emit deviceData."
                )

                // Emitting here also feeds sceneFilterCondition through the device collector, so
                // the checked ids passed in flow into the v2 filter.
                mutableDeviceChooseItems.emit(deviceDataList)
            }
        }
    }

    /**
     * 点击或触发发生“选定设备”变化，应调用此方法发送数据。
     *
     * @param [deviceId] 选定的设备id
     * @param [position] 选定的设备在列表中的下标
     */
    override fun updateDeviceFilter(deviceId: String, position: Int) {
        // Single-select: the first checked item, if any, is unchecked before the target is
        // checked, so at most one device stays checked. Tapping the already-checked device leaves
        // it unchecked and emits the list with no device checked. The position argument is not
        // used; the index comes from
        // deviceId.
        viewModelScope.launch {
            // 拿到当前设备列表
            val mutableDataList =
                mutableDeviceChooseItems.value?.toMutableList() ?: mutableListOf()
            // 清除之前选中的设备
            val previouslySelectedItem = mutableDataList.firstOrNull { it.isChecked }
            val previousIndex = previouslySelectedItem?.let { mutableDataList.indexOf(it) } ?: -1
            // The item found above is checked, so flipping it clears it.
            if (previousIndex >= 0) {
                mutableDataList[previousIndex] =
                    previouslySelectedItem!!.copy(isChecked = !previouslySelectedItem.isChecked) // 反向，取消选中
            }

            // 选中设备列表筛选
            val curItem = mutableDataList.firstOrNull { it.deviceId == deviceId }
            // This check must come first: after the uncheck above, curItem for the same device
            // reads unchecked, and the next branch would check it again.
            if (previouslySelectedItem?.deviceId == deviceId) {
                mutableDeviceChooseItems.emit(mutableDataList)
            } else if (curItem?.isChecked == false) {
                val index = mutableDataList.indexOf(curItem)
                // Reached only when deviceId is present and unchecked. For an unknown id no branch
                // runs and nothing is emitted, so the previous selection stays checked.
                mutableDataList[index] = curItem.copy(isChecked = true)
                L.i(TAG, "updateDeviceFilter complete, $deviceId, $index")
                // The new list reaches deviceChooseItems, whose collector rewrites the device half
                // of sceneFilterCondition, and that reloads filteredNormalScenes.
                mutableDeviceChooseItems.emit(mutableDataList)
            }
        }
    }

    /**
     * 取消所有设备的选中状态
     */
    override fun resetDeviceFilter() {
        // A null list leads to an empty list being emitted, which turns
        // comprehensiveDeviceFilterDatas from null into an empty list; when nothing was checked,
        // StateFlow drops the equal list.
        viewModelScope.launch {
            val mutableDataList =
                mutableDeviceChooseItems.value?.toMutableList() ?: mutableListOf()
            mutableDataList.forEachIndexed { index, item ->
                if (item.isChecked) {
                    mutableDataList[index] = item.copy(isChecked = false)
                }
            }
            mutableDeviceChooseItems.emit(mutableDataList)
        }
    }

    /**
     * 点击或触发发生“选定房间”变化，应调用此方法发送数据。
     *
     * @param [roomId] 选定的房间id
     * @param [position] 选定的房间在列表中的下标
     */
    fun updateRoomFilter(roomId: Long, position: Int) {
        // Unlike the device filter this is multi-select: only the tapped room flips and the others
        // keep their state. Example: with rooms 1 (checked) and 2, tapping 2 leaves both checked,
        // and tapping 1 after that leaves only 2 checked. Unknown ids emit nothing.
        viewModelScope.launch {
            // 拿到当前房间列表
            val mutableDataList =
                mutableRoomChooseItems.value?.toMutableList() ?: mutableListOf()

            // 切换该房间的选中状态
            val curItem = mutableDataList.firstOrNull { it.roomId == roomId }
            if (curItem != null) {
                val index = mutableDataList.indexOf(curItem)
                // The emitted list drives the room collector, which rewrites checkedRoomIds in
                // sceneFilterCondition.
                mutableDataList[index] = curItem.copy(isChecked = !curItem.isChecked)
                L.i(
                    TAG,
                    "updateRoomFilter complete, $roomId, $index, checked: ${mutableDataList[index].isChecked}"
                )
                // 更新房间选项
                mutableRoomChooseItems.emit(mutableDataList)
            }
        }
    }

    /**
     * Called for each home id from the init collector and from removeRelation.
     */
    fun selectRelation(relationId: Long) {
        roomTagViewModelDelegate.loadRoomTags(relationId)
    }

    companion object {
        private const val TAG = "AutomationListViewModel"
    }
}
