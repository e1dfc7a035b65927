/*
 * Turns the current home id into StateFlows that the tap-to-run list screen collects: the raw and
 * filtered scene lists, the invalid scenes, the room filter bar, the chosen room, the device
 * filter rows and the empty row. Two mutable lists hold the room and device choices. selectRoom,
 * loadInitData, updateDeviceFilter and resetDeviceFilter rewrite those lists, and filterCondition
 * turns the checked entries into id sets for the filtered query. Each home change clears the
 * device choices and reloads rooms and room tags. Scene operations and room-tag calls are
 * forwarded to the injected delegates.
 */
package com.calverex.smart.scene.home.manual

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.scene.business.interfaces.IRoomTagViewModelDelegate
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectV2ListUseCase
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase
import com.calverex.smart.scene.core.sharingStarted
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate
import com.calverex.smart.scene.home.optimize.ComprehensiveDeviceFilterData
import com.calverex.smart.scene.home.optimize.DeviceFilterViewType
import com.calverex.smart.scene.home.optimize.RoomFilterData
import com.calverex.smart.scene.home.optimize.filter.DeviceChooseItem
import com.calverex.smart.scene.home.optimize.filter.DeviceFilter
import com.calverex.smart.scene.home.optimize.filter.RoomChooseItem
import com.calverex.smart.scene.home.optimize.filter.SceneFilterCondition
import com.calverex.smart.scene.home.optimize.filter.toDeviceFilterData
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.home.DelayJobChangeType
import com.calverex.smart.scene.model.home.SelectionsParamsV2
import com.calverex.smart.scene.model.result.data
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
 * The tap-to-run list of the current home: its scenes that work, filtered by one chosen room and
 * one chosen device, the ones that no longer work, the rooms of the filter bar and the devices of
 * the device filter. Running, delaying and editing a scene go through the scene operations.
 */
