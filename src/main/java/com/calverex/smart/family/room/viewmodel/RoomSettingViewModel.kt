/*
 * Backs the room settings screens with LiveData they observe: each action calls the family
 * service, a use case or the room business, and its callback posts either the result or the error
 * message. homeId starts as the current home and roomId is set by updateRoom or saveVideoDevices;
 * config saves send these two ids, so one of those calls has to come before setRoomChecked. The
 * tag calls chain: saveRoomTag creates a tag and then reorders through updateRoomTags, which
 * reloads the groups. The camera card maps hold only what was saved through this instance.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.DeviceInRoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.domain.FamilyRoomUseCase
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback
import com.calverex.smart.family.main.model.SingleLiveEvent
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.room.bussines.getIpcService
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.home.adv.api.bean.RoomInfoBean
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.interior.enums.BizParentTypeEnum
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * The room settings' shared state (the room, its tag, devices shown on its camera card): the room
 * settings screens of one host share it. updateRoom names the home and room and loads the room's
 * devices and scenes; the room groups come from the room tag use case.
 */
class RoomSettingViewModel : ViewModel() {

    /**
     * Looked up by class name and nullable; when it is null, homeId starts at 0 and every call
     * that needs a home returns without doing anything.
     */
    private val familyService =
        MicroContext.getServiceManager().findServiceByName(AbsFamilyService::class.java.name) as AbsFamilyService?
    private val roomTagUseCase = FamilyManagerCoreKit.getRoomTagUseCase()
    /**
     * Built on first use, by the first config save or by onCleared.
     */
    private val business by lazy { RoomSettingBusiness() }

    /**
     * Changed only by updateRoom, and only to a positive id.
     */
    private var homeId: Long = familyService?.currentHomeId ?: 0L
    /**
     * Stays 0 until updateRoom or saveVideoDevices sets it; saveConfig sends this value.
     */
    private var roomId: Long = 0L

    /**
     * Every LiveData here is filled with postValue from network callbacks, so the callbacks may
     * come on any thread.
     */
    private val roomGroups = MutableLiveData<List<RoomGroupBean>>()
    private val roomNameEvent = MutableLiveData<String>()
    private val roomInfo = MutableLiveData<RoomInfoBean>()
    private val errorEvent = SingleLiveEvent<String>()
    private val toastEvent = SingleLiveEvent<String>()
    private val roomClosed = SingleLiveEvent<Long>()
    private val loadingState = SingleLiveEvent<Boolean>()
    private val resultType = SingleLiveEvent<Int>()

    /** The camera card's state of each room as this screen saved it: on, and its devices. */
    private val cardOpen = HashMap<Long, Boolean>()
    /**
     * Filled only after a successful save, keyed by room id.
     */
    private val cardDevices = HashMap<Long, List<String>>()

    fun getHomeId(): Long = homeId

    fun getHomeInfo(): Long = homeId

    fun getRoomId(): Long = roomId

    /**
     * The same instance as getRoomGroupsLiveData, so observers of either one see the same posts.
     */
    fun getRoomGroups(): MutableLiveData<List<RoomGroupBean>> = roomGroups

    fun getRoomGroupsLiveData(): MutableLiveData<List<RoomGroupBean>> = roomGroups

    fun getRoomNameEvent(): MutableLiveData<String> = roomNameEvent

    fun getRoomInfo(): MutableLiveData<RoomInfoBean> = roomInfo

    fun getErrorEvent(): SingleLiveEvent<String> = errorEvent

    fun getToastEvent(): SingleLiveEvent<String> = toastEvent

    fun getRoomClosed(): SingleLiveEvent<Long> = roomClosed

    fun getLoadingState(): SingleLiveEvent<Boolean> = loadingState

    fun getResultType(): SingleLiveEvent<Int> = resultType

    /** Names the home and room of the screens and loads the room's devices and scenes. */
    fun updateRoom(homeId: Long, roomId: Long) {
        // A home id of zero or less keeps the earlier home; for example, updateRoom(0, 7) keeps
        // the current home and moves to room 7.
        if (homeId > 0) this.homeId = homeId
        this.roomId = roomId
        // roomId is already set at this point, even when the home can't be found and the method
        // returns with nothing posted.
        val home = familyService?.homeProxy?.getHome(this.homeId) ?: return
        home.queryRoomDevSceneList(roomId, object : IThingResultCallback<RoomInfoBean> {
            override fun onSuccess(result: RoomInfoBean) {
                roomInfo.postValue(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                // Only the message is posted; the error code is dropped.
                errorEvent.postValue(errorMessage)
            }
        })
    }

    fun loadRooms() = fetchRoomTags()

    fun fetchRoomTags() {
        // Loads for the current homeId; each success replaces the whole list.
        roomTagUseCase.getRoomGroups(homeId, object : IResponse<ArrayList<RoomGroupBean>> {
            override fun onSuccess(data: ArrayList<RoomGroupBean>) {
                roomGroups.postValue(data)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorEvent.postValue(errorMessage)
            }
        })
    }

    /** Each tag's rooms and the tags' order; the groups are loaded again after. */
    fun updateRoomTags(roomTagIds: List<String>, tagRooms: Map<String, List<String>>) {
        roomTagUseCase.sortRoomTags(homeId, roomTagIds, tagRooms, object : IResponse<String> {
            override fun onSuccess(data: String) {
                // The save-success type is posted first, then the groups are reloaded so
                // roomGroups shows the new order.
                resultType.postValue(RoomManagerViewModel.getSaveSuccessType())
                fetchRoomTags()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorEvent.postValue(errorMessage)
            }
        })
    }

    /** A new tag of this name; the room moves from its tag into it. */
    fun saveRoomTag(roomId: Long, tagId: Long, name: String) {
        // The string returned on success is used as the new tag's id, both as its key and as the
        // last entry of the order.
        roomTagUseCase.createRoomTag(homeId, name, object : IResponse<String> {
            override fun onSuccess(data: String) {
                // Built from the groups loaded so far; if none have been loaded, only the new tag
                // is sent.
                val groups = roomGroups.value.orEmpty()
                val tagRooms = LinkedHashMap<String, List<String>>()
                // Removes the room only from the group whose id is tagId, and never from group 0.
                // Example: groups 0:[1,2] and 5:[3,4], tagId 5, roomId 3, new tag "9" give
                // {"0":[1,2], "5":[4], "9":[3]}.
                groups.forEach { group ->
                    tagRooms[group.roomGroupId.toString()] = group.rooms.map { it.roomId.toString() }
                        .filter { group.roomGroupId == 0L || group.roomGroupId != tagId || it != roomId.toString() }
                }
                tagRooms[data] = listOf(roomId.toString())
                // Group 0 stands for rooms with no tag and is left out of the order; with the
                // example above, the order is ["5","9"].
                val order = groups.filter { it.roomGroupId != 0L }.map { it.roomGroupId.toString() } + data
                updateRoomTags(order, tagRooms)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorEvent.postValue(errorMessage)
            }
        })
    }

    fun renameRoom(roomId: Long, name: String) {
        // Uses a new use case on each call and posts the name that was sent, not a name read back
        // from the server.
        FamilyRoomUseCase().renameRoom(roomId, name, object : IFamilyDataCallback<com.calverex.smart.family.base.api.domainapi.bean.BizResponseData<*>> {
            override fun onSuccess(result: com.calverex.smart.family.base.api.domainapi.bean.BizResponseData<*>?) {
                roomNameEvent.postValue(name)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                errorEvent.postValue(errorMessage)
            }
        })
    }

    fun deleteRoom(roomId: Long) {
        // Returns without posting anything when the service or home is missing; on success,
        // observers of roomClosed get the removed room's id.
        val home = familyService?.homeProxy?.getHome(homeId) ?: return
        home.removeRoom(roomId, object : IResultCallback {
            override fun onSuccess() {
                roomClosed.postValue(roomId)
            }

            override fun onError(code: String?, error: String?) {
                errorEvent.postValue(error)
            }
        })
    }

    /**
     * False for any room that has nothing saved through this instance.
     */
    fun isRoomSelected(roomId: Long): Boolean = cardOpen[roomId] == true

    /** The room's camera card on or off, kept in the room's config. */
    fun setRoomChecked(checked: Boolean) {
        // Sent as "true" or "false". The local map is updated only after the server accepts the
        // save, under the roomId current when the callback runs.
        saveConfig(mapOf("videoCardOpen" to checked.toString())) {
            cardOpen[roomId] = checked
            loadingState.postValue(false)
        }
    }

    /**
     * Empty when no list was saved for the room.
     */
    fun getSelectedDeviceIds(roomId: Long): List<String> = cardDevices[roomId].orEmpty()

    /** The home's devices that are cameras or can show one, in the home's order. */
    fun getAllIpcDeviceIds(): List<String> = familyService?.homeProxy?.getHomeDeviceList(homeId).orEmpty()
        .map { it.devId }
        .filter { getIpcService()?.isIpcDevice(it) == true || getIpcService()?.hasIpcCapacity(it) == true }

    /**
     * The same list as getAllIpcDeviceIds.
     */
    fun getDeviceIds(): List<String> = getAllIpcDeviceIds()

    /** The name of the room that holds the device. */
    fun getDeviceLocation(devId: String?): String? =
        devId?.let { familyService?.homeProxy?.homeDataManager?.getDeviceRoomBean(it)?.name }

    /** The devices the room's camera card shows, kept in the room's config (result type 11). */
    fun saveVideoDevices(roomId: Long, devIds: ArrayList<String>?) {
        // Set first so that saveConfig sends this room; it also changes the room that later calls
        // use.
        this.roomId = roomId
        // The ids are joined with commas, e.g. ["a","b"] gives "a,b"; a null list is sent the same
        // way as an empty one.
        saveConfig(mapOf("videoDevIds" to devIds.orEmpty().joinToString(","))) {
            cardDevices[roomId] = devIds.orEmpty()
            resultType.postValue(11)
        }
    }

    /** The room's devices and groups in their order, from the home's detail. */
    fun getRoomInfo(roomId: Long, callback: IResponse<TRoomBean>) {
        // When the service or home is missing, the method returns and the callback is never
        // called.
        val home = familyService?.homeProxy?.getHome(homeId) ?: return
        home.getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                // The room is found by id in the full home detail; if it is not there, onError is
                // called with a null code.
                val room = bean.rooms?.firstOrNull { it.roomId == roomId }
                if (room == null) {
                    callback.onError(null, "room $roomId is not in the home")
                    return
                }
                callback.onSuccess(TRoomBean().apply {
                    this.roomId = room.roomId
                    name = room.name
                    // Devices come first, then groups, each in the order the home detail lists
                    // them; the type value tells the two apart.
                    ids = room.deviceList.orEmpty().map { device ->
                        DeviceInRoomBean().apply {
                            id = device.devId
                            name = device.getName()
                            type = BizParentTypeEnum.DEVICE.type
                        }
                    } + room.groupList.orEmpty().map { group ->
                        DeviceInRoomBean().apply {
                            id = group.id.toString()
                            name = group.name
                            type = BizParentTypeEnum.GROUP.type
                        }
                    }
                })
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                callback.onError(errorCode, errorMsg)
            }
        })
    }

    private fun saveConfig(config: Map<String, String>, done: () -> Unit) {
        // Sends the current homeId and roomId. On success only done runs; on failure the
        // response's message is posted, or null when there is no response.
        business.saveRoomConfig(homeId, roomId, config, object : Business.ResultListener<Boolean> {
            override fun onSuccess(response: BusinessResponse?, data: Boolean?, apiName: String?) = done()

            override fun onFailure(response: BusinessResponse?, data: Boolean?, apiName: String?) {
                errorEvent.postValue(response?.errorMsg)
            }
        })
    }

    override fun onCleared() {
        // Releases the business before the ViewModel is cleared.
        business.onDestroy()
        super.onCleared()
    }
}