@HiltViewModel
class ManualListViewModel @Inject constructor(
    private val loadNormalManualListUseCase: LoadNormalManualListUseCase,
    private val loadNormalManualSelectListUseCase: LoadNormalManualSelectListUseCase,
    private val loadNormalManualSelectV2ListUseCase: LoadNormalManualSelectV2ListUseCase,
    private val loadNormalManualListUseCaseFromRemote: LoadNormalManualListUseCaseFromRemote,
    private val loadInvalidManualListUseCase: LoadInvalidManualListUseCase,
    private val sceneOperateViewModelDelegate: SceneOperateViewModelDelegate,
    private val loadRecommendListUseCase: LoadRecommendListUseCase,
    private val writeSceneListIsEmpty: WriteSceneListIsEmpty,
    private val iRoomTagViewModelDelegate: IRoomTagViewModelDelegate,
) : ViewModel(), DeviceFilter,
    SceneOperateViewModelDelegate by sceneOperateViewModelDelegate,
    IRoomTagViewModelDelegate by iRoomTagViewModelDelegate {

    /**
     * Seeded with RelationUtil's current id so downstream flows start with a value; every
     * flatMapLatest below drops its old query and starts a new one when this id changes.
     */
    private val relationIdFlow: StateFlow<Long> = RelationUtil.relationIdFlow.stateIn(
        viewModelScope, sharingStarted(), RelationUtil.currentRelationId()
    )

    /** The home's tap-to-run scenes that work, unfiltered. */
    private val manualScenes: StateFlow<List<NormalScene>?> =
        relationIdFlow.flatMapLatest { relationId ->
            loadNormalManualListUseCase(relationId).map { it.data }
                .onEach { scenes -> writeSceneListIsEmpty(SceneType.SCENE_TYPE_MANUAL to scenes.isNullOrEmpty()) }
        }.stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Room choices; null until the init collector fills them for the current home.
     */
    private val mutableRoomChooseItems = MutableStateFlow<List<RoomChooseItem>?>(null)

    /**
     * Device choices; null until loadInitData builds them and set back to null on every home
     * change, so the device filter has to be loaded again for each home.
     */
    private val mutableDeviceChooseItems = MutableStateFlow<List<DeviceChooseItem>?>(null)
    /**
     * Read-only view of the device choices, exposed as the DeviceFilter member.
     */
    override val deviceChooseItems: StateFlow<List<DeviceChooseItem>?> = mutableDeviceChooseItems

    /** The chosen rooms and devices. */
    val filterCondition: StateFlow<SceneFilterCondition?> =
        combine(mutableRoomChooseItems, mutableDeviceChooseItems) { rooms, devices ->
            SceneFilterCondition(
                rooms?.filter { it.isChecked }?.map { it.roomId.toString() }?.toSet() ?: emptySet(),
                devices?.filter { it.isChecked }?.map { it.deviceId }?.toSet() ?: emptySet()
            )
        }.stateIn(viewModelScope, sharingStarted(), null)

    /** The scenes that the filter keeps. */
    val normalSceneListV2: StateFlow<List<NormalScene>?> =
        combine(relationIdFlow, filterCondition) { relationId, condition ->
            SelectionsParamsV2(
                relationId,
                condition?.checkedRoomIds ?: emptySet(),
                condition?.checkedDeviceIds ?: emptySet()
            )
        }.flatMapLatest { loadNormalManualSelectV2ListUseCase(it) }
            .stateIn(viewModelScope, sharingStarted(), null)

    /**
     * Scenes of the current home that no longer work, queried again for each home id; null until
     * the first result arrives.
     */
    val invalidSceneList: StateFlow<List<NormalScene>?> =
        relationIdFlow.flatMapLatest { loadInvalidManualListUseCase(it) }
            .stateIn(viewModelScope, sharingStarted(), null)

    /** The filter bar's rooms, with their room groups. */
    val roomList: StateFlow<List<RoomFilterData>?> =
        combine(mutableRoomChooseItems, getRoomTagsFlow()) { rooms, tags ->
            rooms?.map { room ->
                val tag = tags?.firstOrNull { tag -> tag.rooms.any { it.roomId == room.roomId } }
                // A room that no tag lists gets a null group id, name and index; a room listed by
                // several tags takes the first matching tag.
                RoomFilterData(room.roomId, room.roomName, room.isChecked, tag?.roomGroupId, tag?.roomGroupName, tag?.index)
            }
        }.stateIn(viewModelScope, sharingStarted(), null)

    /** The chosen room, null when none is. */
    val selectedRoom: StateFlow<RoomFilterData?> =
        roomList.map { rooms -> rooms?.firstOrNull { it.checked == true } }
            .stateIn(viewModelScope, sharingStarted(), null)

    /** Whether the device filter shows (some scene uses a device), and the rooms the bar lists. */
    val filterBarState: StateFlow<Pair<Boolean, List<RoomFilterData>>> =
        combine(manualScenes, roomList) { scenes, rooms ->
            (scenes?.any { !it.deviceIds.isNullOrEmpty() } == true) to (rooms ?: emptyList())
        }.stateIn(viewModelScope, sharingStarted(), false to emptyList())

    /** The empty row's picture while the home has no tap-to-run scene; nothing otherwise. */
    val emptyItems: StateFlow<List<Int>> =
        manualScenes.map { scenes ->
            if (scenes != null && scenes.isEmpty()) listOf(R.drawable.scene_bg_empty_manual) else emptyList()
        }.stateIn(viewModelScope, sharingStarted(), emptyList())

    /**
     * Wraps each device choice as a DEVICE_DATA row with a null third argument; stays null while
     * the device choices are null.
     */
    override val comprehensiveDeviceFilterDatas: StateFlow<List<ComprehensiveDeviceFilterData>?> =
        deviceChooseItems.map { devices ->
            devices?.map { ComprehensiveDeviceFilterData(DeviceFilterViewType.DEVICE_DATA, it.toDeviceFilterData(), null) }
        }.stateIn(viewModelScope, sharingStarted(), null)

    init {
        // Runs in viewModelScope, so it stops with the view model; a StateFlow hands over its
        // current value first, so the initial home is handled at once.
        viewModelScope.launch {
            // A home change starts from its rooms with nothing chosen.
            relationIdFlow.collect { relationId ->
                mutableDeviceChooseItems.emit(null)
                // Rooms are read from the family service at the time of the change; if the service
                // or its room list is null, the choices become null and filterBarState shows an
                // empty room list.
                mutableRoomChooseItems.emit(
                    RelationUtil.getFamilyService()?.roomList?.map { RoomChooseItem(it.roomId, it.name) }
                )
                loadRoomTags(relationId)
            }
        }
    }

    /** Chooses the tapped room alone; tapping the chosen room again clears the choice. */
    fun selectRoom(roomId: Long, position: Int) {
        // Ignores taps before rooms load and ids not in the list, so an unknown id cannot clear
        // the current choice.
        val rooms = mutableRoomChooseItems.value ?: return
        if (rooms.none { it.roomId == roomId }) {
            return
        }
        // Single choice: only the tapped room can end checked. With room 1 checked and room 2 not,
        // tapping 2 leaves only 2 checked, and tapping 2 again leaves none checked.
        mutableRoomChooseItems.value = rooms.map { room ->
            room.copy(isChecked = room.roomId == roomId && !room.isChecked)
        }
    }

    /** Lists the devices that the home's tap-to-run scenes use, newest first, [deviceIds] chosen. */
    override fun loadInitData(deviceIds: Set<String>) {
        // Distinct device ids used by the unfiltered working scenes; before manualScenes loads,
        // this set is empty and no device is listed.
        val sceneDeviceIds = manualScenes.value.orEmpty().flatMap { it.deviceIds.orEmpty() }.toSet()
        // Drops null devices and puts the largest time first; the whole list is null if the family
        // service or current home is missing.
        mutableDeviceChooseItems.value = RelationUtil.getFamilyService()?.currentHome?.deviceList
            ?.filter { it != null && it.devId in sceneDeviceIds }
            ?.sortedByDescending { it.time }
            ?.map { DeviceChooseItem(it.devId, it.iconUrl, it.name, it.devId in deviceIds) }
    }

    /** Chooses the tapped device alone; tapping the chosen device again clears the choice. */
    override fun updateDeviceFilter(deviceId: String, position: Int) {
        // Same toggle as selectRoom, except there is no membership check: an id not in the list
        // leaves every device unchecked.
        val devices = mutableDeviceChooseItems.value ?: return
        mutableDeviceChooseItems.value = devices.map { device ->
            device.copy(isChecked = device.deviceId == deviceId && !device.isChecked)
        }
    }

    override fun resetDeviceFilter() {
        // Unchecks every device but keeps the rows; a null list stays null.
        mutableDeviceChooseItems.value = mutableDeviceChooseItems.value?.map { it.copy(isChecked = false) }
    }

    /**
     * Removing a home only reloads room tags for that id; room and device choices are left
     * unchanged.
     */
    override fun removeRelation(relationId: Long) {
        loadRoomTags(relationId)
    }

    /**
     * Runs the scene through the scene-operations delegate, passing the context and source along.
     */
    fun executeScene(activity: Context, sceneId: String, source: String) =
        runManualScene(activity, sceneId, source)

    /**
     * Asks the delegate to add a delay-execution job for the scene.
     */
    fun delayExecution(activity: Activity, sceneId: String) =
        changeDelayExecution(sceneId, DelayJobChangeType.EXECUTION_JOB_ADD)

    /**
     * Asks the delegate to delete the scene's delay-execution job.
     */
    fun cancelDelayExecution(activity: Activity, sceneId: String) =
        changeDelayExecution(sceneId, DelayJobChangeType.EXECUTION_JOB_DELETE)

    /**
     * Opens the scene's detail for editing through the delegate.
     */
    fun editScene(activity: Activity, sceneId: String) = editSceneDetail(sceneId)
}
